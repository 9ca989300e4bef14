/*
 * Lets the user choose the default music folder and turn notifications on or off. Both values go
 * into the same preferences file that MyWork reads. refreshSettings reads both back into the views
 * and republishes the folder to AdManager.defaultFolder, so other screens pick up the change.
 * onCreate also asks for storage write permission if it is missing and shows an interstitial the
 * same way MyWork does.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;
import com.cyrovia.videoeditor.mp4converter.permissions.PermissionChecker;

import java.io.File;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Opened in onCreate before refreshSettings runs and before any listener can fire; both rely
     * on it being set.
     */
    SharedPreferences prefs;
    private PermissionChecker permissionHelper;
    private Switch notificationSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionHelper = new PermissionChecker(this, permissions);
        if (!permissionHelper.hasPermissions()) {
            // Request code 2. The answer comes back in onRequestPermissionsResult and is handed to
            // permissionHelper.
            ActivityCompat.requestPermissions(this,
                    permissions,
                    2);
        }

        notificationSwitch = (Switch) findViewById(R.id.notification_switch);
        prefs = getSharedPreferences("com.cyrovia.videoeditor.mp4converter", MODE_PRIVATE);
        // setChecked in refreshSettings fires this listener when it changes the switch state,
        // which only writes back the value just read.
        notificationSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean("show_noti", isChecked).apply();
            }
        });
        // Must come after prefs and the switch are set up, since it reads the one and sets the
        // other.
        refreshSettings();

        // A loaded shared interstitial is shown; otherwise a new one is requested here and shown
        // from its onAdLoaded callback.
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

    public void showMusicFolderChooserDialog(View view) {
        final FolderPickerDialog pickerDialog = new FolderPickerDialog(this);
        pickerDialog.listener = new FolderPickerDialog.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(File folder) {
                // Stores the absolute path under the key that refreshSettings and MyWork read.
                // refreshSettings then updates the label and AdManager.defaultFolder.
                prefs.edit().putString("com.cyrovia.videoeditor.mp4converter.DEFAULT_MUSIC_FOLDER", folder.getAbsolutePath()).apply();
                Snackbar.make(findViewById(R.id.settings_activity_layout_root),
                        "Default Music folder updated", Snackbar.LENGTH_SHORT).show();
                refreshSettings();
            }
        };
        // The listener is assigned above, before the dialog opens, so it is in place before a
        // folder can be picked.
        pickerDialog.dialog.show();
    }

    private void refreshSettings() {
        // Falls back to FileChooserActivity.musicDirectory when no folder has been saved.
        String defaultFolder = prefs.getString("com.cyrovia.videoeditor.mp4converter.DEFAULT_MUSIC_FOLDER", FileChooserActivity.musicDirectory);
        TextView defaultFolderTextView = (TextView) findViewById(R.id.settings_default_music_folder);
        defaultFolderTextView.setText(defaultFolder);
        AdManager.defaultFolder = defaultFolder;
        // Notifications count as on until the user turns the switch off.
        boolean showNoti = prefs.getBoolean("show_noti", true);
        notificationSwitch.setChecked(showNoti);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar Up arrow just closes this screen, returning to whatever started it.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
