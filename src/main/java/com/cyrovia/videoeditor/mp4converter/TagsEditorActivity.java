/*
 * Collects tags (title, album, artist, track number, year, genre and cover art) for a conversion.
 * It hands them to ProcessorActivity together with the source path and the start and end strings.
 * The path and range come from intent extras on a fresh start and from the saved state after
 * recreation. The title is pre-filled from the source file name, and cover art is picked with
 * ACTION_GET_CONTENT under request code 1 and resolved to a file path through the MediaStore DATA
 * column. An interstitial is tried at random on create, and on resume when AdManager.fileCount is
 * 1.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;
import com.cyrovia.videoeditor.mp4converter.permissions.PermissionChecker;

import java.util.Random;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class TagsEditorActivity extends AppCompatActivity {
    private ImageView coverArtView;
    private EditText titleField;
    private EditText albumField;
    private EditText artistField;
    private EditText trackNumberField;
    private EditText yearField;
    private EditText genreField;
    private FloatingActionButton coverArtButton;
    private PermissionChecker permissionHelper;
    /**
     * Source file path: null when started without extras, otherwise passed unchanged to
     * ProcessorActivity.
     */
    private String videoPath;
    /**
     * Start and end are kept as the strings received and forwarded without parsing.
     */
    private String videoStart;
    private String videoEnd;
    /**
     * Taken from the picked image's DATA column. It stays null until an image is picked and
     * becomes null when that lookup finds no row.
     */
    private String coverArtPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_editor);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionHelper = new PermissionChecker(this, permissions);
        if (!permissionHelper.hasPermissions()) {
            ActivityCompat.requestPermissions(this,
                    permissions,
                    2);
        }


        coverArtButton = (FloatingActionButton) findViewById(R.id.meta_cover_art_chooser);
        coverArtView = (ImageView) findViewById(R.id.meta_cover_art);
        titleField = (EditText) findViewById(R.id.meta_track_title);
        albumField = (EditText) findViewById(R.id.meta_album_title);
        artistField = (EditText) findViewById(R.id.meta_artist_name);
        trackNumberField = (EditText) findViewById(R.id.meta_track_number);
        yearField = (EditText) findViewById(R.id.meta_album_year);
        genreField = (EditText) findViewById(R.id.meta_genre);

        // A null bundle means a fresh start, so the values come from the launching intent; after
        // recreation they come from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                videoPath = null;
            } else {
                videoPath = extras.getString("video_path");
                videoStart = extras.getString("video_start");
                videoEnd = extras.getString("video_end");
            }
        } else {
            videoPath = (String) savedInstanceState.getSerializable("video_path");
            videoStart = (String) savedInstanceState.getSerializable("video_start");
            videoEnd = (String) savedInstanceState.getSerializable("video_end");
        }
        if (videoPath != null) {
            // replace swaps every "mp4" in the name, not just the extension:
            // "/sdcard/Movies/mp4set.mp4" gives "mp4set.mp4", which becomes "mp3set.mp3".
            String title = videoPath.substring(videoPath.lastIndexOf("/") + 1);
            title = title.replace("mp4", "mp3");
            titleField.setText(title);
        }
        // One listener serves both the button and the image, so tapping either one opens the
        // picker.
        ImagePickListener imagePickListener = new ImagePickListener();
        coverArtButton.setOnClickListener(imagePickListener);
        coverArtView.setOnClickListener(imagePickListener);




        // show the interstitial on about half of the launches
        Random random = new Random();
        // nextInt(2) yields 0 or 1, and only 1 tries the ad; showAdIfReady still does nothing
        // unless the shared ad is loaded.
        int val = random.nextInt( 2 );
        if (val != 0){

            showAdIfReady();
        }
    }

    /**
     * Acts only when AdManager holds a loaded interstitial. Nothing is created here.
     */
    private static void showAdIfReady() {
        if (AdManager.interstitialAd != null) {
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImage;
        String filePath = null;
        // A cancelled pick leaves the previous cover art and path in place; only request code 1,
        // from ImagePickListener, is handled.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:
                    selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the content URI to a file path through the DATA column.
                    Cursor imageCursor = getContentResolver().query(
                            selectedImage,
                            filePathColumn, null, null, null);
                    if (imageCursor != null && imageCursor.getCount() > 0 && imageCursor.moveToFirst()) {
                        int columnIndex = imageCursor.getColumnIndexOrThrow(filePathColumn[0]);
                        filePath = imageCursor.getString(columnIndex);
                    }
                    if (imageCursor != null)
                        imageCursor.close();
                    coverArtPath = filePath;
                    // The preview is set from the URI itself, so it appears even when no file path
                    // was found.
                    coverArtView.setImageURI(selectedImage);
            }
        }
    }

    /**
     * With an empty title, the fallback is the whole source path with "mp4" swapped for "mp3", so
     * "/x/clip.mp4" becomes "/x/clip.mp3" rather than just the file name.
     */
    public void launchNextActivityWithoutTags(View v) {
        String trackTitle;
        trackTitle = titleField.getText().toString();
        if (trackTitle.equals("")) {
            trackTitle = videoPath.replace("mp4", "mp3");
        }

        Intent i = new Intent(this, ProcessorActivity.class);
        // Only the title, path and range are sent here, with has_tags set to false.
        i.putExtra("has_tags", false);
        i.putExtra("track_title", trackTitle);
        i.putExtra("video_path", videoPath);
        i.putExtra("video_start", videoStart);
        i.putExtra("video_end", videoEnd);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

/**
 * An exactly empty title shows a toast and launches nothing, though a title of spaces passes. The
 * other fields go as typed, possibly empty, and cover_art is null when no image path was resolved.
 */
public void launchNextActivityWithTags(View v) {
        String trackTitle, albumName, albumYear, trackNumber, artistName, genreName;
        trackTitle = titleField.getText().toString();
        albumName = albumField.getText().toString();
        albumYear = yearField.getText().toString();
        artistName = artistField.getText().toString();
        trackNumber = trackNumberField.getText().toString();
        genreName = genreField.getText().toString();
        if (trackTitle.equals("")) {
            Toast.makeText(this, getString(R.string.title_is_empty_notify), Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(this, ProcessorActivity.class);
            i.putExtra("has_tags", true);
            i.putExtra("track_title", trackTitle);
            i.putExtra("artist_name", artistName);
            i.putExtra("album_title", albumName);
            i.putExtra("album_year", albumYear);
            i.putExtra("track_number", trackNumber);
            i.putExtra("genre", genreName);
            i.putExtra("cover_art", coverArtPath);
            i.putExtra("video_path", videoPath);
            i.putExtra("video_start", videoStart);
            i.putExtra("video_end", videoEnd);
            startActivity(i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes every result, with its request code, to permissionHelper.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads these back after recreation.
        outState.putString("video_path", videoPath);
        outState.putString("video_start", videoStart);
        outState.putString("video_end", videoEnd);
    }

    private final class ImagePickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent pictureIntent = new Intent();
            pictureIntent.setType("image/*");
            pictureIntent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1 is the case onActivityResult handles.
            startActivityForResult(pictureIntent, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a first launch can reach both this and the
        // random ad. Resetting fileCount to 0 makes this run once each time the count is set to 1,
        // and pageIndex drops by one each time.
        if (AdManager.fileCount == 1) {
            AdManager.pageIndex --;
            AdManager.fileCount = 0;
            showAdIfReady();
        }
    }

    protected void rateUs() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
