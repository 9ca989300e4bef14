/*
 * Fills the about layout with the app name and with the version name read from the package manager
 * for the app's own package. If that lookup throws, the version view keeps its layout text and the
 * exception is only printed.
 */
package com.cyrovia.videoeditor.mp4converter.Commonclasses;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

/**
 * Shows the app's name and version, opened from Setting's About row.
 */
public class About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
