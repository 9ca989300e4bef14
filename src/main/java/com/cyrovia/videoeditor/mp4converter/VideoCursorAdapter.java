package com.cyrovia.videoeditor.mp4converter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.d.c.l;
import com.b.a.e_2;
import com.b.a.h_2;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

/**
 * Shows the display name and a thumbnail for each row of a MediaStore video cursor. It starts with
 * no cursor, which is supplied later.
 */
public final class VideoCursorAdapter extends CursorAdapter {

    private Context context;
    private Cursor cursor;

    public VideoCursorAdapter(Context context) {
        super(context, null, 0);
        this.context = context;
        this.cursor = null;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without attaching to the parent, because CursorAdapter adds it.
        View v = inflater.inflate(R.layout.video_item, viewGroup, false);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvVideoName = (TextView) view.findViewById(R.id.video_display_name);
        ImageView ivImageView = (ImageView) view.findViewById(R.id.video_thumbnail);

        String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
        // The DATA column holds the file path, which is the model handed to the image loader
        // below.
        String thumbPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        tvVideoName.setText(videoName);
        // Load the thumbnail from the video's file path

        ivImageView.setContentDescription(videoName);
        Class<String> modelClass = String.class;
        h_2 requestManager = e_2.b(context);
        l streamLoader = e_2.a(modelClass, requestManager.a);
        l fileDescriptorLoader = e_2.b(String.class, requestManager.a);
        // Both loaders are looked up for String models. If neither is registered, binding fails
        // with IllegalArgumentException instead of loading nothing.
        if (streamLoader == null && fileDescriptorLoader == null) {
            throw new IllegalArgumentException("Unknown type " + String.valueOf(String.class)
                    + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        }
        ((com.b.a.b_2) ((com.b.a.b_2) new com.b.a.b_2<>(String.class, streamLoader, fileDescriptorLoader,
                requestManager.a, requestManager.d, requestManager.c, requestManager.b, requestManager.e)).a(thumbPath))
                .a(ivImageView);
    }
}
