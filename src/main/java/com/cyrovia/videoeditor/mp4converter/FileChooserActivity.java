/*
 * Lists the device's videos from the media store and opens the chosen one in VideoClipperActivity
 * by passing its file path. On create it asks for storage write permission if it is missing. It
 * then loads videos through LoadVideosTask, either at once or from onRequestPermissionsResult once
 * permission is granted. The task stores the loaded cursor in the activity and hands it to the
 * adapter, and item clicks read the path back from that same cursor. Swipe-to-refresh and the
 * refresh menu item both reload through refreshVideos. An interstitial ad may show on create, and
 * again on resume when AdManager.pageIndex has been set to 1.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;
import com.cyrovia.videoeditor.mp4converter.permissions.PermissionChecker;

import java.util.Random;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class FileChooserActivity extends AppCompatActivity {
    /**
     * Public music directory path, resolved once when the class is first loaded.
     */
    public static final String musicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString();
    ListView videoList;
    TextView emptyView;
    PermissionChecker permissionHelper;
    /**
     * Set by LoadVideosTask.onPostExecute to the same cursor given to the adapter, so a list
     * position is also a row index in this cursor.
     */
    Cursor cursor;
    private VideoCursorAdapter adapter;
    private LoadVideosTask loadTask;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionHelper = new PermissionChecker(this, permissions);
        if (!permissionHelper.hasPermissions()) {
            // Request code 2 comes back through onRequestPermissionsResult, which loads the videos
            // once the permission is granted.
            ActivityCompat.requestPermissions(this, permissions, 2);
        }

        emptyView = (TextView) findViewById(R.id.video_list_empty_tv);

        videoList = (ListView) findViewById(R.id.video_list);
        adapter = new VideoCursorAdapter(this);
        videoList.setAdapter(adapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the cursor the adapter displays, so moving to it selects the
                // clicked video's row.
                cursor.moveToPosition(position);
                // DATA is the "_data" column in the task's projection and holds the file path.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                String videoPath = cursor.getString(columnIndex);

                Intent intent = new Intent(FileChooserActivity.this, VideoClipperActivity.class);
                // The path travels under the key "video_path"; the receiving activity must read
                // the same key.
                intent.putExtra("video_path", videoPath);
                startActivity(intent);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh_videos);
        // Guarded because the layout may not contain the refresh view; the listener and colours
        // are then skipped.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
                public final void onRefresh() {
                    refreshVideos();
                }
            });
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorHyperLink,
                    R.color.colorAccent);
        }

        // Created even without permission so that onDestroy, which cancels loadTask
        // unconditionally, always has a task to cancel.
        loadTask = new LoadVideosTask();
        if (permissionHelper.hasPermissions()) {
            // doInBackground ignores its arguments, so these values do not change the query.
            loadTask.execute(new Integer[]{1, 0});
        }
        // Show an interstitial on roughly half of the launches.
        Random rand = new Random();
        // nextInt(2) returns 0 or 1, so this branch runs with about even odds.
        if (rand.nextInt(2) == 1) {
            showInterstitialAd();
        }
    }

    private void showInterstitialAd() {
        // When the shared ad's check passes it is reused. Otherwise a fresh ad is built and
        // loaded, and its show() runs from the onAdLoaded() callback.
        if (AdManager.interstitialAd != null) {
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();
            } else {
                final InterstitialAd interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
                interstitial.loadAd(new AdRequest.Builder().build());
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public final void onAdLoaded() {
                        super.onAdLoaded();
                        interstitial.show();
                    }

                    @Override
                    public final void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public final void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        } else {
            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }

                @Override
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag to 0 means one set of pageIndex shows at most one ad on resume.
        if (AdManager.pageIndex == 1) {
            AdManager.pageIndex = 0;
            showInterstitialAd();
        }
    }

    /**
     * A new task is built on each call because an AsyncTask instance can only be executed once.
     * The posted runnable runs on the next pass of the main loop, so the spinner stops right away
     * rather than when loading finishes.
     */
    private void refreshVideos() {
        loadTask = new LoadVideosTask();
        loadTask.execute();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public final void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Runs in three steps: onPreExecute builds the loader on the UI thread, doInBackground runs
     * the query off it, and onPostExecute publishes the cursor on the UI thread.
     */
    public final class LoadVideosTask extends AsyncTask {
        private CursorLoader loader;
        /**
         * Row id, file path, display name and size in bytes; the click listener reads "_data".
         */
        String[] projection = {"_id", "_data", "_display_name", "_size"};

        public final Object doInBackground(Object[] observers) {
            return loader.loadInBackground();
        }

        protected final void onPostExecute(Object cursor) {
            Cursor c = (Cursor) cursor;
            super.onPostExecute(c);
            FileChooserActivity.this.cursor = c;
            if (emptyView != null) {
                emptyView.setText(R.string.no_videos);
                // The empty message shows for both a null cursor and a cursor with zero rows, and
                // is hidden otherwise.
                emptyView.setVisibility(c == null || c.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
            adapter.changeCursor(c);
            adapter.notifyDataSetChanged();
        }

        protected final void onPreExecute() {
            // No selection or arguments, so every video on external storage is returned, sorted by
            // display name Z to A.
            loader = new CursorLoader(FileChooserActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, "_display_name DESC");
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper records the grant results first so that the following hasPermissions check
        // sees them.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        if (permissionHelper.hasPermissions()) {
            refreshVideos();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true lets a query that is still running be interrupted as the activity goes
        // away.
        loadTask.cancel(true);
        // Detaches the cursor so the list no longer reads from it after destruction.
        adapter.changeCursor(null);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_file_chooser, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for the two ids handled here; any other id is left to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_refresh:
                refreshVideos();
                break;

            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}
