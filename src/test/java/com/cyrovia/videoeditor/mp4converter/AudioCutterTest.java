/*
 * Robolectric tests that drive the audio screens end to end. Fakes.SqlProvider is registered for
 * the media and contacts authorities, so rows inserted through the resolver are what the lists and
 * ContactActivity read. setUp points the app's audio location preference at one temporary folder
 * and sets AdManager.defaultMediaFolder to another, so a test can tell whether HomeScreenAudio
 * copied the preference across. Each test inserts its rows first, then opens a list and polls
 * until it shows the expected number of rows, because loading finishes on the main looper rather
 * than at start.
 */
package com.cyrovia.videoeditor.mp4converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Process.myUid;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore.Audio.Media;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.ContactActivity;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.Mycollection;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.RingdroidEditActivity;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.RingdroidSelectActivity;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AlarmReceiver;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.Setting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

@RunWith(RobolectricTestRunner.class)
public class AudioCutterTest {
    /**
     * The two list screens, for tests that must hold in both.
     */
    private static final List<Class<? extends ListActivity>> LISTS = List.of(RingdroidSelectActivity.class, Mycollection.class);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The Robolectric application. Its resolver reaches the providers registered in setUp.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * The folder set as the audio location. Cuts are expected here only after HomeScreenAudio has
     * run; tests that skip it save into the not-copied folder.
     */
    private File media;
    private String appName;

