/*
 * Fills list rows from a cursor of MediaStore video rows. Each row shows the display name and a
 * thumbnail that Glide loads from the file path in the DATA column. The adapter starts with no
 * cursor, and the caller supplies one through CursorAdapter's inherited cursor methods. newView
 * inflates the row layout and bindView fills it for the cursor's current row.
 */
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

import com.bumptech.glide.Glide;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public final class VideoCursorAdapter extends CursorAdapter {

    private Context context;
    private Cursor cursor;

    public VideoCursorAdapter(Context context) {
        // A null cursor with flags 0 means no auto-requery and no content observer is registered
        // here.
        super(context, null, 0);
        this.context = context;
        this.cursor = null;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false: the parent only supplies layout params, and the list adds the row
        // itself.
        View v = inflater.inflate(R.layout.video_item, viewGroup, false);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvVideoName = (TextView) view.findViewById(R.id.video_display_name);
        ImageView ivImageView = (ImageView) view.findViewById(R.id.video_thumbnail);

        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks DISPLAY_NAME
        // or DATA, so the query must project both.
        String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
        String thumbPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        tvVideoName.setText(videoName);
        // Load the thumbnail from the video's file path

        ivImageView.setContentDescription(videoName);
        // Glide loads asynchronously and ties the request to this ImageView, so a recycled row
        // drops the load started for its earlier item.
        Glide.with(context).load(thumbPath).into(ivImageView);
    }
}
