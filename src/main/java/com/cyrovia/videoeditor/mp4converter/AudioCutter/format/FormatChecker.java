/*
 * Takes the text after a file name's last dot, lowercases it and looks it up in the list
 * AudioExtensions returns.
 */
package com.cyrovia.videoeditor.mp4converter.AudioCutter.format;

import com.cyrovia.videoeditor.mp4converter.AudioCutter.filetypes.AudioExtensions;

/**
 * Tells whether a file's extension is one of the supported audio extensions.
 */
public class FormatChecker {

    public static boolean isSupported(String filename) {
        // A name without a dot gives -1 + 1 = 0, so the whole name is compared. "Song.MP3" gives
        // "mp3" and matches.
        String extension = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
        for (String supported : AudioExtensions.getSupportedExtensions()) {
            if (supported.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
