/*
 * Hands out a fresh copy of the fixed list on each call, so a caller that changes the array cannot
 * change what FormatChecker sees.
 */
package com.cyrovia.videoeditor.mp4converter.AudioCutter.filetypes;

/**
 * The audio file extensions the lists show and the editor can cut.
 */
public class AudioExtensions {
    private static final String[] SUPPORTED = {"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg"};

    public static String[] getSupportedExtensions() {
        return SUPPORTED.clone();
    }
}
