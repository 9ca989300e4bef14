/*
 * Lists the names in Splashscreen.adAppNames. A tap opens the URL at the same position in
 * Splashscreen.adUrls with a view intent, so the two lists must stay in the same order. exitYes
 * and exitNo are view click handlers, and both finish this screen.
 */
package com.cyrovia.videoeditor.mp4converter.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyrovia.videoeditor.mp4converter.Splashscreen;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

/**
 * Exit screen that Splashscreen opens on Back when online: lists the promoted apps, Yes closes
 * Splashscreen through its handler (message 111), No returns to it.
 */
public class AdScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adscreen);
        ListView list = (ListView) findViewById(R.id.adscreen_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Splashscreen.adAppNames));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped position indexes adUrls directly, pairing each name with its
                    // link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Splashscreen.adUrls.get(position))));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace(); // no app opens the link
                }
            }
        });
    }

    public void exitYes(View view) {
        // Goes to the handler Splashscreen holds in a static field, so Splashscreen must have set
        // it before this screen can be closed with Yes.
        Splashscreen.handler.sendEmptyMessage(111);
        finish();
    }

    public void exitNo(View view) {
        finish();
    }
}
