/*
 * Lazily creates one shared instance whose public width and height fields are written and read
 * directly. Nothing checks that they were set, so they read 0 until a screen writes them.
 */
package com.cyrovia.videoeditor.mp4converter.Commonclasses;

/**
 * Holds the screen size that the home screens measure, shared through one instance.
 */
public class AdHelper {
    private static AdHelper instance;
    public int screenWidth;
    public int screenHeight;

    public static AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }
}
