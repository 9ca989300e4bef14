/*
 * Reads the audio path from the intent data and fills the name field with the file name minus its
 * extension. Sizes a range bar with one tick per second to the file's whole duration. Moving the
 * pins updates startSeconds and endSeconds. onSave, run from a view click, turns them into one
 * ffmpeg stream-copy command. On success it inserts a media store row flagged with the chosen
 * type. A caller that opened the screen through a get-content request gets that row's URI as its
 * result.
 */
package com.cyrovia.videoeditor.mp4converter.AudioCutter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.appyvet.rangebar.RangeBar;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

/**
 * Cuts the chosen range of an audio file, in whole seconds, without re-encoding, saves it in
 * AdManager.defaultMediaFolder under the given name and type, and adds it to the media store.
 */
public class RingdroidEditActivity extends Activity {
    /**
     * The IS_ column of each entry of the type choice, in the order of R.array.edit_types.
     */
    private static final String[] TYPE_COLUMNS = {MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_RINGTONE};
    /**
     * The string form of the data URI, used as a plain file path by both the metadata retriever
     * and ffmpeg's -i.
     */
    private String path;
    /**
     * Keeps the leading dot, for example ".wav", so the saved file has the same type as the
     * source.
     */
    private String extension;
    /**
     * Whole seconds. Before any pin moves, start is 0 and end is the truncated duration, so saving
     * without touching the bar copies the whole file.
     */
    private int startSeconds, endSeconds;
    private EditText nameField;
    private Spinner typeChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        path = getIntent().getData().toString();
        String fileName = new File(path).getName();
        // The last dot is used, so "my.song.mp3" gives the extension ".mp3" and the suggested name
        // "my.song".
        int dot = fileName.lastIndexOf('.');
        extension = fileName.substring(dot);
        ((TextView) findViewById(R.id.edit_file_name)).setText(fileName);
        nameField = (EditText) findViewById(R.id.edit_name);
        nameField.setText(fileName.substring(0, dot));
        typeChoice = (Spinner) findViewById(R.id.edit_type);

        MediaMetadataRetriever metaData = new MediaMetadataRetriever();
        metaData.setDataSource(path);
        // The duration is in milliseconds and integer division drops the remainder. 10400 ms gives
        // 10 seconds, so a tail shorter than one second can never be selected.
        endSeconds = (int) (Long.parseLong(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
        RangeBar rangeBar = (RangeBar) findViewById(R.id.edit_rangebar);
        rangeBar.setTickStart(0);
        rangeBar.setTickEnd(endSeconds);
        rangeBar.setTickInterval(1);
        // With a start of 0 and one tick per second, a pin index is its time in seconds.
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                    String leftPinValue, String rightPinValue) {
                // Indices are stored directly as seconds. Pins at 2 and 5 give a cut three seconds
                // long starting at second 2.
                startSeconds = leftPinIndex;
                endSeconds = rightPinIndex;
            }
        });
    }

    public void onSave(View view) {
        final String name = nameField.getText().toString();
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter a name", Toast.LENGTH_SHORT).show();
            return;
        }
        // The folder is created before ffmpeg writes into it. An existing folder is left as it is.
        new File(AdManager.defaultMediaFolder).mkdirs();
        // Because ffmpeg is given -y, a name matching a file already in the folder replaces that
        // file.
        final File output = new File(AdManager.defaultMediaFolder, name + extension);
        // Read at the tap, as an index into TYPE_COLUMNS, so the callback uses the choice made
        // when Save was pressed.
        final int type = typeChoice.getSelectedItemPosition();
        // -ss placed before -i seeks the input, and -t is a length, not an end time. -c copy keeps
        // the stream without re-encoding. With start 2 and end 5, this passes -ss 2 -t 3.
        String[] args = {"-y", "-ss", String.valueOf(startSeconds), "-t", String.valueOf(endSeconds - startSeconds),
                "-i", path, "-c", "copy", output.getAbsolutePath()};
        // The callbacks arrive after execute returns, so the screen stays open until onSuccess
        // finishes it.
        FFmpeg.getInstance(this).execute(args, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                String outputPath = output.getAbsolutePath();
                // The extension without its dot, lowercased. ".MP3" gives "mp3", which maps to
                // audio/mpeg; any other extension becomes "audio/" plus itself, so ".wav" gives
                // audio/wav.
                String ext = extension.substring(1).toLowerCase();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.DATA, outputPath);
                values.put(MediaStore.Audio.Media.TITLE, name);
                values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.artist_name));
                values.put(MediaStore.Audio.Media.MIME_TYPE, ext.equals("mp3") ? "audio/mpeg" : "audio/" + ext);
                // Only the flag for the chosen entry is set. Position 3 sets IS_RINGTONE.
                values.put(TYPE_COLUMNS[type], true);
                // getContentUriForPath picks the internal or external audio table by where
                // outputPath lies. The returned row URI is the one a get-content caller receives.
                Uri uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(outputPath), values);
                Toast.makeText(RingdroidEditActivity.this, "Saved to " + outputPath, Toast.LENGTH_LONG).show();
                // The result carries the URI only when the opener set this extra. Otherwise no
                // result is set and the caller sees it as cancelled.
                if (getIntent().getBooleanExtra("was_get_content_intent", false)) {
                    setResult(RESULT_OK, new Intent().setData(uri));
                }
                finish();
            }

            @Override
            public void onFailure(String message) {
                // The screen stays open, so the name or range can be changed and saved again.
                Toast.makeText(RingdroidEditActivity.this, "Could not save: " + message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