    @Before
    public void setUp() throws Exception {
        // Each authority gets a provider, so inserts and queries from both the tests and the app
        // need no device.
        Robolectric.setupContentProvider(Fakes.SqlProvider.class, "media");
        Robolectric.setupContentProvider(Fakes.SqlProvider.class, "com.android.contacts");
        // The lists need a mounted card to load. unusableCardShowsItsAlertInsteadOfTheList changes
        // the state for each of its cases.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        media = tmp.newFolder("media");
        // The preference file and key that HomeScreenAudio is expected to copy into
        // AdManager.defaultMediaFolder. commit writes synchronously, so the value is there before
        // any screen starts.
        app.getSharedPreferences("songcutter", 0).edit().putString("locationAudio", media.getPath()).commit();
        AdManager.defaultMediaFolder = tmp.newFolder("not-copied").getPath(); // until HomeScreenAudio copies it
        appName = app.getString(R.string.app_name);
        // The lists' loaders load in order, on the thread that starts them; the main looper delivers them together.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void homeOpensItsScreensCopiesTheFolderAndSetsTheAlarm() {
        // Starting the home screen is enough to copy the folder and schedule the alarm. The alarm
        // is then read back from the shadow AlarmManager.
        HomeScreenAudio home = start(HomeScreenAudio.class, null);
        assertEquals(media.getPath(), AdManager.defaultMediaFolder);
        ScheduledAlarm alarm = shadowOf(home.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // %tT formats the trigger as HH:MM:SS in the default time zone, so only the time of day is
        // checked, not the date.
        assertEquals("21:00:00", String.format("%tT", alarm.getTriggerAtMs()));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's pending intent must target AlarmReceiver, which posts the notification.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Frames and targets pair by index. A null target means the frame opens a share chooser
        // whose text must contain the package name.
        int[] frames = {R.id.frmOpenCamera, R.id.frmRateUs, R.id.frmsetting, R.id.frmShareWithFriends, R.id.frmmoreapp};
        Class<?>[] opens = {RingdroidSelectActivity.class, Mycollection.class, Setting.class, null, null};
        for (int i = 0; i < frames.length; i++) {
            home.findViewById(frames[i]).performClick();
            if (opens[i] != null) {
                assertEquals(opens[i].getName(), next(home).getComponent().getClassName());
            } else {
                // chosen unwraps the chooser's EXTRA_INTENT to reach the share intent itself.
                assertTrue(chosen(home).getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
            }
        }
        // With a store app available, the first tap opens the store link. After Fakes.browserOnly,
        // the same tap falls back to the web page.
        home.findViewById(R.id.frmgopro).performClick();
        assertEquals("market://details?id=com.sampledev.musiceditor.mp3editorpro.songcutterpro", next(home).getDataString());
        Fakes.browserOnly(); // without a store app, its web page
        home.findViewById(R.id.frmgopro).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.sampledev.musiceditor.mp3editorpro.songcutterpro",
                next(home).getDataString());
    }

    // Jobs 1, 3 (Edit), 6 and 4: home, list, editor (no name saves nothing); the cut shows in both lists.
    @Test
    public void editorSavesTheChosenSecondsAsANewRowShownInBothLists() throws Exception {
        // Ten seconds of audio with its own row, plus a row whose file does not exist. Both are
        // listed, giving two rows.
        File song = tone("song.wav", 10);
        row(song.getPath(), "Song", "A", "B", null);
        row("/x/zz.mp3", "zz", "A", "B", null);
        HomeScreenAudio home = start(HomeScreenAudio.class, null);
        home.findViewById(R.id.frmOpenCamera).performClick();
        ListActivity list = open(RingdroidSelectActivity.class, next(home), 2);
        choose(list, 0, R.string.context_menu_edit);
        IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        // Edit must start the editor for a result with request code 1, carrying the row's path as
        // data.
        assertEquals("1 " + song.getPath(), edit.requestCode + " " + edit.intent.getDataString());
        // The check uses true as the default, so the assertion fails unless the extra is present
        // and set to false.
        assertFalse(edit.intent.getBooleanExtra("was_get_content_intent", true));

        RingdroidEditActivity editor = start(RingdroidEditActivity.class, edit.intent);
        assertEquals("song.wav", ((TextView) editor.findViewById(R.id.edit_file_name)).getText().toString());
        EditText name = editor.findViewById(R.id.edit_name);
        assertEquals("song", name.getText().toString());
        // With an empty name, onSave returns before ffmpeg runs, so a toast shows and the screen
        // stays open.
        name.setText("");
        save(editor);
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast()); // and nothing is saved
        assertFalse(editor.isFinishing());
        name.setText("cut");
        ((Spinner) editor.findViewById(R.id.edit_type)).setSelection(3);
        ((RangeBar) editor.findViewById(R.id.edit_rangebar)).setRangePinsByIndices(2, 5);
        // Type position 3 is the ringtone flag, and pins 2 to 5 ask for three seconds starting at
        // second 2.
        save(editor);
        // The editor finishes only in ffmpeg's success callback, so the test polls for it.
        Fakes.waitUntil(editor::isFinishing);

        // Expected in media, because HomeScreenAudio copied that folder into defaultMediaFolder at
        // the start of this test.
        File cut = new File(media, "cut.wav");
        // The probed duration must be 5 − 2 = 3 seconds, give or take 0.1.
        assertEquals(3.0, Double.parseDouble(Fakes.probe(cut, "format=duration")), 0.1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(cut.getPath()));
        // The extra was false, so no result was set and the code stays cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // The audio table for the file's path (on this host a temporary folder counts as internal).
        assertEquals(cut.getPath() + "|cut|" + appName + "|audio/wav|1",
                read(Media.getContentUriForPath(cut.getPath()), "_data", "title", "artist", "mime_type", "is_ringtone"));
        // The first list picks up the new row without reopening, going from two rows to three.
        waitFor(list, 3);
        // Mycollection lists only rows whose artist is the app name. Of the three rows, only the
        // cut has that artist.
        assertEquals(List.of("cut"), titles(open(Mycollection.class, null, 1)));
    }

