/*
 * Drives the app's screens under Robolectric from the home screen through choosing, clipping and
 * tagging a video to conversion, the saved-file list and settings, checking the intents each
 * screen starts and the extras they carry. setUp runs before every test: it grants storage write
 * permission, sends media content URIs to Fakes.SqlProvider, and points the stored default music
 * folder at a fresh temporary folder. Conversions therefore land in that folder, and MyWork lists
 * from it. The processor tests run a real conversion and read the result with Fakes.probe, pumping
 * the main looper with Fakes.waitUntil until the status text changes.
 */
package com.cyrovia.videoeditor.mp4converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import com.appyvet.rangebar.RangeBar;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AlarmReceiver;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.HomeScreen;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    /**
     * Preference key for the default music folder path; setUp writes it and the settings test
     * reads it back after a folder is picked.
     */
    private static final String FOLDER_KEY = "com.cyrovia.videoeditor.mp4converter.DEFAULT_MUSIC_FOLDER";

    /**
     * JUnit gives each test a new temporary folder and deletes it afterwards, so files written by
     * one test never appear in another test's MyWork list.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    /**
     * Temporary folder set as the default music folder; the processor tests expect their mp3 files
     * here.
     */
    private File music;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts; the file chooser test revokes it again to check that
        // nothing is read until the grant arrives.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Fakes.SqlProvider.class, "media");
        music = tmp.newFolder("music");
        // commit() writes synchronously, so the folder is stored before any activity reads it.
        prefs().edit().putString(FOLDER_KEY, music.getPath()).commit();
    }

    /**
     * Preferences file that the tests seed and read back: the music folder key and the show_noti
     * reminder flag both live here.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("com.cyrovia.videoeditor.mp4converter", Context.MODE_PRIVATE);
    }

    /**
     * Pops the next started intent and checks its target class by name. Each call consumes one
     * intent, so the calls must follow the clicks in the same order. If nothing was started,
     * getComponent fails on null.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The row carries only a path under /videos/ and a display name, and no file exists there, so
     * only the chooser's listing and its path hand-off are exercised.
     */
    private void addVideo(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, "/videos/" + name);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void homeScreenOpensItsScreensSharesTheAppAndSetsTheDailyAlarm() {
        // setup() takes the activity through creation to resumed and visible, so the click
        // handlers are live.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.frmOpenCamera).performClick();
        next(home, FileChooserActivity.class);
        home.findViewById(R.id.frmmywork).performClick();
        next(home, MyWork.class);
        home.findViewById(R.id.frmsetting).performClick();
        next(home, Setting.class);
        // The rate-us frame is expected to start a chooser that wraps a share intent, and the
        // share text must contain the app name.
        home.findViewById(R.id.frmRateUs).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));

        // Opening the home screen is expected to schedule a daily repeating alarm. Its trigger
        // time is read in local time, so the checks mean 21:00 every day, delivered to
        // AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fileChooserListsVideosOpensTheTappedOneAndReloadsOnRefresh() throws Exception {
        addVideo("a.mp4");
        addVideo("b.mp4");
        // Runs AsyncTask work inline on the calling thread, so loading needs no background
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Revoked before creation, so the screen starts without storage access.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        ListView list = chooser.findViewById(R.id.video_list);
        // Drains queued main-looper work, so any load the screen posted has run before the empty
        // count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount()); // nothing is read before the grant
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow grant is set first, so any permission check the screen makes in response to
        // this callback sees it; request code 2 is the code this screen is expected to handle.
        chooser.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits, because the list may be filled from another thread.
        Fakes.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Robolectric does not lay out the list, so its rows are built here before getChildAt can
        // return them.
        shadowOf(list).populateItems();
        TextView first = list.getChildAt(0).findViewById(R.id.video_display_name);
        // b.mp4 was inserted second yet heads the list.
        assertEquals("b.mp4", first.getText().toString());
        // A click by position must hand on the path of that row's video.
        shadowOf(list).performItemClick(0);
        assertEquals("/videos/b.mp4", next(chooser, VideoClipperActivity.class).getStringExtra("video_path"));
        list.performItemClick(list.getChildAt(1), 1, 0); // as a key press does, with the row id it kept
        assertEquals("/videos/a.mp4", next(chooser, VideoClipperActivity.class).getStringExtra("video_path"));

        // The new row only shows after the refresh menu item reloads the list, so the count of 3
        // is awaited.
        addVideo("c.mp4");
        shadowOf(chooser).clickMenuItem(R.id.action_refresh);
        Fakes.waitUntil(() -> list.getAdapter().getCount() == 3);

        // A pull down at the top of the list refreshes too.
        addVideo("d.mp4");
        View swipe = chooser.findViewById(R.id.swipe_to_refresh_videos);
        long now = SystemClock.uptimeMillis();
        // Down, a 290-pixel drag downward, then up, all with the same timestamp, make the swipe
        // layout take this as a pull from the top.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 300, 0));
        Fakes.waitUntil(() -> list.getAdapter().getCount() == 4);

        // The settings menu item opens SettingsActivity.
        shadowOf(chooser).clickMenuItem(R.id.action_settings);
        next(chooser, SettingsActivity.class);
    }

    @Test
    public void clipperPreviewsAroundTheMovedPinAndSendsStartAndLength() {
        String path = "/videos/long.mp4";
        // Registers a 90000 ms duration for the file URI's data source, so the clipper can read a
        // length without a real file.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(new File(path))),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        // recreate() destroys and rebuilds the activity with the same intent, so every check runs
        // against the rebuilt instance.
        ActivityController<VideoClipperActivity> screen = Robolectric.buildActivity(VideoClipperActivity.class,
                new Intent().putExtra("video_path", path)).setup().recreate(); // as after a rotation
        VideoClipperActivity clipper = screen.get();
        RangeBar bar = clipper.findViewById(R.id.rangebar);
        VideoView video = clipper.findViewById(R.id.selectedVideoThumbNail);

        // Pin index 5 leads to a 5000 ms seek, so the bar maps one index to one second of the 90 s
        // video.
        bar.setRangePinsByIndices(5, 90);
        clipper.findViewById(R.id.video_preview_button).performClick();
        assertEquals(5000, video.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Only the right pin moves, to 65, so the preview starts at 63000 ms, two seconds before
        // the new end.
        bar.setRangePinsByIndices(5, 65);
        clipper.findViewById(R.id.video_preview_button).performClick();
        assertEquals(63000, video.getCurrentPosition());

        // With pins at 5 and 65, next sends start 00:00:05 and end 00:01:00. The end is the
        // length, 65 − 5 = 60 s, rather than the end pin's time.
        clipper.findViewById(R.id.next_button).performClick();
        Intent tags = next(clipper, TagsEditorActivity.class);
        assertEquals("00:00:05", tags.getStringExtra("video_start"));
        assertEquals("00:01:00", tags.getStringExtra("video_end"));
        assertEquals(path, tags.getStringExtra("video_path"));

        // Skip hands on the path alone, with no start or end.
        clipper.findViewById(R.id.skip_button).performClick();
        tags = next(clipper, TagsEditorActivity.class);
        assertEquals(path, tags.getStringExtra("video_path"));
        assertNull(tags.getStringExtra("video_start"));
        // After destroy, two idle seconds must leave no scheduled main-looper task, so the
        // repeating preview check is expected to stop with the activity.
        screen.destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()); // no preview check left
    }

    @Test
    public void clipperClosesWithAMessageWhenTheVideoCannotBeRead() throws Exception {
        // The file exists but is empty, so reading fails on its content rather than on its
        // absence.
        File broken = tmp.newFile("broken.mp4");
        // Data sources built from file descriptors get the key "broken". Together with the
        // URI-keyed exception, the retriever throws whether the clipper opens the file by URI or
        // by descriptor.
        DataSource.setFileDescriptorTransform((fd, offset) -> "broken");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.fromFile(broken)),
                new RuntimeException("unreadable"));
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("broken"), new RuntimeException("unreadable"));
        VideoClipperActivity clipper = Robolectric.buildActivity(VideoClipperActivity.class,
                new Intent().putExtra("video_path", broken.getPath())).setup().get();
        assertEquals("Error to Load Video", ShadowToast.getTextOfLatestToast());
        assertTrue(clipper.isFinishing());

        // This file is never created. The retriever throws IllegalArgumentException, and the
        // clipper must show the same message and finish.
        File gone = new File(tmp.getRoot(), "gone.mp4");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.fromFile(gone)),
                new IllegalArgumentException("does not exist"));
        // Clears earlier toasts, so this check cannot pass on the first failure's toast.
        ShadowToast.reset();
        clipper = Robolectric.buildActivity(VideoClipperActivity.class, new Intent().putExtra("video_path", gone.getPath()))
                .setup().get();
        assertEquals("Error to Load Video", ShadowToast.getTextOfLatestToast());
        assertTrue(clipper.isFinishing());
    }

    @Test
    public void tagsEditorSendsTagsAndCoverArtUnderTheirOwnKeys() throws Exception {
        // A 16x16 PNG made with ffmpeg serves as the cover art image.
        File cover = Fakes.ffmpeg(new File(tmp.getRoot(), "cover.png"), "-f", "lavfi", "-i", "color=c=red:s=16x16",
                "-frames:v", "1");
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, cover.getPath());
        // The image row's _data holds the real file path, which SqlProvider.openFile opens for
        // this URI.
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // Recreated as after a rotation, so the derived title and the clip extras must survive
        // recreation.
        TagsEditorActivity editor = Robolectric.buildActivity(TagsEditorActivity.class, new Intent()
                .putExtra("video_path", "/videos/holiday.mp4").putExtra("video_start", "00:00:01")
                .putExtra("video_end", "00:00:02")).setup().recreate().get(); // as after a rotation
        EditText title = editor.findViewById(R.id.meta_track_title);
        // The default title is the video's file name with .mp4 swapped for .mp3: holiday.mp4 gives
        // holiday.mp3.
        assertEquals("holiday.mp3", title.getText().toString());

        editor.findViewById(R.id.meta_cover_art_chooser).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri noPath = Uri.parse("content://none/1"); // a picker whose image has no file path
        shadowOf(app.getContentResolver()).registerInputStream(noPath, new FileInputStream(cover));
        // Both picks return the same 16-pixel image. The stream-only pick comes first and must be
        // accepted without a file path; the later media-store pick supplies the path sent as
        // cover_art.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noPath));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(16, ((ImageView) editor.findViewById(R.id.meta_cover_art)).getDrawable().getIntrinsicWidth());
        ((EditText) editor.findViewById(R.id.meta_genre)).setText("Jazz");
        ((EditText) editor.findViewById(R.id.meta_artist_name)).setText("Ann");
        // The handler is called directly with a null view argument.
        editor.launchNextActivityWithTags(null);
        Intent process = next(editor, ProcessorActivity.class);
        assertTrue(process.getBooleanExtra("has_tags", false));
        assertEquals("Jazz", process.getStringExtra("genre"));
        assertEquals(cover.getPath(), process.getStringExtra("cover_art"));
        assertEquals("Ann", process.getStringExtra("artist_name"));
        assertEquals("00:00:01", process.getStringExtra("video_start"));

        // A title is needed with tags; without tags an empty title falls back to the path.
        title.setText("");
        editor.launchNextActivityWithTags(null);
        assertEquals(editor.getString(R.string.title_is_empty_notify), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.launchNextActivityWithoutTags(null);
        process = next(editor, ProcessorActivity.class);
        assertFalse(process.getBooleanExtra("has_tags", true));
        // Without tags, the empty title falls back to the video path with its extension changed:
        // /videos/holiday.mp4 gives /videos/holiday.mp3.
        assertEquals("/videos/holiday.mp3", process.getStringExtra("track_title"));
    }

    /**
     * Starts a processor with the given extras; the conversion starts on its own and is awaited
     * through the status text.
     */
    private ProcessorActivity process(Intent extras) {
        return Robolectric.buildActivity(ProcessorActivity.class, extras).setup().get();
    }

    /**
     * The processor's status line, which reads "Saved to …" on success and "Conversion failed …"
     * on failure.
     */
    private static String status(ProcessorActivity processor) {
        return ((TextView) processor.findViewById(R.id.processor_status)).getText().toString();
    }

    @Test
    public void processorMakesATaggedMp3OfTheRangeThatMyWorkListsAndOpens() throws Exception {
        // A real 3-second video with a tone, so ffmpeg has audio to extract.
        File video = Fakes.video(tmp.getRoot(), "holiday.mp4", 3);
        File cover = Fakes.ffmpeg(new File(tmp.getRoot(), "cover.png"), "-f", "lavfi", "-i", "color=c=red:s=16x16",
                "-frames:v", "1");
        ProcessorActivity processor = process(new Intent().putExtra("has_tags", true)
                .putExtra("track_title", "Holiday").putExtra("artist_name", "Ann").putExtra("album_title", "")
                .putExtra("album_year", "").putExtra("track_number", "").putExtra("genre", "")
                .putExtra("cover_art", cover.getPath()).putExtra("video_path", video.getPath())
                .putExtra("video_start", "00:00:01").putExtra("video_end", "00:00:02"));
        // The output name comes from the track title, placed in the music folder set in setUp.
        File mp3 = new File(music, "Holiday.mp3");
        Fakes.waitUntil(() -> status(processor).startsWith("Saved to"));
        assertEquals("Saved to " + mp3.getAbsolutePath(), status(processor));
        // video_end carries a length, as the clipper sends it, so start 1 s with length 2 s in a 3
        // s video gives 2 s of audio, allowed 0.2 s of encoder slack.
        assertEquals(2.0, Double.parseDouble(Fakes.probe(mp3, "format=duration")), 0.2);
        assertEquals("Holiday", Fakes.probe(mp3, "format_tags=title"));
        assertEquals("Ann", Fakes.probe(mp3, "format_tags=artist"));
        // ffprobe prints one stream type per line; the video stream is the embedded cover picture.
        assertEquals("audio\nvideo", Fakes.probe(mp3, "stream=codec_type"));

        // A non-mp3 file in the folder must be left out, so exactly one entry is listed.
        new File(music, "notes.txt").createNewFile();
        MyWork work = Robolectric.buildActivity(MyWork.class).setup().get();
        ListView list = work.findViewById(R.id.videolistview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Holiday.mp3", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent play = shadowOf(work).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals(Uri.fromFile(mp3), play.getData());
    }

    @Test
    public void processorConvertsTheWholeVideoUnderThePathTitleAndReportsAFailure() throws Exception {
        File video = Fakes.video(tmp.getRoot(), "trip.mp4", 3);
        // Only the last segment of the title path is kept, and .mp3 is appended even though it
        // already ends in .MP3: /videos/Song.MP3 gives Song.MP3.mp3.
        ProcessorActivity processor = process(new Intent().putExtra("has_tags", false)
                .putExtra("track_title", "/videos/Song.MP3").putExtra("video_path", video.getPath()));
        File mp3 = new File(music, "Song.MP3.mp3");
        Fakes.waitUntil(() -> status(processor).startsWith("Saved to"));
        // With no start or end extras, the whole 3-second video is converted.
        assertEquals(3.0, Double.parseDouble(Fakes.probe(mp3, "format=duration")), 0.2);
        // Without tags, no title tag is written, so ffprobe prints nothing.
        assertEquals("", Fakes.probe(mp3, "format_tags=title"));
        ListView work = Robolectric.buildActivity(MyWork.class).setup().get().findViewById(R.id.videolistview);
        assertEquals("Song.MP3.mp3", work.getAdapter().getItem(0));

        // A missing input must end with a failure status that carries ffmpeg's "No such file"
        // text, and must leave no output file behind.
        ProcessorActivity failing = process(new Intent().putExtra("has_tags", false)
                .putExtra("track_title", "gone").putExtra("video_path", new File(tmp.getRoot(), "gone.mp4").getPath()));
        Fakes.waitUntil(() -> status(failing).startsWith("Conversion failed"));
        assertTrue(status(failing), status(failing).contains("No such file"));
        assertFalse(new File(music, "gone.mp3").exists());
    }

    /**
     * Depth-first search for the first ListView in a view tree, returning null if there is none;
     * it finds the dialog's folder list, which the dialog does not expose directly.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the first row whose adapter item equals the name, and fails the test if no row
     * matches.
     */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void settingsPicksTheDefaultFolderAndSavesTheReminderSwitch() {
        // Creates a Songs folder under external storage so the folder dialog has a folder to
        // enter.
        File songs = new File(Environment.getExternalStorageDirectory(), "Songs");
        songs.mkdirs();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.showMusicFolderChooserDialog(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView folders = findList(dialog.getWindow().getDecorView());
        // Entering Songs must set the dialog title to its path and put ".." first; going up and
        // back into Songs checks navigation both ways before OK.
        tap(folders, "Songs");
        assertEquals(songs.getPath(), shadowOf(dialog).getTitle());
        assertEquals("..", folders.getAdapter().getItem(0));
        tap(folders, "..");
        tap(folders, "Songs");
        // OK saves the absolute path under FOLDER_KEY and shows it on the screen; the looper is
        // idled first so posted work has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(songs.getAbsolutePath(), prefs().getString(FOLDER_KEY, null));
        TextView shown = settings.findViewById(R.id.settings_default_music_folder);
        assertEquals(songs.getAbsolutePath(), shown.getText().toString());

        Switch reminder = settings.findViewById(R.id.notification_switch);
        // With show_noti unset the reminder shows as on, and one click must store false.
        assertTrue(reminder.isChecked());
        reminder.performClick();
        assertFalse(prefs().getBoolean("show_noti", true));
    }
}
