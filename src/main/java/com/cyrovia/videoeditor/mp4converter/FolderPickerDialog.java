/*
 * Shows a full-screen list of the readable subfolders of a folder, starting at external storage,
 * and lets the user walk the tree by tapping rows, with ".." stepping up to the parent. Each tap
 * re-runs populate, which updates currentFolder, the title and the adapter of the single shared
 * ListView. OK passes currentFolder, the folder being browsed rather than a tapped row, to the
 * public listener field. Callers set listener and then show the public dialog.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public final class FolderPickerDialog {


    /**
     * The folder whose contents are listed. It changes on every populate call, even for a folder
     * that does not exist.
     */
    File currentFolder;
    ListView listView;
    public Dialog dialog;
    private final Activity activity;
    private AlertDialog.Builder dialogBuilder;

    public FolderPickerDialog(Activity activity) {
        this.activity = activity;
        // One ListView is kept for the dialog's whole life, and populate only swaps its adapter
        // and click listener.
        listView = new ListView(activity);
        dialogBuilder = new AlertDialog.Builder(this.activity);
        dialogBuilder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onFolderSelected(currentFolder);
            }
        });
        dialogBuilder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Currently no to do
            }
        });
        // Runs while dialog is still null, so the builder already has its title and the list view
        // when create is called on the next line.
        populate(Environment.getExternalStorageDirectory());
        dialog = dialogBuilder.create();
        // Sizes the created dialog's window to fill the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void populate(File folder) {
        currentFolder = folder;
        if (folder.exists()) {
            File subFolders[] = folder.listFiles(new FileFilter() {
                public boolean accept(File pathFile) {
                    return (pathFile.isDirectory() && pathFile.canRead());
                }
            });
            // A folder that cannot be listed shows no subfolders, only "..".
            if (subFolders == null)
                subFolders = new File[0];
            int i = 0;
            String[] fileArray;
            // A root folder gets no ".." row. Otherwise slot 0 is kept for "..", so three
            // subfolders under a non-root folder give an array of four with ".." first.
            if (folder.getParentFile() == null) {
                fileArray = new String[subFolders.length];

            } else {
                fileArray = new String[subFolders.length + 1];
                fileArray[i++] = "..";
            }
            // File sorts by path, and every entry shares the same parent, so rows come out ordered
            // by folder name.
            Arrays.sort(subFolders);
            for (File curFolder : subFolders)
                fileArray[i++] = curFolder.getName();
            dialogBuilder.setTitle(currentFolder.getPath());
            // The first populate runs before the dialog is created; later ones retitle it.
            if (dialog != null)
                dialog.setTitle(currentFolder.getPath());
            listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, fileArray) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setSingleLine(true);
                    return view;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each row's item is the string stored in fileArray: either ".." or a
                    // subfolder name.
                    String curFileName = (String) listView.getItemAtPosition(position);
                    File newSelectedFile;
                    if (curFileName.equals("..")) {
                        // ".." is only added when getParentFile is non-null, so the parent exists
                        // here.
                        newSelectedFile = currentFolder.getParentFile();
                    } else {
                        newSelectedFile = new File(currentFolder, curFileName);
                    }
                    // An entry that is no longer a directory when tapped is ignored and the list
                    // stays as it is.
                    if (newSelectedFile.isDirectory())
                        populate(newSelectedFile);
                }
            });
            // The dialog created in the constructor already holds this same listView, so later
            // calls only refresh its adapter.
            dialogBuilder.setView(listView);
        }
    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(File folder);
    }

    /**
     * OK calls this without a null check, so it must be set before the user can press OK.
     */
    public OnFolderSelectedListener listener;
}
