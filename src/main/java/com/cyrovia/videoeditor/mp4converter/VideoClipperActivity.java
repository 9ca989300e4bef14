/*
 * Lets the user mark a clip on a video with a range bar whose ticks are whole seconds. The user
 * can preview the edge just moved and then open TagsEditorActivity, either with the clip's start
 * and length as "HH:MM:SS" strings or with only the video path. onCreate reads the path, takes the
 * duration from the file's metadata and sets up the bar. The bar's listener records both pins and
 * which pin moved in currentMode, and playVideo reads that mode. Preview pause checks repeat on
 * previewHandler until the next preview or onDestroy. About half the time onCreate also shows an
 * interstitial ad.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;
import android.widget.VideoView;

import com.appyvet.rangebar.RangeBar;
import com.appyvet.rangebar.IRangeBarFormatter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class VideoClipperActivity extends AppCompatActivity {

    VideoView videoView;

    ImageButton previewButton;
    Button nextButton;
    Button skipButton;
    RangeBar rangeBar;

    String videoPath;

    com.cyrovia.videoeditor.mp4converter.permissions.PermissionChecker permissions;
    /**
     * Requested in onCreate with request code 2 when PermissionChecker reports it missing.
     */
    String permArray[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Pin labels from the range bar. Both stay null until the first range change, which
     * launchNextActivityWithTiming uses to tell whether the bar was moved.
     */
    String startTime, endTime;
    int startSeconds, endSeconds;

    /**
     * Pin indices from the previous range change, compared with the new ones to find which pin
     * moved.
     */
    Integer lastStartTick, lastEndTick;

    static String MODE_START = "start";
    static String MODE_END = "end";
    static String MODE_BOTH = "both";
    /**
     * Static, so the mode is shared by every instance of this screen in the process. The empty
     * string, like MODE_BOTH, makes playVideo simply resume playback.
     */
    static String currentMode = "";
    /** Runs the preview's pause checks. */
    final Handler previewHandler = new Handler();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant results to PermissionChecker and ignores the permission names.
        this.permissions.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /***** Set content view  *****/

        setContentView(R.layout.activity_video_clipper);

        permissions = new com.cyrovia.videoeditor.mp4converter.permissions.PermissionChecker(this, permArray);
        if (!permissions.hasPermissions()) ActivityCompat.requestPermissions(this, permArray, 2);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                videoPath = null;
            } else {
                videoPath = extras.getString("video_path");
            }
        } else {
            // onSaveInstanceState stores the path with putString, and a String is Serializable, so
            // it reads back unchanged.
            videoPath = (String) savedInstanceState.getSerializable("video_path");
        }
        videoView = (VideoView) findViewById(R.id.selectedVideoThumbNail);
        previewButton = (ImageButton) findViewById(R.id.video_preview_button);
        nextButton = (Button) findViewById(R.id.next_button);
        skipButton = (Button) findViewById(R.id.skip_button);
        rangeBar = (RangeBar) findViewById(R.id.rangebar);

        /***** Setup UI *****/

        setupUi:
        try {
            // A failure in the branches below leaves this block through the setupUi label, so the
            // rest of the bar setup is skipped but the ad code after the block still runs.
            videoView.setVideoPath(videoPath);
            // A full-screen frame of the video is set as the background so the view shows a
            // picture before playback.
            Bitmap bitmapThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapThumbnail);
            videoView.setBackground(bitmapDrawable);
            MediaMetadataRetriever metaData = new MediaMetadataRetriever();
            try {
                // A file Uri is tried first. IllegalArgumentException, which a missing or unreadable
                // file gives, closes the screen with a message. Any other failure falls back to
                // opening the file's descriptor directly.
                metaData.setDataSource(this, Uri.fromFile(new File(videoPath)));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Error to Load Video", Toast.LENGTH_LONG).show();
                finish();
                break setupUi;
            } catch (Exception e) {
                // If the stream cannot be opened, its IOException reaches the outer catch, which
                // also closes the screen.
                FileInputStream fileInputStream = new FileInputStream(new File(videoPath).getAbsolutePath());
                try {
                    metaData.setDataSource(fileInputStream.getFD());
                } catch (Exception ee) {
                    ee.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error to Load Video", Toast.LENGTH_LONG).show();
                    finish();
                    fileInputStream.close();
                    break setupUi;
                }
                fileInputStream.close();
                e.printStackTrace();
            }
            // The duration comes back as milliseconds in text form.
            String time = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            metaData.release();

            long duration = 0;

            if (!time.equals("")) {
                duration = Long.parseLong(time);
            }

            // Integer division drops the fraction, so 95,400 ms gives 95 s and the bar's ticks run
            // 0 to 95.
            duration = duration / 1000;

            lastStartTick = Integer.valueOf(0);
            lastEndTick = (int) duration;

            endSeconds = (int) duration;
            startSeconds = 0;

            rangeBar.setTickStart(0);
            // Together with a start of 0 and an interval of 1, each tick index equals its second
            // offset.
            rangeBar.setTickEnd(duration);
            rangeBar.setTickInterval(1);
            rangeBar.setFormatter(new IRangeBarFormatter() {
                @Override
                public String format(String value) {
                    // The value is the tick's second count, so "95" becomes 95,000 ms and is shown
                    // as "1 min, 35 sec".
                    Long mDurationMsec = 1000 * Long.parseLong(value);
                    return String.format(Locale.UK, "%d min, %d sec",
                            TimeUnit.MILLISECONDS.toMinutes(mDurationMsec),
                            TimeUnit.MILLISECONDS.toSeconds(mDurationMsec) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mDurationMsec))
                    );
                }

            });
            rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                @Override
                public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                        String leftPinValue, String rightPinValue) {
                    // Only the left pin moved gives MODE_START, and only the right pin moved gives
                    // MODE_END. Both moved, or neither, gives MODE_BOTH.
                    if (lastStartTick.equals(leftPinIndex) && lastEndTick.equals(rightPinIndex)) {
                        currentMode = MODE_BOTH;
                    } else if (!lastStartTick.equals(leftPinIndex) && lastEndTick.equals(rightPinIndex)) {
                        currentMode = MODE_START;
                    } else if (lastStartTick.equals(leftPinIndex) && !lastEndTick.equals(rightPinIndex)) {
                        currentMode = MODE_END;
                    } else {
                        currentMode = MODE_BOTH;
                    }
                    startTime = leftPinValue;
                    endTime = rightPinValue;
                    // With ticks starting at 0 one second apart, pin indices are seconds.
                    startSeconds = leftPinIndex;
                    endSeconds = rightPinIndex;
                    lastStartTick = startSeconds;
                    lastEndTick = endSeconds;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error to Load Video", Toast.LENGTH_LONG).show();
            finish();
        }
        Random random = new Random();
        // nextInt(2) returns 0 or 1, so an ad is attempted on about half of the creations.
        int temp = random.nextInt(2);
        if (temp == 1 ) {
            final InterstitialAd interstitial;
            // A shared ad that has already loaded is shown at once. Otherwise a new one is
            // requested and shown from onAdLoaded.
            if (AdManager.interstitialAd != null) {
                if (AdManager.interstitialAd.isLoaded()) {
                    AdManager.interstitialAd.show();
                } else {
                    interstitial = new InterstitialAd(this);
                    interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            interstitial.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int t) {
                            super.onAdFailedToLoad(t);
                        }
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }
                    });
                }
            } else {
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitial.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int t) {
                        super.onAdFailedToLoad(t);
                    }
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        }
    }

    public void launchNextActivityWithTiming(View view) {

        long startVal, endVal, duration;

        // The listener sets both labels together. If the bar was never touched, the span starts at
        // 0 and runs for the VideoView's duration in seconds.
        if (startTime != null && endTime != null) {
            startVal = startSeconds;
            endVal = endSeconds;
            // With pins at 30 and 125 the duration is 95. "video_end" therefore carries the clip's
            // length, not its end time.
            duration = endVal - startVal;
        } else {
            startVal = 0;
            duration = videoView.getDuration() / 1000;
        }

        // The cast applies to duration before the division. For 3725 s this gives 1 h, 2 min, 5 s,
        // so the string is "01:02:05".
        int hours = (int) duration / 3600;
        int minutes = (int) (duration % 3600) / 60;
        int seconds = (int) (duration % 60);

        int initialHours = (int) startVal / 3600;
        int initialMinutes = (int) (startVal % 3600) / 60;
        int initialSeconds = (int) (startVal % 60);

        String formattedInitialPosition = String.format(Locale.UK, "%02d:%02d:%02d", initialHours, initialMinutes, initialSeconds);
        String formattedDuration = String.format(Locale.UK, "%02d:%02d:%02d", hours, minutes, seconds);

        Intent tagsEditorIntent = new Intent(this, TagsEditorActivity.class);
        tagsEditorIntent.putExtra("video_start", formattedInitialPosition);
        tagsEditorIntent.putExtra("video_end", formattedDuration);
        tagsEditorIntent.putExtra("video_path", videoPath);
        startActivity(tagsEditorIntent);
    }

    public void launchNextActivityWithoutTiming(View view) {
        // Only the path is passed, with no timing extras.
        Intent tagsEditorIntent = new Intent(this, TagsEditorActivity.class);
        tagsEditorIntent.putExtra("video_path", videoPath);
        startActivity(tagsEditorIntent);
    }

    public void playVideo(View view) {
        // Only the checks of this preview run: those of an earlier tap are dropped.
        previewHandler.removeCallbacksAndMessages(null);

        // Start mode plays from the start pin and pauses once playback is two seconds past it.
        if (currentMode.equals(MODE_START)) {
            videoView.seekTo(startSeconds * 1000);
            videoView.start();
            // The check re-posts itself every second, until the next preview or until the screen is
            // destroyed, so the pause can land up to a second past the two-second mark.
            final Handler handler = previewHandler;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Milliseconds elapsed since the start pin.
                    long currentPosition = videoView.getCurrentPosition() - startSeconds * 1000;
                    if (videoView.isPlaying()) {
                        if (currentPosition >= 2000)
                            videoView.pause();
                    }
                    handler.postDelayed(this, 1000);
                }
            });
        } else if (currentMode.equals(MODE_END)) {
            // End mode plays the two seconds before the end pin. With the end at 95 s it seeks to
            // 93,000 ms and pauses at 95,000 ms or later.
            final long endTime = endSeconds * 1000L;
            int previousPosition = (int) (endTime - 2000);
            videoView.seekTo(previousPosition);
            videoView.start();
            final Handler handler = previewHandler;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int currentPosition = videoView.getCurrentPosition();
                    if (videoView.isPlaying()) {
                        if (currentPosition >= (int) endTime)
                            videoView.pause();
                    }
                    handler.postDelayed(this, 1000);
                }
            });
        } else {
            // MODE_BOTH and the initial empty mode resume from the current position with no pause
            // check.
            videoView.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads the path back after recreation.
        outState.putString("video_path", videoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting preview checks so they no longer run against this activity's
        // VideoView after it is destroyed.
        previewHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes this screen and returns to whatever launched it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
