/*
 * Reads the target folder from shared preferences, falling back to
 * FileChooserActivity.musicDirectory. Builds one ffmpeg command from the extras and runs it, with
 * ffmpeg's output lines shown in the status text. The video is always input 0. With tags and a
 * cover image, the image becomes input 1 and is stored as an attached picture; otherwise video is
 * dropped. Audio is always encoded with libmp3lame, and non-empty tag values become metadata. The
 * progress bar is hidden once ffmpeg ends, whether or not it succeeded.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

/**
 * Makes the MP3 from the extras TagsEditorActivity sends: the video's audio, cut to video_start
 * for video_end when both came, tagged when has_tags is set, saved in the default music folder.
 */
public class ProcessorActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processor);
        progressBar = (ProgressBar) findViewById(R.id.processor_progress);
        statusView = (TextView) findViewById(R.id.processor_status);

        Bundle extras = getIntent().getExtras();
        String folder = getSharedPreferences("com.cyrovia.videoeditor.mp4converter", MODE_PRIVATE)
                .getString("com.cyrovia.videoeditor.mp4converter.DEFAULT_MUSIC_FOLDER", FileChooserActivity.musicDirectory);
        // The title may be a whole path when the title field was emptied; only its file name is used.
        // The extension is matched case-sensitively, as MyWork lists only names ending in ".mp3".
        String fileName = new File(extras.getString("track_title")).getName();
        if (!fileName.endsWith(".mp3")) {
            fileName += ".mp3";
        }
        // Created before ffmpeg writes. With -y, an existing file of the same name is replaced.
        new File(folder).mkdirs();
        final File output = new File(folder, fileName);

        ArrayList<String> args = new ArrayList<>();
        args.add("-y");
        String start = extras.getString("video_start");
        String length = extras.getString("video_end");
        // Both values are needed; if either is missing, the whole input is converted. They go
        // before -i so ffmpeg seeks the input, and video_end is passed to -t as a length, so start
        // 5 and end 20 keep 20 seconds from second 5.
        if (start != null && length != null) {
            args.add("-ss");
            args.add(start);
            args.add("-t");
            args.add(length);
        }
        args.add("-i");
        args.add(extras.getString("video_path"));
        boolean hasTags = extras.getBoolean("has_tags");
        String coverArt = extras.getString("cover_art");
        // -map 0:a takes only the video's audio and -map 1:v takes the image. The image is encoded
        // as MJPEG and marked attached_pic, so it is stored as the track's cover art.
        if (hasTags && coverArt != null) {
            args.add("-i");
            args.add(coverArt);
            Collections.addAll(args, "-map", "0:a", "-map", "1:v", "-c:v", "mjpeg", "-disposition:v", "attached_pic");
        } else {
            // -vn drops every video stream, so only audio reaches the MP3. This also holds when
            // has_tags is set but no cover came.
            args.add("-vn");
        }
        Collections.addAll(args, "-c:a", "libmp3lame");
        // Tags are written only with has_tags. The title tag takes track_title as it came, even
        // where the file name above kept only its last path part.
        if (hasTags) {
            addTag(args, "title", extras.getString("track_title"));
            addTag(args, "artist", extras.getString("artist_name"));
            addTag(args, "album", extras.getString("album_title"));
            addTag(args, "date", extras.getString("album_year"));
            addTag(args, "track", extras.getString("track_number"));
            addTag(args, "genre", extras.getString("genre"));
        }
        args.add(output.getAbsolutePath());

        FFmpeg.getInstance(this).execute(args.toArray(new String[0]), new ExecuteBinaryResponseHandler() {
            @Override
            public void onStart() {
                statusView.setText("Converting...");
            }

            @Override
            public void onProgress(String message) {
                // Each progress call replaces the status text with ffmpeg's latest output line.
                statusView.setText(message);
            }

            @Override
            public void onSuccess(String message) {
                statusView.setText("Saved to " + output.getAbsolutePath());
            }

            @Override
            public void onFailure(String message) {
                // ffmpeg names the error on its last line of output.
                String text = message.trim();
                // For output "...\nError X\n", trimming removes the final newline and the text
                // after the last remaining one, "Error X", is shown. A message of one line has no
                // newline, so lastIndexOf gives -1 and the whole message is shown.
                statusView.setText("Conversion failed: " + text.substring(text.lastIndexOf('\n') + 1));
            }

            @Override
            public void onFinish() {
                // onFinish follows both onSuccess and onFailure, so the bar is always hidden at
                // the end.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private static void addTag(ArrayList<String> args, String key, String value) {
        // Null or empty values add nothing, so blank tag fields never write empty metadata.
        if (value != null && !value.isEmpty()) {
            Collections.addAll(args, "-metadata", key + "=" + value);
        }
    }
}
