/*
 * Shows the launch layout, starts an interstitial loading through AdManager, then after 2000 ms
 * opens Splashscreen and finishes itself so Back does not return here.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class Launcheractivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcheractivity);
		AdManager.loadInterstitial(getResources().getString(R.string.inter_ad), Launcheractivity.this);
		new Handler().postDelayed(new Runnable() {

			public void run() {
				Intent i = new Intent(Launcheractivity.this, Splashscreen.class);
				startActivity(i);
				finish();
			}
		}, 2000);


	}

}
