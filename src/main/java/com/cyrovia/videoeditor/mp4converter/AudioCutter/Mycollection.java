/*
 * Lists the device's audio files from both the internal and external media stores and lets the
 * user edit, delete, share or assign them as default sounds. Two loaders, IDs 0 and 1, each query
 * one store through onCreateLoader, and onLoadFinished merges their cursors into one list only
 * after both have returned; the search box restarts both loaders with a text filter. A tap opens a
 * context menu whose actions read the adapter's cursor and build each row's content URI from an
 * extra column the projections add. Startup shows a loading dialog and posts two delayed runnables
 * on a static handler, which onPause clears and onResume posts again.
 */
package com.cyrovia.videoeditor.mp4converter.AudioCutter;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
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
import com.cyrovia.videoeditor.mp4converter.AudioCutter.filetypes.AudioExtensions;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.format.FormatChecker;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

/**
 * Activity that hosts the list and is its own loader callback, so every loader it starts reports
 * back to onCreateLoader, onLoadFinished and onLoaderReset here.
 */
public class Mycollection extends ListActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Columns read from the internal store. The last entry is the internal content URI wrapped in
     * double quotes, which SQLite reads as a constant string when no column has that name, so
     * every row carries the URI of the store it came from; findUriColumn finds that column and
     * getCurrentUri appends the row's _ID to it.
     */
    private static final String[] INTERNAL_PROJECTION = new String[]{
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
     * Same columns as the internal projection, but the constant last column holds the external
     * content URI, so rows from the two stores can still be told apart after they are merged.
     */
    private static final String[] EXTERNAL_PROJECTION = new String[]{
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
    /**
     * Bound to the list only when external storage is mounted read-write; otherwise it stays null,
     * which the search listener checks before restarting loaders.
     */
    SimpleCursorAdapter adapter;
    /**
     * True when this activity was started with ACTION_GET_CONTENT; passed on to the edit screen as
     * was_get_content_intent.
     */
    private boolean fromGetContent;
    /**
     * Latest results of loader 0 (internal store) and loader 1 (external store); both are reset to
     * null before each new query so that onLoadFinished waits for both.
     */
    private Cursor internalCursor;
    private Cursor externalCursor;
    private AdView adView;
    AdManager common = AdManager.getInstance();
    final String tag = "SelectActivity";
    /**
     * Static, so it is shared by every instance of this activity; onPause and onDestroy remove all
     * its callbacks, not only this instance's.
     */
    public static Handler uiHandler = new Handler();
    SharedPreferences prefs;
    SearchView searchView;
    SharedPreferences.Editor prefsEditor;
    long timesAppOpened = 0;
    boolean hasNetwork, isRated = false;
    /**
     * Text the preset query writes into the search box; assigned near the end of onCreate, well
     * before the 1800 ms runnable reads it.
     */
    String appName = "";
    /** The loading dialog, and the delayed list reveal and preset query until they have run. */
    private ProgressDialog dialog;
    private Runnable reveal, presetQuery;

    public Mycollection() {
        super();
    }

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
            MergeCursor mergeCursor = new MergeCursor(
                    new Cursor[]{internalCursor, externalCursor});

            adapter.swapCursor(mergeCursor);
        }
    }

    /**
     * Builds the screen in a fixed order: the list is hidden behind a non-cancelable loading
     * dialog, the promotional buttons get their listeners, the open count is read, and storage
     * state is checked. Only when storage is mounted read-write are the adapter, item click,
     * loaders 0 and 1, the delayed preset query, the row binder and the context menu set up; in
     * every other case an error dialog is shown and adapter stays null.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Intent intent = getIntent();
        // getAction is null for an intent that names no action, so it is checked before equals is
        // called on it.
        if(intent.getAction()!=null){
            fromGetContent = intent.getAction().equals(
                    Intent.ACTION_GET_CONTENT);
        }else{
            fromGetContent = false;
        }



        setContentView(R.layout.media_select_mycollection);
        final ListView view = (ListView) findViewById(android.R.id.list);
        // Kept invisible until the reveal runnable runs 1000 ms later, at the same moment the
        // dialog is dismissed.
        view.setVisibility(View.INVISIBLE);
        dialog = new ProgressDialog(this);
        dialog.setTitle("Please Wait");
        dialog.setMessage("Loading collection...");
        dialog.setCancelable(false);
        dialog.show();
        // Guards against the public static handler having been set to null, so the posts below
        // always have a handler.
        if (uiHandler == null) uiHandler = new Handler();
        // The runnable nulls its own field first, which tells onResume it has already run and must
        // not be posted again.
        uiHandler.postDelayed(reveal = new Runnable() {
            @Override
            public void run() {
                reveal = null;
                view.setVisibility(View.VISIBLE);
                dialog.dismiss();

            }
        }, 1000);

        // Marks the options menu as changed so the framework recreates it, which runs
        // onCreateOptionsMenu and assigns searchView.
        invalidateOptionsMenu();

        LinearLayout myadframe = (LinearLayout) findViewById(R.id.myadframe);
        // Each promo control is looked up inside a try block; if a lookup fails the variable stays
        // null, and the later calls on it throw inside their own try blocks, where they are caught
        // and logged.
        Button btnInstall = null, btnadfree = null;
        ImageButton btnimg = null;
        try {
            btnInstall = (Button) findViewById(R.id.button1);
            btnadfree = (Button) findViewById(R.id.button2);
            btnimg = (ImageButton) findViewById(R.id.button3);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The ad frame is hidden when the advertised package is already installed on the device.
        if (isPackageInstalled("universaldream.filterart.instastudio.photoeditorpro"))
            myadframe.setVisibility(View.GONE);

        Animation myAnim = null;

        try {
            // Pulses between 95% and 110% of the view's size around its centre, 500 ms each way,
            // reversing forever.
            myAnim = new ScaleAnimation(
                    0.95f, 1.1f, 0.95f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            myAnim.setDuration(500);
            myAnim.setFillAfter(true);
            myAnim.setRepeatMode(Animation.REVERSE);
            myAnim.setRepeatCount(Animation.INFINITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            btnadfree.startAnimation(myAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // All three promo controls open the same store listing; the market scheme needs a
            // store app, and when none can handle it the ActivityNotFoundException path opens the
            // web listing instead.
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=universaldream.filterart.instastudio.photoeditorpro");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        Mycollection.this.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Mycollection.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=universaldream.filterart.instastudio.photoeditorpro")));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            btnadfree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=universaldream.filterart.instastudio.photoeditorpro");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        Mycollection.this.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Mycollection.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=universaldream.filterart.instastudio.photoeditorpro")));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            btnimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=universaldream.filterart.instastudio.photoeditorpro");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        Mycollection.this.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Mycollection.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=universaldream.filterart.instastudio.photoeditorpro")));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the stored open count and rating flag, which are logged below; commit saves the
        // editor synchronously.
        prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        timesAppOpened = prefs.getLong("num_of_times_app_opened", 0);
        isRated = prefs.getBoolean("is_rated", false);

        prefsEditor.putLong("num_of_times_app_opened", timesAppOpened);

        prefsEditor.commit();

        hasNetwork = isNetworkAvailable();
        Log.e(tag, ">>>>  hasnetwork ..mycollection = " + hasNetwork + " israted = " + isRated + " numof times spp opened = " + timesAppOpened);

        adView = (AdView) findViewById(R.id.adView);

        adView.setVisibility(View.GONE);

        if (hasNetwork == false) {
            adView.setVisibility(View.GONE);
        }
        // Show an error if SD card is not present
        String status = Environment.getExternalStorageState();
        // Three failure states are checked before the list is built: read-only and shared each get
        // their own message, and any state other than mounted falls to the generic no_sdcard
        // message. Example: with storage unmounted, only the no_sdcard dialog appears and neither
        // loader is started.
        if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showErrorDialog(getResources().getText(R.string.sdcard_readonly));
        } else if (status.equals(Environment.MEDIA_SHARED)) {
            showErrorDialog(getResources().getText(R.string.sdcard_shared));
        } else if (!status.equals(Environment.MEDIA_MOUNTED)) {
            showErrorDialog(getResources().getText(R.string.no_sdcard));
        } else {

            // Set up the list view
            try {
                // The text columns map onto the row's artist, album and title views by position;
                // row_icon is filled by the view binder set below rather than as text.
                adapter = new SimpleCursorAdapter(
                        this,
                        R.layout.media_select_row_mycollection, null,
                        new String[]{
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.TITLE,
                                MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media._ID},
                        new int[]{
                                R.id.row_artist,
                                R.id.row_album,
                                R.id.row_title,
                                R.id.row_icon
                        }, 0);
                ListView listView =
                        (ListView) findViewById(android.R.id.list);
                listView.setAdapter(adapter);
                getListView().setItemsCanFocus(true);
                // A plain tap opens the same context menu a long press would, so every row action
                // goes through onCreateContextMenu and onContextItemSelected.
                getListView().setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent,
                                                    View view,
                                                    int position,
                                                    long id) {
                                openContextMenu(view);
                            }
                        });

                // Both slots are cleared before the loaders start so onLoadFinished merges only
                // fresh results.
                internalCursor = null;
                externalCursor = null;
                // initLoader reuses an existing loader with the same ID, for example after a
                // configuration change, instead of querying again.
                getLoaderManager().initLoader(0, null, this);
                getLoaderManager().initLoader(1, null, this);
            } catch (SecurityException ex) {
                Log.e(tag, ">>>>>> SecurityException==" + ex.toString());
            } catch (IllegalArgumentException ex) {
                Log.e(tag, ">>>>>>  IllegalArgumentException==" + ex.toString());
            }
            invalidateOptionsMenu();
            // After 1800 ms the search box is filled with the app name without submitting; the
            // query listener's onQueryTextChange still fires and restarts both loaders filtered by
            // that text.
            uiHandler.postDelayed(presetQuery = new Runnable() {
                @Override
                public void run() {
                    presetQuery = null;
                    searchView.setQuery(appName, false);
                }
            }, 1800);

            try {
                // Only the icon view is bound here; returning false for every other view lets the
                // adapter set its text. Checks run ringtone, alarm, notification, music, and the
                // first non-zero flag wins: a file flagged both alarm and music gets the alarm
                // icon and background. An unsupported file format then overrides the row
                // background but keeps the icon.
                adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                    public boolean setViewValue(View view,
                                                Cursor cursor,
                                                int columnIndex) {

                        if (view.getId() != R.id.row_icon) {
                            return false;
                        }

                        ImageView iv = (ImageView) view;

                        if (cursor.getInt(cursor.getColumnIndexOrThrow(
                                MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
                            iv.setBackgroundResource(R.drawable.type_ringtone);
                            View row = (View) iv.getParent();
                            row.setBackgroundColor(
                                    getResources().getColor(R.color.type_bkgnd_ringtone));
                        } else if (cursor.getInt(cursor.getColumnIndexOrThrow(
                                MediaStore.Audio.Media.IS_ALARM)) != 0) {
                            iv.setBackgroundResource(R.drawable.type_alarm);
                            View row = (View) iv.getParent();
                            row.setBackgroundColor(
                                    getResources().getColor(R.color.type_bkgnd_alarm));
                        } else if (cursor.getInt(
                                cursor.getColumnIndexOrThrow
                                        (MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
                            iv.setBackgroundResource(R.drawable.type_notification);
                            View row = (View) iv.getParent();
                            row.setBackgroundColor(
                                    getResources().getColor(R.color.type_bkgnd_notification));
                        } else if (cursor.getInt(
                                cursor.getColumnIndexOrThrow(
                                        MediaStore.Audio.Media.IS_MUSIC)) != 0) {
                            iv.setBackgroundResource(R.drawable.type_music);
                            View row = (View) iv.getParent();
                            row.setBackgroundColor(
                                    getResources().getColor(R.color.type_bkgnd_music));

                        }
                        String filename = cursor.getString(cursor.getColumnIndexOrThrow(
                                MediaStore.Audio.Media.DATA));

                        if (!FormatChecker.isSupported(filename)) {
                            View row = (View) iv.getParent();
                            row.setBackgroundColor(
                                    getResources().getColor(R.color.type_bkgnd_unsupported));
                        }

                        return true;
                    }
                });
            } catch (Exception e) {
            }

            // Registered on the list so that openContextMenu in the click listener has a menu to
            // show.
            registerForContextMenu(getListView());


            appName = getResources().getString(R.string.app_name);
        }

    }


    /**
     * Returns true unless the package manager reports the name as not found; no other exception
     * from getPackageInfo is caught here.
     */
    private boolean isPackageInstalled(String packagename) {
        boolean status = true;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            status = false;
        }
        return status;
    }


    /**
     * When AdManager.fileCount is exactly 1 and a network is connected, refreshState may show a
     * loaded interstitial before the activity resumes. Exceptions from that step and from
     * super.onResume are swallowed.
     */
    @Override
    protected void onResume() {
        try {
            if (AdManager.fileCount == 1)
                if (isNetworkAvailable()) {
                    refreshState();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            super.onResume();
        } catch (Exception e) {
        }
        // The list reveal and the preset query that onPause dropped before they ran start again.
        if (reveal != null) {
            uiHandler.removeCallbacks(reveal);
            uiHandler.postDelayed(reveal, 1000);
        }
        if (presetQuery != null) {
            uiHandler.removeCallbacks(presetQuery);
            uiHandler.postDelayed(presetQuery, 1800);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // uiHandler is static and shared. Clearing all its callbacks here also drops the 1000 ms
        // list reveal and the 1800 ms preset query if the activity pauses before they run;
        // onResume posts them again.
        uiHandler.removeCallbacksAndMessages(null);

    }

    /**
     * The dialog is dismissed because a dialog still showing when its activity is destroyed leaks
     * its window; removing handler callbacks stops the reveal from touching this activity's views
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        dialog.dismiss();
    }

    /**
     * Request code 1 comes from the edit screen started by context item 4; when it returns
     * RESULT_OK its result is handed to this activity's caller and the activity finishes. Request
     * code 2 from the contact screen, and any result other than RESULT_OK, are ignored.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent dataIntent) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, dataIntent);
            finish();
        }
    }

    /**
     * Inflates the menu and wires the search view so that both submit and each text change restart
     * both loaders with the current query under the key filter, which onCreateLoader reads. Both
     * cursor slots are nulled first so the list swaps only after both filtered results arrive.
     * searchView is kept in a field because the preset query runnable writes into it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_options_mycollection, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search_filter);
        searchView = (SearchView) searchMenuItem.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (adapter == null) {
                        return true; // storage not mounted read-write: no list to filter
                    }
                    internalCursor = null;
                    externalCursor = null;
                    Bundle args = new Bundle();
                    args.putString("filter", searchView.getQuery().toString());
                    getLoaderManager().restartLoader(0, args, Mycollection.this);
                    getLoaderManager().restartLoader(1, args, Mycollection.this);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (adapter == null) {
                        return true; // storage not mounted read-write: no list to filter
                    }
                    internalCursor = null;
                    externalCursor = null;
                    android.os.Bundle args = new android.os.Bundle();
                    args.putString("filter", searchView.getQuery().toString());
                    getLoaderManager().restartLoader(0, args, Mycollection.this);
                    getLoaderManager().restartLoader(1, args, Mycollection.this);
                    return true;
                }
            });
        }

        return true;
    }

    /**
     * Sets the rate, more apps, show all and share items visible each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem actionRateUs = menu.findItem(R.id.action_rateUs);
        actionRateUs.setVisible(true);

        MenuItem moreButt = menu.findItem(R.id.moreapp);
        moreButt.setVisible(true);

        MenuItem filters = menu.findItem(R.id.action_show_all_audio);
        filters.setVisible(true);

        MenuItem more_action = menu.findItem(R.id.action_application);
        more_action.setVisible(true);

        return true;
    }


    /**
     * Handles the rate, share and more apps items; any other item returns false so the framework
     * can process it further.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {


            case R.id.action_rateUs:
                rateUs();
                return true;
            case R.id.action_application:
                String appname = getResources().getString(R.string.app_name);
                String packgName = getPackageName();

                // The share text embeds a store link built from this app's own package name.
                String text = "Hey,I'm using this " + appname + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + packgName;

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(sendIntent, "Share via..."));
                return true;

            case R.id.moreapp:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName)));
                startActivity(intent);
                return true;

            default:
                return false;
        }
    }


    /**
     * Titles the menu with the TITLE column of the adapter's cursor at its current position. Items
     * 4, 5 and 8 (edit, delete, share) are in group 0 and items 7, 9, 10, 11 and 12 (contact,
     * default sounds, email) in group 1; onContextItemSelected switches on these same IDs, so the
     * two lists must stay in step.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Cursor c = adapter.getCursor();
        menu.setHeaderTitle(
                c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));

        menu.add(0, 4, 0, R.string.context_menu_edit);
        menu.add(0, 5, 0, R.string.context_menu_delete);
        menu.add(0, 8, 0, R.string.context_menu_share);
        menu.add(1, 9, 0, R.string.context_menu_default_alarm);
        menu.add(1, 11, 0, R.string.context_menu_default_notification);
        menu.add(1, 10, 0, R.string.context_menu_default_ringtone);
        menu.add(1, 7, 0, R.string.context_menu_contact);
        menu.add(1, 12, 0, R.string.context_menu_email);
    }

    /**
     * Each case reads the adapter's cursor where it is currently positioned and acts on that row.
     * Edit starts the edit screen with request code 1, delete asks for confirmation first, and 9,
     * 10 and 11 set the default alarm, ringtone or notification only after checkWriteSettings
     * returns true. Unknown IDs go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {


        item.getMenuInfo();

        switch (item.getItemId()) {
            case 4: {
                // selectedFile holds this app's package name, which setClassName needs together
                // with the edit activity's class name.
                String selectedFile = getPackageName();
                Cursor c = adapter.getCursor();
                String dataSource =
                        c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                try {
                    // The file path is passed as the intent data; any failure to start is
                    // swallowed, so nothing visible happens if the activity cannot be started.
                    Intent intent1 = new Intent(Intent.ACTION_EDIT,
                            Uri.parse(dataSource));
                    intent1.putExtra("was_get_content_intent", fromGetContent);
                    intent1.setClassName(
                            selectedFile,
                            "com.cyrovia.videoeditor.mp4converter.AudioCutter.RingdroidEditActivity");
                    startActivityForResult(intent1, 1);
                } catch (Exception e) {
                }
                return true;
            }
            case 5: {
                Cursor c = adapter.getCursor();
                CharSequence message;
                // The confirmation text depends on whether the ARTIST column equals the app's own
                // artist_name string; the title follows the same flag order as the row icons and
                // falls back to a generic audio title.
                if (c.getString(c.getColumnIndexOrThrow(
                        MediaStore.Audio.Media.ARTIST))
                        .equals(getResources().getText(R.string.artist_name))) {
                    message = getResources().getText(R.string.confirm_delete_ringdroid);
                } else {
                    message = getResources().getText(R.string.confirm_delete_non_ringdroid);
                }
                CharSequence title;
                if (c.getInt(c.getColumnIndexOrThrow(
                        MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
                    title = getResources().getText(R.string.delete_ringtone);
                } else if (c.getInt(c.getColumnIndexOrThrow(
                        MediaStore.Audio.Media.IS_ALARM)) != 0) {
                    title = getResources().getText(R.string.delete_alarm);
                } else if (c.getInt(c.getColumnIndexOrThrow(
                        MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
                    title = getResources().getText(R.string.delete_notification);
                } else if (c.getInt(c.getColumnIndexOrThrow(
                        MediaStore.Audio.Media.IS_MUSIC)) != 0) {
                    title = getResources().getText(R.string.delete_music);
                } else {
                    title = getResources().getText(R.string.delete_audio);
                }

                new AlertDialog.Builder(Mycollection.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.delete_ok_button,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Delete the selected file
                                        Cursor c = adapter.getCursor();
                                        String dataSource =
                                                c.getString(c.getColumnIndexOrThrow(
                                                        MediaStore.Audio.Media.DATA));
                                        // The row's store URI column is needed to remove its
                                        // MediaStore entry; without it the file is left untouched
                                        // and an error is shown.
                                        int uriIndex = findUriColumn(c);
                                        if (uriIndex == -1) {
                                            showErrorDialog(getResources().getText(R.string.delete_failed));
                                        } else {
                                            File f = new File(dataSource);
                                            // If the file cannot be deleted, the error dialog is
                                            // shown and the MediaStore row below is kept.
                                            if (!f.delete()) {
                                                showErrorDialog(getResources().getText(R.string.delete_failed));
                                                return;
                                            }
                                            // Example: a row from the external store with _ID 42
                                            // yields the external audio content URI followed by
                                            // /42, and the resolver deletes that single entry.
                                            String uriString = c.getString(uriIndex) + "/" +
                                                    c.getString(c.getColumnIndexOrThrow(
                                                            MediaStore.Audio.Media._ID));
                                            getContentResolver().delete(Uri.parse(uriString), null, null);
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.delete_cancel_button,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                        .setCancelable(true)
                        .show();

                return true;
            }
            case 7: {
                return openContactChooser();
            }
            case 8: {
                Intent shareAudioIntent = new Intent(Intent.ACTION_SEND);
                shareAudioIntent.setType("audio/*");
                // getCurrentUri returns null when no URI column is found, in which case the stream
                // extra is null.
                shareAudioIntent.putExtra(Intent.EXTRA_STREAM, getCurrentUri());
                startActivity(Intent.createChooser(shareAudioIntent, "Share via"));

                return true;
            }
            case 9: {
                // When the permission is missing, checkWriteSettings opens the settings screen and
                // returns false, so nothing is assigned and the user has to pick the item again
                // after granting it.
                if (checkWriteSettings()) {

                    RingtoneManager.setActualDefaultRingtoneUri(
                            Mycollection.this,
                            RingtoneManager.TYPE_ALARM,
                            getCurrentUri());
                    Toast.makeText(
                            Mycollection.this,
                            R.string.default_alarm_success_message,
                            Toast.LENGTH_SHORT)
                            .show();

                    // After a successful assignment, a loaded interstitial may be shown.
                    refreshState();

                }

                return true;
            }
            case 10: {
                if (checkWriteSettings()) {
                    RingtoneManager.setActualDefaultRingtoneUri(
                            Mycollection.this,
                            RingtoneManager.TYPE_RINGTONE,
                            getCurrentUri());
                    Toast.makeText(
                            Mycollection.this,
                            R.string.default_ringtone_success_message,
                            Toast.LENGTH_SHORT)
                            .show();

                    refreshState();
                }

                return true;
            }
            case 11: {
                if (checkWriteSettings()) {
                    RingtoneManager.setActualDefaultRingtoneUri(
                            Mycollection.this,
                            RingtoneManager.TYPE_NOTIFICATION,
                            getCurrentUri());
                    Toast.makeText(
                            Mycollection.this,
                            R.string.default_notification_success_message,
                            Toast.LENGTH_SHORT)
                            .show();

                    refreshState();
                }

                return true;
            }
            case 12: {
                // Opens a mailto intent to the author address from resources; when no app can
                // handle it, the exception is only logged.
                String version = "";
                try {
                    PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    version = pinfo.versionName;
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName", Toast.LENGTH_SHORT).show();
                }


                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("mailto:" + getResources().getString(R.string.EmailofAuthor)));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * From API 23 on, changing default sounds needs the write-settings grant; without it the user
     * is sent to this app's entry on that settings screen and false is returned. Earlier versions
     * return true without checking.
     */
    private boolean checkWriteSettings() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Toast.makeText(getApplicationContext(), "Please give Permission", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                return false;
            } else
                return true;
        }
        return true;

    }

    /**
     * Looks for the constant URI column by both store URIs, each first bare and then wrapped in
     * double quotes, so either spelling of the column name matches. Returns the first index found,
     * internal before external, or -1. A MergeCursor reports the column names of the part it is
     * currently in, so an external row matches the external pattern.
     */
    private static int findUriColumn(Cursor c) {
        List<String> uriPatterns = Arrays.asList(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString());
        for (String p : uriPatterns) {
            int index = c.getColumnIndex(p);
            if (index >= 0) {
                return index;
            }
            index = c.getColumnIndex("\"" + p + "\"");
            if (index >= 0) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Builds the content URI of the row at the cursor's current position from its store URI column
     * and _ID, or returns null when no such column exists.
     */
    private Uri getCurrentUri() {
        Cursor c = adapter.getCursor();
        int uriIndex = findUriColumn(c);
        return (uriIndex == -1) ? null :
                Uri.parse(c.getString(uriIndex) + "/" +
                        c.getString(c.getColumnIndexOrThrow(
                                MediaStore.Audio.Media._ID)));
    }


    /**
     * Starts the contact screen with request code 2 and the current row's URI; failures are
     * logged, and true is returned either way so the menu item counts as handled.
     */
    private boolean openContactChooser() {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, getCurrentUri());
            intent.setClassName(getPackageName(),
                    "com.cyrovia.videoeditor.mp4converter.AudioCutter.ContactActivity");
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            Log.e(tag, "Couldn't open Choose Contact window==" + e.toString());
        }
        return true;
    }


    /**
     * Shows a non-cancelable failure dialog that only its OK button closes.
     */
    private void showErrorDialog(CharSequence errorMsg) {
        new AlertDialog.Builder(Mycollection.this)
                .setTitle(getResources().getText(R.string.alert_title_failure))
                .setMessage(errorMsg)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        })
                .setCancelable(false)
                .show();
    }

    private static void refreshState() {
        // Shows interstitialAd only when it is non-null and loaded.
        if (AdManager.interstitialAd != null &&
                AdManager.interstitialAd.isLoaded()) {
            AdManager.interstitialAd.show();
        }

    }


    /****************   Redirect user to google play **********************/
    private void rateUs() {
        // Opens this app's store page through the market scheme, falling back to the web page when
        // no store app handles it. NO_HISTORY keeps the store screen out of the back stack, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate document.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    /****************** * Back Press * *************************/
    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass handler.
        finish();

    }


    /**
     * Picks the store and projection by loader ID (0 internal, 1 external; any other ID gets no
     * loader) and builds one selection shared by both. It ORs LIKE tests on DATA for the first
     * eight supported extensions, so AudioExtensions.getSupportedExtensions must return at least
     * eight entries, then excludes paths containing espeak-data/scratch. Results are sorted by
     * TITLE_KEY.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri;
        String[] projection;
        switch (id) {
            case 0:
                baseUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                projection = INTERNAL_PROJECTION;
                break;
            case 1:
                baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                projection = EXTERNAL_PROJECTION;
                break;
            default:
                return null;
        }

        List<String> filterStrings = new ArrayList<String>();

        String[] extensions = AudioExtensions.getSupportedExtensions();
        String selectString = "(";
        // Each pass adds one pattern, a percent sign, a dot and the extension, plus one
        // placeholder; the OR separator is added only once selectString holds more than its
        // opening parenthesis.
        for (int i = 0; i < 8; i++) {
            filterStrings.add("%." + extensions[i]);
            if (selectString.length() > 1)
                selectString += " OR ";
            selectString += "(" + MediaStore.Audio.Media.DATA + " LIKE ?)";
        }

        selectString += ")";
        selectString = "(" + selectString + ") AND (" +
                MediaStore.Audio.Media.DATA + " NOT LIKE ?)";
        filterStrings.add("%espeak-data/scratch%");
        // Example: filter rock adds three %rock% arguments after the eight extension patterns and
        // the exclusion, twelve in all, matching the twelve placeholders in order: extensions,
        // exclusion, then title, artist, album. With no filter there are nine.
        String filterString = (args != null) ? args.getString("filter") : null;
        if (filterString != null && filterString.length() > 0) {
            String searchString;
            searchString = "%" + filterString + "%";
            selectString = "(" + selectString + " AND (" +
                    "(" + MediaStore.Audio.Media.TITLE + " LIKE ?) OR (" +
                    MediaStore.Audio.Media.ARTIST + " LIKE ?) OR (" +
                    MediaStore.Audio.Media.ALBUM + " LIKE ?)))";
            filterStrings.add(searchString);
            filterStrings.add(searchString);
            filterStrings.add(searchString);
        }
        String[] filterArgs = filterStrings.toArray(
                new String[filterStrings.size()]);
        return new CursorLoader(
                this,
                baseUri,
                projection,
                selectString,
                filterArgs,
                MediaStore.Audio.Media.TITLE_KEY);
    }

    /**
     * Called for either loader when its data is about to become invalid; the adapter drops its
     * cursor so no row reads from a closed one.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        adapter.swapCursor(null);
    }

    /**
     * True only when there is an active network and it reports connected; missing network info
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