    @Test
    public void getContentCallerReceivesTheSavedFilesUri() throws Exception {
        row(tone("tune.mp3", 3).getPath(), "Tune", "A", "B", null);
        for (Class<? extends ListActivity> cls : LISTS) { // My Collection lists the cut saved from the first list
            // A list opened by a get-content request must make its Edit item pass
            // was_get_content_intent as true.
            ListActivity list = open(cls, new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 1);
            choose(list, 0, R.string.context_menu_edit);
            IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
            assertTrue(edit.intent.getBooleanExtra("was_get_content_intent", false));
            // On the second pass the edited file is the cut the first pass saved. tone only
            // registered tune.mp3's duration, so this one is registered here.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(edit.intent.getDataString()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
            RingdroidEditActivity editor = start(RingdroidEditActivity.class, edit.intent);
            ((EditText) editor.findViewById(R.id.edit_name)).setText(cls.getSimpleName());
            save(editor);
            Fakes.waitUntil(editor::isFinishing);

            // The editor's result is handed back to the list directly. A RESULT_OK with data must
            // make the list finish with the same result.
            shadowOf(list).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            assertTrue(list.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
            // HomeScreenAudio never ran here, so the file is in the not-copied folder. It takes
            // tune.mp3's extension and is named after the list class.
            assertEquals(new File(AdManager.defaultMediaFolder, cls.getSimpleName() + ".mp3").getPath(),
                    read(shadowOf(list).getResultIntent().getData(), "_data"));
        }
    }

    // What is listed and how each row looks; search; show all audio.
    @Test
    public void listShowsSupportedAudioByTypeAndNarrowsBySearchOrShowsAll() throws Exception {
        // A /system path goes to the internal table, and this row is expected first, ahead of
        // every external row.
        row("/system/media/zed.ogg", "Zed", "A", "B", "is_ringtone");
        String[] ext = {"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg"};
        // The first four supported types carry one flag each. The other four carry none and must
        // still be listed.
        String[] flags = {"is_music", "is_alarm", "is_notification", "is_ringtone", null, null, null, null};
        for (int i = 0; i < ext.length; i++) { // abc in the title of t0, the artist of t1, the album of t2
            row("/x/" + i + "." + ext[i], i == 0 ? "t0abc" : "t" + i, i == 1 ? "abc" : "A", i == 2 ? "abc" : "B", flags[i]);
        }
        // Neither row is listed at first. .mid is not a supported extension, and the file under
        // espeak-data/scratch is left out even though .wav is supported.
        row("/x/song.mid", "mid", "abc", "B", "is_music");
        row("/x/espeak-data/scratch/s.wav", "scratch", "abc", "B", null);
        // Nine rows: Zed and t0 to t7.
        RingdroidSelectActivity list = open(RingdroidSelectActivity.class, null, 9);
        assertEquals(List.of("Zed", "t0abc", "t1", "t2", "t3", "t4", "t5", "t6", "t7"), titles(list));
        // Rows 0 to 3 carry the ringtone, music, alarm and notification flags, checked by
        // background colour and by the drawable behind the row icon.
        int[] colours = {R.color.type_bkgnd_ringtone, R.color.type_bkgnd_music, R.color.type_bkgnd_alarm, R.color.type_bkgnd_notification};
        int[] icons = {R.drawable.type_ringtone, R.drawable.type_music, R.drawable.type_alarm, R.drawable.type_notification};
        for (int i = 0; i < colours.length; i++) {
            assertEquals(app.getColor(colours[i]), colour(list, i));
            assertEquals(icons[i], shadowOf(rowView(list, i).findViewById(R.id.row_icon).getBackground()).getCreatedFromResId());
        }

        RoboMenu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        // The search box is the action view of a menu item built on a RoboMenu. Setting its query
        // reloads the list.
        SearchView search = (SearchView) menu.findItem(R.id.action_search_filter).getActionView();
        search.setQuery("abc", false);
        // abc matches title, artist or album, leaving t0abc, t1 and t2. mid and scratch also
        // contain abc, but the type filter still keeps them out.
        waitFor(list, 3);
        assertEquals(List.of("t0abc", "t1", "t2"), titles(list));
        search.setQuery("", false);
        // Show all lifts that filter, giving the nine rows plus mid and scratch. mid, second in
        // the list, gets the unsupported colour.
        shadowOf(list).clickMenuItem(R.id.action_show_all_audio);
        waitFor(list, 11);
        assertEquals("mid", titles(list).get(1));
        assertEquals(app.getColor(R.color.type_bkgnd_unsupported), colour(list, 1));
        // Once all audio is shown, the item is disabled.
        list.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_show_all_audio).isEnabled());
    }

    // The options menu of both lists.
    @Test
    public void menuRatesSharesAndOpensTheDeveloperPage() throws Exception {
        for (Class<? extends ListActivity> cls : LISTS) {
            ListActivity list = open(cls, null, 0);
            // Rate must open this package's store page. Share goes through a chooser, and the
            // developer item opens a page built from R.string.developerName.
            shadowOf(list).clickMenuItem(R.id.action_rateUs);
            assertEquals("market://details?id=" + app.getPackageName(), next(list).getDataString());
            shadowOf(list).clickMenuItem(R.id.action_application);
            assertTrue(chosen(list).getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
            shadowOf(list).clickMenuItem(R.id.moreapp);
            assertEquals("https://play.google.com/store/apps/developer?id=" + app.getString(R.string.developerName),
                    next(list).getDataString());
        }
    }

    // A card that cannot be used.
    @Test
    public void unusableCardShowsItsAlertInsteadOfTheList() {
        // States and expected alert strings pair by index.
        String[] states = {Environment.MEDIA_MOUNTED_READ_ONLY, Environment.MEDIA_SHARED, Environment.MEDIA_REMOVED};
        int[] alerts = {R.string.sdcard_readonly, R.string.sdcard_shared, R.string.no_sdcard};
        for (Class<? extends ListActivity> cls : LISTS) {
            for (int i = 0; i < states.length; i++) {
                ShadowEnvironment.setExternalStorageState(states[i]);
                ListActivity list = start(cls, null);
                assertEquals(app.getString(alerts[i]), alert());
                // No adapter is set, so nothing is listed.
                assertNull(list.getListView().getAdapter());
                RoboMenu menu = new RoboMenu(list);
                list.onCreateOptionsMenu(menu);
                ((SearchView) menu.findItem(R.id.action_search_filter).getActionView()).setQuery("a", false);
                idleMainLooper(); // runs no search
            }
        }
    }

    @Test
    public void myCollectionShowsAfterLoadingAndKeepsTheAppsFiles() throws Exception {
        row("/x/mine.mp3", "mine", appName, "B", null);
        row("/x/theirs.mp3", "theirs", "A", "B", null);
        // setup runs the activity to resumed, so the loading dialog is already showing.
        ActivityController<Mycollection> screen = Robolectric.buildActivity(Mycollection.class).setup();
        Mycollection list = screen.get();
        waitFor(list, 2);
        // The two rows are already counted while the loading dialog still shows and the list view
        // is invisible.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(View.INVISIBLE, list.getListView().getVisibility());
        screen.pause().resume(); // left and back before the loading second is over
        // One second of main-looper time, counted across the pause and resume, must close the
        // dialog and show the list.
        idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, list.getListView().getVisibility());
        // Only later does the list narrow to the row whose artist is the app name, going from two
        // rows to one.
        idleMainLooper(800, TimeUnit.MILLISECONDS);
        waitFor(list, 1);
        assertEquals(List.of("mine"), titles(list));
    }

    // Delete, in each list.
    @Test
    public void deleteAsksByTypeAndArtistThenRemovesTheFileAndItsRow() throws Exception {
        row("/x/missing.mp3", "aOther", "A", appName, "is_music"); // kept: its file cannot be deleted
        for (Class<? extends ListActivity> cls : LISTS) {
            // A fresh file on each pass, because the first pass deletes it.
            File own = tone("own.wav", 1);
            row(own.getPath(), "bOwn", appName, "B", "is_ringtone");
            ListActivity list = open(cls, null, 2);
            // Row 1 is the app's own ringtone. The title follows the type flag and the message
            // follows the artist: aOther has the app name as album, not artist, so it gets the
            // other message.
            confirmDelete(list, 1, R.string.delete_ringtone, R.string.confirm_delete_ringdroid);
            assertFalse(own.exists());
            waitFor(list, 1);
            assertEquals(List.of("aOther"), titles(list));

            // aOther's file does not exist, so the delete fails with an alert and the row stays
            // for the next list.
            confirmDelete(list, 0, R.string.delete_music, R.string.confirm_delete_non_ringdroid);
            assertEquals(app.getString(R.string.delete_failed), alert());
        }
    }

    // The three default sounds, without and with the write-settings grant.
    @Test
    public void defaultSoundsNeedTheGrantThenTakeTheTappedRow() throws Exception {
        // Both rows have the app name as artist, so both lists show them.
        Uri[] rows = twoRows();
        List<ListActivity> lists = List.of(open(RingdroidSelectActivity.class, null, 2), open(Mycollection.class, null, 2));
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED refuses the write-settings grant, so a default-sound choice opens the
        // system settings screen for this package instead.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        for (ListActivity list : lists) {
            choose(list, 0, R.string.context_menu_default_ringtone);
            Intent grant = next(list);
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS + " package:" + app.getPackageName(), grant.getAction() + " " + grant.getDataString());
            // Nothing is written while the grant is missing.
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE));
        }
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        int[] items = {R.string.context_menu_default_alarm, R.string.context_menu_default_notification, R.string.context_menu_default_ringtone};
        int[] types = {RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE};
        for (int l = 0; l < 2; l++) {
            for (int i = 0; i < items.length; i++) {
                // List 0 sets alarm, notification and ringtone to rows 0, 1 and 0; list 1 sets
                // them to rows 1, 0 and 1. Each assertion therefore proves the second list really
                // changed the sound.
                choose(lists.get(l), (i + l) % 2, items[i]); // each list sets each sound to the other row
                assertEquals(rows[(i + l) % 2], RingtoneManager.getActualDefaultRingtoneUri(app, types[i]));
            }
        }
    }

    // Jobs 3 (Edit, Share, Email, Contact) and 7, on the row the menu was opened for.
    @Test
    public void menuItemsActOnTheTappedRowAndContactGetsTheRingtone() throws Exception {
        Uri[] rows = twoRows();
        // Inserted as Zed, then Amy. ContactActivity sorts by name, so Amy is row 0 and Zed is row
        // 1.
        Uri zed = contact("Zed");
        Uri amy = contact("Amy");
        IntentForResult chooser = null;
        for (Class<? extends ListActivity> cls : LISTS) {
            ListActivity list = open(cls, null, 2);
            choose(list, 1, R.string.context_menu_edit);
            IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
            assertEquals(RingdroidEditActivity.class.getName() + " 1 /x/b.mp3",
                    edit.intent.getComponent().getClassName() + " " + edit.requestCode + " " + edit.intent.getDataString());
            choose(list, 1, R.string.context_menu_share);
            Intent send = chosen(list);
            assertEquals(Intent.ACTION_SEND + " audio/* " + rows[1], send.getAction() + " " + send.getType() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
            choose(list, 0, R.string.context_menu_email);
            assertEquals("mailto:" + app.getString(R.string.EmailofAuthor), next(list).getDataString());
            // With activity checks on and no mail handler, the second Email must not throw.
            shadowOf(app).checkActivities(true); // no mail app
            choose(list, 0, R.string.context_menu_email);
            shadowOf(app).checkActivities(false);
            choose(list, 1, R.string.context_menu_contact);
            // Contact starts ContactActivity for a result with the row's URI as data. The intent
            // from the last list is kept for the steps below.
            chooser = shadowOf(list).getNextStartedActivityForResult();
            assertEquals(ContactActivity.class.getName() + " " + rows[1], chooser.intent.getComponent().getClassName() + " " + chooser.intent.getData());

        }
        ContactActivity contacts = start(ContactActivity.class, chooser.intent);
        // Row 1 is Zed after sorting by name.
        shadowOf(contacts.getListView()).performItemClick(1);
        assertEquals(rows[1].toString(), read(zed, Contacts.CUSTOM_RINGTONE));
        // Amy keeps a null ringtone, so only the tapped contact changed.
        assertEquals("Amy|null", read(amy, Contacts.DISPLAY_NAME, Contacts.CUSTOM_RINGTONE));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Zed"));
        assertTrue(contacts.isFinishing());
    }

    private Uri[] twoRows() {
        // Both rows have the app name as artist, so both lists show them. The row URIs are
        // returned in the order a, b.
        return new Uri[]{row("/x/a.mp3", "a", appName, "B", null), row("/x/b.mp3", "b", appName, "B", null)};
    }

    /** A media row: in the internal table under /system, else in the external one. */
    private Uri row(String path, String title, String artist, String album, String flag) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        if (flag != null) {
            values.put(flag, 1);
        }
        return resolver.insert(path.startsWith("/system/") ? Media.INTERNAL_CONTENT_URI
                : Media.EXTERNAL_CONTENT_URI, values);
    }

    private Uri contact(String name) {
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, name);
        return resolver.insert(Contacts.CONTENT_URI, values);
    }

    /** The columns of the table's first row, joined by "|"; null if none. */
    private String read(Uri table, String... columns) {
        // The cursor is closed by try-with-resources. An empty table stops the loop at once and
        // gives null. Otherwise each column of the first row is joined, with null shown as "null",
        // for example "Amy|null".
        try (Cursor c = resolver.query(table, columns, null, null, null)) {
            List<String> values = new ArrayList<>();
            for (int i = 0; c.moveToFirst() && i < columns.length; i++) {
                values.add(c.getString(i));
            }
            return values.isEmpty() ? null : String.join("|", values);
        }
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Removes the next started intent from the shadow's queue, so each call consumes one
        // intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Activity activity) {
        // For a chooser, the wrapped intent it offers.
        return next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A tone made with ffmpeg, its length told to the metadata retriever. */
    private File tone(String name, int seconds) throws Exception {
        File file = Fakes.tone(tmp.getRoot(), name, seconds);
        // The probed duration is text in seconds, rounded to milliseconds. 10.0 gives 10000, which
        // the editor reads as the length.
        long ms = Math.round(Double.parseDouble(Fakes.probe(file, "format=duration")) * 1000);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file;
    }

    private static void save(RingdroidEditActivity editor) {
        // The form is the first child of the content frame, and Save is expected as its last
        // child.
        ViewGroup form = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(form.getChildCount() - 1).performClick();
        // Runs what the click posted, including the toast and the start of ffmpeg.
        idleMainLooper();
    }

    /** Opens a list showing the given rows; Mycollection past its loading dialog and filter. */
    private static <T extends ListActivity> T open(Class<T> cls, Intent intent, int rows) throws Exception {
        T list = start(cls, intent);
        if (cls == Mycollection.class) {
            // Mycollection first shows its loading dialog and narrows its rows later. Two seconds
            // of looper time get past both before the row count is checked.
            idleMainLooper(2, TimeUnit.SECONDS);
        }
        waitFor(list, rows);
        return list;
    }

    /** Taps a row, which opens its context menu, and picks an item. */
    private static void choose(ListActivity list, int position, int item) {
        // The looper is idled around each tap so the dialog posted by a click exists before it is
        // read.
        idleMainLooper();
        shadowOf(list.getListView()).performItemClick(position);
        idleMainLooper();
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The item is found by its text, so menu order can change without breaking the tests. A
        // missing item fails with an AssertionError that names it.
        items.performItemClick(null, indexOf(items.getCount(), items.getAdapter()::getItem, list.getString(item)), 0);
        idleMainLooper();
    }

    private void confirmDelete(ListActivity list, int position, int title, int message) {
        choose(list, position, R.string.context_menu_delete);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message are joined so a mismatch shows both.
        assertEquals(app.getString(title) + "|" + app.getString(message), shadowOf(ask).getTitle() + "|" + shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }

    private static String alert() {
        // The message of the most recent alert dialog, as text.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static int indexOf(int count, IntFunction<Object> items, String title) {
        for (int i = 0; i < count; i++) {
            if (items.apply(i).toString().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** Waits until the list shows that many rows. */
    private static void waitFor(ListActivity list, int rows) throws Exception {
        // titles reads the adapter afresh on each poll, so a replaced adapter is seen too.
        Fakes.waitUntil(() -> titles(list).size() == rows);
    }

    private static int colour(ListActivity list, int position) {
        // The row background must be a ColorDrawable; any other background fails with a
        // ClassCastException.
        return ((ColorDrawable) rowView(list, position).getBackground()).getColor();
    }

    private static View rowView(ListActivity list, int position) {
        // Builds the row's view afresh from the adapter, so rows off screen can be checked too.
        return list.getListView().getAdapter().getView(position, null, list.getListView());
    }

    private static List<String> titles(ListActivity list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
            // Each row's title is read from its row_title view.
            titles.add(((TextView) rowView(list, i).findViewById(R.id.row_title)).getText().toString());
        }
        return titles;
    }
}
