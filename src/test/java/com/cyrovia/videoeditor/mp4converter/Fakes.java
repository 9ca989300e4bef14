/*
 * Supplies the tests' shared helpers. A content provider keeps every content URI in an in-memory
 * SQLite table, creating each table on first use, so inserts need no schema setup. Media files are
 * made and read through the ffmpeg and ffprobe command-line tools, which must be on the PATH, and
 * ffmpeg's exit code is asserted. Other helpers leave one link-handling activity in the package
 * manager, and pump the main looper while waiting for background work. All members are static and
 * the class has no instances.
 */
package com.cyrovia.videoeditor.mp4converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test hosts for what the device gives: an SQLite content provider standing in for the media store
 * and the contacts provider, a lone web browser, media files made with ffmpeg, and waiting for
 * ffmpeg's callbacks.
 */
public final class Fakes {

    /**
     * One table per URI path (numbers left out), e.g. content://media/external/audio/media/3 is row 3
     * of table external_audio_media. Every table has the columns the screens read and write.
     */
    public static class SqlProvider extends ContentProvider {
        /**
         * In-memory database made in onCreate; its tables live only as long as this provider
         * instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database with the default cursor factory.
            db = SQLiteDatabase.create(null);
            return true;
        }

        /**
         * Drops purely numeric segments, joins the rest with underscores and creates the table if
         * it is absent, so each call both names the table and makes sure it exists. For example,
         * external/video/media/7 gives external_video_media. Segments go into the SQL unquoted, so
         * they must be plain identifiers.
         */
        private String table(Uri uri) {
            List<String> names = new ArrayList<>();
            for (String segment : uri.getPathSegments()) {
                if (!segment.matches("\\d+")) {
                    names.add(segment);
                }
            }
            String table = String.join("_", names);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
                    + " title_key TEXT, artist TEXT, album TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT,"
                    + " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                    + " is_music INTEGER DEFAULT 0, display_name TEXT, custom_ringtone TEXT)");
            return table;
        }

        /**
         * Adds an _id condition when the URI ends in a number. A caller's selection is wrapped in
         * parentheses so that an OR inside it cannot widen the match: selection "a=1 OR b=2" on
         * …/media/3 becomes "(a=1 OR b=2) AND _id = 3".
         */
        private static String where(Uri uri, String selection) {
            String last = uri.getLastPathSegment();
            if (last == null || !last.matches("\\d+")) {
                return selection;
            }
            String byId = "_id = " + last;
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Cursor cursor = db.query(table(uri), projection, where(uri, selection), args, null, null, sort);
            // Observers registered on the URI get a change notification when insert or delete
            // later calls notifyChange.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // title_key is filled with the lower-cased title, using the default locale.
            if (values.containsKey("title")) {
                values.put("title_key", values.getAsString("title").toLowerCase());
            }
            // The new row id is appended to the URI; if SQLite's insert fails it returns -1, and
            // that becomes the id.
            Uri row = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int count = db.delete(table(uri), where(uri, selection), args);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        /**
         * Unlike insert and delete, update sends no change notification.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, where(uri, selection), args);
        }

        /** Opens the row's _data file, as the media store does for an image's content URI. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Goes through query, so the URI's numeric id selects the row. A missing row raises
            // FileNotFoundException, and the file is always opened read-only whatever the mode.
            try (Cursor row = query(uri, new String[] {"_data"}, null, null, null)) {
                if (!row.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        /**
         * No MIME type is reported for any URI.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Runs Debian's ffmpeg with the given arguments and fails the test if it fails. */
    public static File ffmpeg(File output, String... args) throws Exception {
        // -y overwrites an existing output and -loglevel error keeps the log quiet; the output
        // path goes last, where ffmpeg expects it.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        command.add(output.getAbsolutePath());
        // inheritIO sends ffmpeg's errors to the test's console, and a nonzero exit fails the
        // assertion.
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals(0, process.waitFor());
        return output;
    }

    /** A video of the given seconds with a tone. */
    public static File video(File folder, String name, int seconds) throws Exception {
        // Generated 64x64 test pattern at 5 fps plus a sine tone, both limited to the same length,
        // encoded as mpeg4 video with aac audio.
        return ffmpeg(new File(folder, name), "-f", "lavfi", "-i", "testsrc=size=64x64:rate=5:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-c:v", "mpeg4", "-c:a", "aac");
    }

    /** A tone of the given seconds; the file's extension picks its format. */
    public static File tone(File folder, String name, int seconds) throws Exception {
        return ffmpeg(new File(folder, name), "-f", "lavfi", "-i", "sine=duration=" + seconds);
    }

    /** What ffprobe reads of a media file, e.g. "format=duration" or "format_tags=title". */
    public static String probe(File file, String entries) throws Exception {
        // noprint_wrappers and nokey leave only the values, one per line. The output is trimmed,
        // so a missing tag reads as an empty string.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        // Waits only after stdout is fully read, so a full pipe cannot stall the process.
        process.waitFor();
        return out;
    }

    /** Leaves a web browser the only app that opens links, and has starting any other fail. */
    public static void browserOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // A browser activity is registered with a VIEW filter for https links.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Makes startActivity throw for any intent that no registered activity resolves.
        shadowOf(app).checkActivities(true);
    }

    /** Runs the main looper until the condition holds, for work that reports from other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 30 seconds. The condition is checked before each sleep, so one that
        // already holds returns at once; each pass then runs the callbacks posted to the main
        // looper.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Fakes() {
    }
}
