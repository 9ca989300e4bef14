/*
 * Opens the songcutter preferences file in this Application's onCreate and exposes it through
 * static getters and setters, whose statics stay null until that runs. Setters commit
 * synchronously; getters fall back to 0, false, the external storage root with a trailing slash,
 * or a fixed audio path.
 */
package com.cyrovia.videoeditor.mp4converter.Commonclasses;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

public class Preferencemanager extends Application {
    final String prefsName = "songcutter";
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(this.prefsName, 0);
        prefsEditor = prefs.edit();
    }

    public static void setToday(int day) {
        prefsEditor.putInt("today", day).commit();
    }

    public static int getToday() {
        return prefs.getInt("today", 0);
    }

    public static void setCheckFlag(boolean checked) {
        prefsEditor.putBoolean("check1", checked).commit();
    }

    public static boolean getCheckFlag() {
        return prefs.getBoolean("check1", false);
    }

    public static String getLocation() {
        return prefs.getString("location", Environment.getExternalStorageDirectory().getPath() + "/");
    }

    public static String getAudioLocation() {
        return prefs.getString("locationAudio", "/sdcard/media/audio");
    }
}
