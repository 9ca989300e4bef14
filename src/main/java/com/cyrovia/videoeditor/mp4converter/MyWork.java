/*
 * Lists the .mp3 and .3gp files in the configured output folder and opens a tapped file in an
 * external audio player. onCreate reads the folder from shared preferences, falling back to
 * FileChooserActivity.musicDirectory, and publishes it to the static AdManager.defaultFolder.
 * loadVideoList then reads that static field, both to build the list and again when a row is
 * tapped. onCreate also shows an interstitial ad and writes the folder into the info label.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;

import java.io.File;
import java.util.ArrayList;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class MyWork extends Activity {
    protected Context context;
    private SharedPreferences prefs;
    private static final Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    int pendingCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_video_list);
        // Same preferences file and folder key that SettingsActivity writes, so a folder chosen
        // there is read here the next time this screen is created.
        prefs = getSharedPreferences("com.cyrovia.videoeditor.mp4converter", MODE_PRIVATE);
        String defaultFolder;
        if (prefs != null) {
            defaultFolder = prefs.getString("com.cyrovia.videoeditor.mp4converter.DEFAULT_MUSIC_FOLDER", FileChooserActivity.musicDirectory);
        } else {
            defaultFolder = FileChooserActivity.musicDirectory;
        }
        // loadVideoList reads AdManager.defaultFolder, not this local, so this assignment has to
        // come before that call.
        AdManager.defaultFolder = defaultFolder;
        defaultFolder.concat("/");
        loadVideoList();

        // The shared AdManager object is used when it exists. Otherwise a new one is built for this
        // activity only and is never stored back into AdManager.
        if (AdManager.interstitialAd != null) {
            // A shared interstitial that has finished loading is shown at once; if it is still
            // loading, a separate one is requested instead.
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();
            } else {
                final InterstitialAd interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
                interstitial.loadAd(new AdRequest.Builder().build());
                // The listener calls show() on this same instance from its onAdLoaded() callback,
                // so that call waits until the callback fires.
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
            // Failure and close only reach the base AdListener, so a failed load simply shows
            // nothing.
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

        TextView info = (TextView) findViewById(R.id.info);
        info.setText("(Audio Saved at: "+AdManager.defaultFolder+")");
    }

    /**
     * Fills the list view with the names of files in AdManager.defaultFolder that end in mp3 or
     * 3gp. The list is empty when the folder is missing, is not a directory, or list() returns
     * null on an I/O error.
     */
    private void loadVideoList()
    {
        String[] videos = { };
        File directory = new File(AdManager.defaultFolder);
        if (directory.isDirectory()){
            String[] listed = directory.list();
            if (listed != null) {
                videos = listed;
            }
        }

        ArrayList<String> allfiles = new ArrayList<String>();
        for (int i1 = 0; i1 < videos.length; i1++) {
            // The match is case-sensitive, so "Song.MP3" is left out, while "a.b.mp3" passes
            // because only the text after the last dot counts.
            if((getExtension(videos[i1]).equals("mp3")) || (getExtension(videos[i1]).equals("3gp"))) {
                allfiles.add(videos[i1]);
            }
        }
        // Copied into a final array so the click listener can capture it and look names up by
        // position.
        final String[] mediaFiles = new String[allfiles.size()];

        for (int i = 0; i < allfiles.size(); i++)
        {
            mediaFiles[i] = allfiles.get(i);
        }
        final ArrayAdapter adapter = new ArrayAdapter(MyWork.this, R.layout.video_listview, mediaFiles);
        final ListView lstView = (ListView)findViewById(R.id.videolistview);
        lstView.setAdapter(adapter);
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is backed by mediaFiles, so a row's position is also its index here.
                final String Name = mediaFiles[position];
                // The folder is read again at tap time, not kept from when the list was built.
                String selectedPath = AdManager.defaultFolder + "/" + Name;
                final File file = new File(selectedPath);
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                startActivityForResult(intent, 10);
            }
        });
    }
    /**
     * Returns the text after the last dot with its case kept: "clip.mp3" gives "mp3" and "notes."
     * gives "". A name with no dot gives the whole name, since lastIndexOf returns -1 and the
     * substring starts at 0.
     */
    private static String getExtension(String file) {
        return file.substring(file.lastIndexOf(".") + 1, file.length());
    }
}
