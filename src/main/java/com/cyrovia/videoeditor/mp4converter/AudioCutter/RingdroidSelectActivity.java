/*
 * Lists audio from the device's internal and external media stores in one list and lets the user
 * act on a chosen entry. onCreate checks storage, builds the row adapter and starts two cursor
 * loaders with ids 0 and 1. onCreateLoader turns the show-all flag and the search text into a SQL
 * selection, and onLoadFinished merges both results once each has arrived. Tapping a row opens a
 * context menu whose actions (edit, delete, share, set as alarm, notification or ringtone, assign
 * to a contact, email) read the adapter's cursor and rebuild a content URI from an extra base-URI
 * column carried in each projection. The search box and the show-all menu item restart both
 * loaders through refreshFilter, and interstitial ads are shown after some actions.
 */
package com.cyrovia.videoeditor.mp4converter.AudioCutter;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.filetypes.AudioExtensions;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.format.FormatChecker;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

/**
 * This is the main Activity that displays a list of audio files.
 */
public class RingdroidSelectActivity extends ListActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Static, so every instance shares it; onPause and onDestroy drop all its pending callbacks
     * and messages, including any posted by other users of this handler.
     */
    public static Handler uiHandler = new Handler();
    final String logTag = "SelectActivity";

    /**
     * Projection for loader 0. The last entry is a quoted string literal, so every row carries the
     * internal content URI as an extra column; findDataColumnIndex locates that column and
     * getSelectedUri appends the row's _ID to it.
     */
    private static final String[] internalProjection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
    };
    /**
     * Same columns as internalProjection, but the literal column holds the external content URI,
     * so rows from loader 1 resolve to external media URIs.
     */
    private static final String[] externalProjection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
    };
    AdManager commonHelper = AdManager.getInstance();
    /**
     * Set in onCreate from the active network and read only there, for the banner.
     */
    boolean hasNetwork;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Loaded from MyPreferences in onCreate under num_of_times_app_opened and written back as
     * read.
     */
    long timesAppOpened = 0;
    boolean isRated = false;
    SimpleCursorAdapter mediaAdapter;
    /**
     * True when launched with ACTION_GET_CONTENT; passed to the editor as was_get_content_intent,
     * and onActivityResult then hands the editor's result back to that caller.
     */
    private boolean isGetContentIntent;
    /**
     * Starts false in onCreate and is set only by the show-all menu item; once true,
     * onCreateLoader drops the extension filter and the menu item is disabled.
     */
    private boolean showAllAudio;
    /**
     * Latest cursors from loaders 0 and 1, nulled before each start or restart so onLoadFinished
     * can tell when both fresh results are in.
     */
    private Cursor internalCursor;
    private Cursor externalCursor;
    private AdView adView;
    private SearchView searchView;

    /**
     * Stores the result by loader id and, only when both cursors are present, gives the adapter a
     * MergeCursor with internal rows first, then external ones. Each part is sorted by title key
     * on its own, so the list is two sorted runs rather than one. Results for any other id are
     * ignored. swapCursor does not close the previous cursor, which stays with the loader that
     * owns it.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 0:
                internalCursor = data;
                break;

            case 1:
                externalCursor = data;
                break;

            default:
                return;
        }

        if (internalCursor != null && externalCursor != null) {
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{internalCursor, externalCursor});
            mediaAdapter.swapCursor(mergeCursor);
        }
    }

    /**
     * Sets up the promotional buttons, the banner and the storage check, then, only when storage
     * is mounted read-write, the adapter, the two loaders and the row binder. A view missing from
     * the layout leaves a null reference whose use is caught and logged, so the screen still
     * opens.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Inflate our UI from its XML layout description.
        Intent intent = getIntent();
        // getAction can be null for an explicit launch, so it is checked before equals.
        if (intent.getAction() != null) {
            isGetContentIntent = intent.getAction().equals(Intent.ACTION_GET_CONTENT);
        } else {
            isGetContentIntent = false;
        }
        setContentView(R.layout.media_select);

        LinearLayout instastudio_ad_layout = (LinearLayout) findViewById(R.id.myadframe);
        Button imageFrameOne = null;
        Button imageFrameTwo = null;

        ImageButton imageBitmapk = null;

        try {
            imageFrameOne = (Button) findViewById(R.id.button1);
            imageFrameTwo = (Button) findViewById(R.id.button2);

            imageBitmapk = (ImageButton) findViewById(R.id.button3);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The promotional layout is hidden when the fixed package id is already installed on the
        // device.
        if (isPackageInstalled("universaldream.filterart.instastudio.photoeditorpro")) {
            instastudio_ad_layout.setVisibility(LinearLayout.GONE);
        }


        // normal scale animation

        ScaleAnimation translateAnimation = null;

        try {
            // Scales from 95% to 110% around the view's centre over 500 ms, then reverses,
            // forever, giving a pulse; only the second button runs it.
            translateAnimation = new ScaleAnimation(.95f, 1.1f, .95f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setRepeatCount(Animation.INFINITE);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            imageFrameTwo.startAnimation(translateAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // All three promotional buttons open the same store listing; the market: scheme is
            // tried first and the web URL is the fallback when no app handles it.
            imageFrameOne.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    final Uri uri = Uri.parse("market://details?id=" + "universaldream.filterart.instastudio.photoeditorpro");
                    final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(rateAppIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + "universaldream.filterart.instastudio.photoeditorpro")));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            imageFrameTwo.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    final Uri uri = Uri.parse("market://details?id=" + "universaldream.filterart.instastudio.photoeditorpro");
                    final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(rateAppIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + "universaldream.filterart.instastudio.photoeditorpro")));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            imageBitmapk.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    final Uri uri = Uri.parse("market://details?id=" + "universaldream.filterart.instastudio.photoeditorpro");
                    final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(rateAppIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + "universaldream.filterart.instastudio.photoeditorpro")));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // commit writes synchronously, so the counter is stored before the rest of setup runs.
        prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        timesAppOpened = prefs.getLong("num_of_times_app_opened", 0);
        isRated = prefs.getBoolean("is_rated", false);
        prefsEditor.putLong("num_of_times_app_opened", timesAppOpened);
        prefsEditor.commit();


        //ads code


        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so null counts as
        // offline.
        final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            hasNetwork = true;
        } else {
            hasNetwork = false;
        }




        adView = (AdView) findViewById(R.id.adView);
        // The banner is hidden here whatever the network state.
        adView.setVisibility(View.GONE);
        if (!hasNetwork) {
            adView.setVisibility(View.GONE);
        }

        showAllAudio = false;

        // Any state other than MEDIA_MOUNTED shows an error and skips the list setup, leaving
        // mediaAdapter null; refreshFilter then does nothing.
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            CharSequence errorMessage = getResources().getText(R.string.sdcard_readonly);

            showErrorAlert(errorMessage);
        } else if (sdcardState.equals(Environment.MEDIA_SHARED)) {
            CharSequence errorMessage = getResources().getText(R.string.sdcard_shared);

            showErrorAlert(errorMessage);
        } else if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            CharSequence errorMessage = getResources().getText(R.string.no_sdcard);

            showErrorAlert(errorMessage);
        } else {

            // A SecurityException or IllegalArgumentException from this setup is swallowed,
            // leaving an empty list with no message.
            try {
                // The adapter starts with no cursor; rows appear only once onLoadFinished swaps in
                // the merged cursor.
                mediaAdapter = new SimpleCursorAdapter(this, R.layout.media_select_row, null, new String[]{MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media._ID, MediaStore.Audio.Media._ID}, new int[]{R.id.row_artist, R.id.row_album, R.id.row_title, R.id.row_icon}, 0);
                ListView content = (ListView) findViewById(android.R.id.list);
                content.setAdapter(mediaAdapter);
                getListView().setItemsCanFocus(true);
                // A single tap opens the same context menu that registerForContextMenu provides on
                // a long press.
                getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openContextMenu(view);
                    }
                });
                // Both cursors are cleared before the loaders start so the merge waits for two
                // fresh results.
                internalCursor = null;
                externalCursor = null;

                // initLoader reuses an existing loader with the same id, for example after a
                // configuration change, and delivers its last result instead of querying again.
                getLoaderManager().initLoader(0, null, this);
                getLoaderManager().initLoader(1, null, this);

            } catch (SecurityException ex) {
            } catch (IllegalArgumentException ex) {
            }

            try {

                // Map Cursor columns to views defined in media_select_row.xml
                mediaAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                    // Handles only R.id.row_icon and returns false for other views so the adapter
                    // binds their text itself. The flags are tested in the order ringtone, alarm,
                    // notification, music, so a file flagged both ringtone and music gets the
                    // ringtone icon and colour.
                    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                        if (view.getId() == R.id.row_icon) {
                            ImageView viewImage = (ImageView) view;
                            if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
                                viewImage.setBackgroundResource(R.drawable.type_ringtone);
                                ((View) viewImage.getParent()).setBackgroundColor(getResources().getColor(R.color.type_bkgnd_ringtone));
                            } else if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0) {
                                viewImage.setBackgroundResource(R.drawable.type_alarm);
                                ((View) viewImage.getParent()).setBackgroundColor(getResources().getColor(R.color.type_bkgnd_alarm));
                            } else if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
                                viewImage.setBackgroundResource(R.drawable.type_notification);
                                ((View) viewImage.getParent()).setBackgroundColor(getResources().getColor(R.color.type_bkgnd_notification));
                            } else if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
                                viewImage.setBackgroundResource(R.drawable.type_music);
                                ((View) viewImage.getParent()).setBackgroundColor(getResources().getColor(R.color.type_bkgnd_music));
                            }

                            // After the type colour is set, a file whose path FormatChecker
                            // rejects has its row background replaced by the unsupported colour
                            // while the type icon stays.
                            String filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                            if (!FormatChecker.isSupported(filename)) {
                                ((View) viewImage.getParent()).setBackgroundColor(getResources().getColor(R.color.type_bkgnd_unsupported));
                            }

                            return true;
                        }
                        return false;
                    }
                });
            } catch (Exception ignored) {
            }
            // Lets the list rows raise onCreateContextMenu.
            registerForContextMenu(getListView());
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * mapped to false.
     */
    private boolean isPackageInstalled(String s) {
        PackageManager handler = getPackageManager();
        try {
            handler.getPackageInfo(s, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both cursors are nulled first, so onLoadFinished waits for both restarted loaders before it
     * swaps. Until then the adapter keeps showing the previous merged cursor. Without an adapter
     * (storage not mounted read-write) no query runs.
     */
    private void refreshFilter() {
        if (mediaAdapter == null) {
            return;
        }
        internalCursor = null;
        externalCursor = null;

        Bundle args = new Bundle();
        // searchView is set in onCreateOptionsMenu; both callers, the query listener and the
        // show-all item, exist only after that menu is built. An empty query is passed along and
        // then ignored by onCreateLoader.
        args.putString("filter", searchView.getQuery().toString());
        getLoaderManager().restartLoader(0, args, this);
        getLoaderManager().restartLoader(1, args, this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only a value of exactly 1 triggers the ad, and it is reset to 0 first so coming back to
        // this screen again does not repeat it.
        if (AdManager.fileCount == 1) {
            AdManager.fileCount = 0;
            showInterstitialAd();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so callbacks posted to the shared handler do not outlive the screen
        // going to the background.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        // Only request code 1, the editor started from the edit item, is handled; the contact
        // screen's code 2 and any cancelled result are ignored.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }

        // Pass the success code directly back to the caller.
        setResult(RESULT_OK, dataIntent);
        // Finishing ends the picker after a successful edit, so a GET_CONTENT caller gets the
        // editor's result without returning to this list.
        finish();
    }

    // Menu stuff

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select_options, menu);

        // The search view is the action view of the filter item; every keystroke and every submit
        // restarts both loaders through refreshFilter.
        searchView = (SearchView) menu.findItem(R.id.action_search_filter).getActionView();

        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    refreshFilter();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    refreshFilter();
                    return true;
                }
            });
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_rateUs).setVisible(true);
        menu.findItem(R.id.moreapp).setVisible(true);

        menu.findItem(R.id.action_show_all_audio).setVisible(true);
        // Show-all is disabled once active, since only a new onCreate sets the flag back to false.
        menu.findItem(R.id.action_show_all_audio).setEnabled(!showAllAudio);
        menu.findItem(R.id.action_application).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown ids return false so the framework can pass them on.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_rateUs:
                rateUs();
                break;

            case R.id.action_application:
                String appName = getResources().getString(R.string.app_name);
                String packageName = getPackageName();
                // The share text embeds the app name resource and this package's store URL.
                String shareBody = "Hey,I'm using this " + appName + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + packageName;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via..."));
                break;

            case R.id.moreapp:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the store's developer page for the name held in R.string.developerName.
                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + (getResources().getString(R.string.developerName))));
                startActivity(browserIntent);
                break;
            case R.id.action_show_all_audio:
                // The flag must be set before refreshFilter so the restarted loaders build their
                // selection without the extension filter.
                showAllAudio = true;
                refreshFilter();
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Builds the per-row menu, titled with the TITLE of the adapter cursor's current row. Group 0
     * holds edit (4), delete (5) and share (8); group 1 holds alarm (9), notification (11),
     * ringtone (10), contact (7) and email (12). onContextItemSelected switches on these same
     * numeric ids, so the two must change together.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Cursor c = mediaAdapter.getCursor();
        String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        menu.setHeaderTitle(title);
        menu.add(0, 4, 0, R.string.context_menu_edit);
        menu.add(0, 5, 0, R.string.context_menu_delete);

        menu.add(0, 8, 0, R.string.context_menu_share);

        menu.add(1, 9, 0, R.string.context_menu_default_alarm);
        menu.add(1, 11, 0, R.string.context_menu_default_notification);
        menu.add(1, 10, 0, R.string.context_menu_default_ringtone);
        menu.add(1, 7, 0, R.string.context_menu_contact);

        menu.add(1, 12, 0, R.string.context_menu_email);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        item.getMenuInfo();
        switch (item.getItemId()) {
            case 4: {
                // Edit
                String packageName = getPackageName();

                final Cursor c = mediaAdapter.getCursor();

                final String filename = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                try {
                    // The file path itself is parsed as the URI, and the editor is named by a
                    // class string, so renaming that class needs this string changed too. Request
                    // code 1 routes its result to onActivityResult; launch failures are swallowed.
                    Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(filename));
                    intent.putExtra("was_get_content_intent", isGetContentIntent);
                    intent.setClassName(packageName, "com.cyrovia.videoeditor.mp4converter.AudioCutter.RingdroidEditActivity");

                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                }
                return true;
            }
            case 5:
                // Delete
                Cursor c = mediaAdapter.getCursor();

                String artist = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                CharSequence ringtoneConfirmMessage;
                // The confirmation text depends on whether the row's artist equals
                // R.string.artist_name.
                if (artist.equals(getResources().getText(R.string.artist_name))) {
                    ringtoneConfirmMessage = getResources().getText(R.string.confirm_delete_ringdroid);
                } else {
                    ringtoneConfirmMessage = getResources().getText(R.string.confirm_delete_non_ringdroid);
                }

                CharSequence typeMessage;
                // Same flag priority as the row icons, with a generic delete_audio message when no
                // flag is set.
                if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
                    typeMessage = getResources().getText(R.string.delete_ringtone);
                } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0) {
                    typeMessage = getResources().getText(R.string.delete_alarm);
                } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
                    typeMessage = getResources().getText(R.string.delete_notification);
                } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
                    typeMessage = getResources().getText(R.string.delete_music);
                } else {
                    typeMessage = getResources().getText(R.string.delete_audio);
                }

                new AlertDialog.Builder(RingdroidSelectActivity.this)
                        .setTitle(typeMessage)
                        .setMessage(ringtoneConfirmMessage)
                        .setPositiveButton(R.string.delete_ok_button,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Re-reads the adapter cursor when OK is pressed. The file
                                        // is deleted first, and its media store row is removed
                                        // only after the file is gone; if no base-URI column is
                                        // found, nothing is deleted and an error is shown.
                                        Cursor c = mediaAdapter.getCursor();
                                        String filename = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                                        int dataIndex = findDataColumnIndex(c);
                                        if (dataIndex == -1) {
                                            showErrorAlert(getResources().getText(R.string.delete_failed));
                                        } else {
                                            File f = new File(filename);
                                            if (!f.delete()) {
                                                showErrorAlert(getResources().getText(R.string.delete_failed));
                                                return; // the file stays, so its row stays listed
                                            }
                                            String url = c.getString(dataIndex) + "/" + c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                                            getContentResolver().delete(Uri.parse(url), null, null);
                                        }
                                    }
                                })
                        .setNegativeButton(
                                R.string.delete_cancel_button,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Do nothing.
                                    }
                                })
                        .setCancelable(true)
                        .show();

                return true;

            case 7:
                // Contact
                return openContactChooser();

            case 8:
                // Shares the row's content URI; getSelectedUri gives null when no base-URI column
                // is found.
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, getSelectedUri());
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                return true;

            case 9:
                // Set Alarm
                if (checkWriteSettingsPermission()) {
                    RingtoneManager.setActualDefaultRingtoneUri(RingdroidSelectActivity.this, RingtoneManager.TYPE_ALARM, getSelectedUri());
                    Toast.makeText(RingdroidSelectActivity.this, R.string.default_alarm_success_message, Toast.LENGTH_SHORT).show();
                    showInterstitialAd();
                }

                return true;

            case 10:
                // Set Default
                if (checkWriteSettingsPermission()) {
                    // Same flow as the alarm item, for the default ringtone.
                    RingtoneManager.setActualDefaultRingtoneUri(RingdroidSelectActivity.this, RingtoneManager.TYPE_RINGTONE, getSelectedUri());
                    Toast.makeText(RingdroidSelectActivity.this, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();

                    showInterstitialAd();


                }
                return true;
            case 11:
                // Set Notification
                if (checkWriteSettingsPermission()) {
                    // Same flow as the alarm item, for the default notification sound.
                    RingtoneManager.setActualDefaultRingtoneUri(RingdroidSelectActivity.this, RingtoneManager.TYPE_NOTIFICATION, getSelectedUri());
                    Toast.makeText(RingdroidSelectActivity.this, R.string.default_notification_success_message, Toast.LENGTH_SHORT).show();

                    showInterstitialAd();
                }
                return true;

            case 12:
                String versionName = "";
                try {
                    versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (final PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName", Toast.LENGTH_SHORT).show();
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens a mailto: link to the address in R.string.EmailofAuthor; a missing
                    // resource or no app to handle it is caught and only logged.
                    intent.setData(Uri.parse("mailto:" + getResources().getString(R.string.EmailofAuthor)));
                    startActivity(intent);
                } catch (Resources.NotFoundException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;

            default:
                // Ids not added in onCreateContextMenu go to the default handler.
                return super.onContextItemSelected(item);
        }
    }


    /**
     * On API 23 and above Settings.System.canWrite decides; without the grant, a toast and the
     * ACTION_MANAGE_WRITE_SETTINGS screen for this package are shown and false is returned.
     * Earlier versions need no runtime grant, so it returns true.
     */
    private boolean checkWriteSettingsPermission() {
        // Check for permission to write settings first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Toast.makeText(getApplicationContext(), "Please give Permission", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                return false;
            }
        }
        return true;
    }


    /**
     * Finds the projection's literal base-URI column. Its name may be reported with or without the
     * surrounding quotes, so both forms are tried, internal URI before external, and -1 means
     * neither was found. A MergeCursor reports the column names of the current row's underlying
     * cursor, so an internal row matches the internal name and an external row the external one.
     */
    private static int findDataColumnIndex(Cursor c) {
        List<String> toBeSearchedFor = Arrays.asList(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString());

        for (String what : toBeSearchedFor) {
            int index = c.getColumnIndex(what);
            if (index >= 0) {
                return index;
            }
            index = c.getColumnIndex("\"" + what + "\"");
            if (index >= 0) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Builds the URI of the adapter cursor's current row by joining its base-URI column and _ID
     * with a slash; returns null when findDataColumnIndex gives -1.
     */
    private Uri getSelectedUri() {
        Cursor c = mediaAdapter.getCursor();
        int dataIndex = findDataColumnIndex(c);
        if (dataIndex == -1) {
            return null;
        }
        String baseUri = c.getString(dataIndex);
        String fileID = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        String urlString = baseUri + "/" + fileID;
        return Uri.parse(urlString);
    }


    /**
     * Display an error message
     */
    private void showErrorAlert(CharSequence errorMessage) {
        // Not cancelable, so only the OK button closes it.
        new AlertDialog.Builder(RingdroidSelectActivity.this)
                .setTitle(getResources().getText(R.string.alert_title_failure))
                .setMessage(errorMessage)
                .setPositiveButton(R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        })
                .setCancelable(false)
                .show();
    }


    /**
     * Shows the shared interstitial from AdManager when it is loaded; otherwise, or when there is
     * none, loads a new one here and shows it as soon as it finishes loading. A failed load is
     * dropped silently, and each call without a ready ad starts a fresh request.
     */
    private void showInterstitialAd() {


        if (AdManager.interstitialAd != null) {
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();
            } else {
                final InterstitialAd interstitial = new InterstitialAd(RingdroidSelectActivity.this);
                interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);

                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitial.show();
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        } else {

            final InterstitialAd interstitial = new InterstitialAd(RingdroidSelectActivity.this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }

                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }


    }


    private void rateUs() {
        // Opens this app's own store listing. NO_HISTORY keeps the store out of the back stack,
        // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task; the http URL is used
        // when nothing handles market:.
        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    /**
     * Starts the contact screen for the selected row's URI with request code 2, which
     * onActivityResult ignores. Launch failures are swallowed and true is always returned, so the
     * menu treats the item as handled.
     */
    private boolean openContactChooser() {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_EDIT, getSelectedUri());
            intent.setClassName(getPackageName(), "com.cyrovia.videoeditor.mp4converter.AudioCutter.ContactActivity");
            startActivityForResult(intent, 2);
        } catch (Exception e) {
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    // LoaderCallbacks

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loader 0 queries internal audio and loader 1 external audio, each with its matching
        // projection; any other id gets no loader.
        Uri baseUri;
        String[] projection;

        switch (id) {
            case 0:
                baseUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                projection = internalProjection;
                break;

            case 1:
                baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                projection = externalProjection;
                break;

            default:
                return null;
        }

        // Arguments are added in the same order as their ? placeholders are appended to the
        // selection, so the two must be changed together.
        ArrayList<String> selectionArgs = new ArrayList<String>();

        String selection;

        if (showAllAudio) {
            // Show-all matches every path but keeps one placeholder, so the filter clause below is
            // appended the same way in both modes.
            selection = "(_DATA LIKE ?)";
            selectionArgs.add("%");
        } else {
            String[] extensions = AudioExtensions.getSupportedExtensions();

            String where = "(";
            // Only the first eight supported extensions are used. Each adds one (_DATA LIKE ?)
            // clause joined by OR and one argument, such as %.mp3 for an extension mp3, so the
            // where part ends up as eight OR-ed clauses in parentheses.
            for (int i = 0; i < 8; i++) {
                selectionArgs.add("%." + extensions[i]);
                // where starts as "(", so its length exceeds 1 only after the first clause, which
                // is how OR is left off the first one.
                if (where.length() > 1)
                    where += " OR ";
                where += "(_DATA LIKE ?)";
            }
            where = where + ")";


            // Paths containing espeak-data/scratch are excluded; with no search text this
            // selection takes nine arguments.
            selection = "(" + where + ") AND (_DATA NOT LIKE ?)";
            selectionArgs.add("%espeak-data/scratch%");
        }

        // args is null on the first initLoader calls, and an empty filter adds nothing.
        String titlePattern = (args != null) ? args.getString("filter") : null;
        if (titlePattern != null && titlePattern.length() > 0) {
            // Wrapping in % makes a substring match on title, artist or album, and any % or _ the
            // user types also acts as a LIKE wildcard. With a filter the argument count becomes
            // twelve, or four in show-all mode.
            titlePattern = "%" + titlePattern + "%";

            String titleWhere;
            titleWhere = "((TITLE LIKE ?) OR ";
            titleWhere += "(ARTIST LIKE ?) OR ";
            titleWhere += "(ALBUM LIKE ?))";
            selection = "(" + selection + " AND " + titleWhere + ")";
            selectionArgs.add(titlePattern);
            selectionArgs.add(titlePattern);
            selectionArgs.add(titlePattern);

        }

        String[] selectionArgsArray = selectionArgs.toArray(new String[selectionArgs.size()]);
        // Each cursor is sorted by TITLE_KEY on its own; merging in onLoadFinished does not
        // re-sort.
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY;
        return new CursorLoader(this, baseUri, projection, selection, selectionArgsArray, sortOrder);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes its cursor.
        mediaAdapter.swapCursor(null);
    }

}
