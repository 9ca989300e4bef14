/*
 * Builds a home menu whose frames, icons and text sizes are set in code as fractions of a 720 by
 * 1280 reference screen, so a width of 520 units becomes screenWidth*520/720 pixels. onCreate also
 * reads stored preferences, checks connectivity, schedules a daily broadcast to AlarmReceiver,
 * shows an interstitial ad and fills a three-column grid of promoted apps. The grid's adapter and
 * view holder index parallel static lists on Splashscreen (icon names, app names, URLs), so the
 * name and URL lists need at least as many entries as the icon list before this activity is
 * created. Every menu frame tap goes through the single onClick.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.Mycollection;
import com.cyrovia.videoeditor.mp4converter.AudioCutter.RingdroidSelectActivity;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdHelper;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AlarmReceiver;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.Preferencemanager;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.Setting;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class HomeScreenAudio extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Menu frames; onClick tells them apart by reference, so each must hold the exact view that
	 * had this activity set as its listener.
	 */
	FrameLayout rateUsFrame,cameraFrame,goProFrame,moreAppFrame,shareFrame,settingFrame;
	/**
	 * Static, so the last picked or captured URI is shared by every instance of this activity;
	 * only onActivityResult writes it.
	 */
	protected static Uri selectedUri;
	/**
	 * Request codes that onActivityResult compares against to choose where selectedUri comes from.
	 */
	private static int REQUEST_PICK = 1;
	private static int REQUEST_CAMERA = 2;
	SharedPreferences preferences;
	SharedPreferences.Editor prefsEditor;
	boolean isNetworkConnected;
	private AdView adView;
	private String permissionTag = "Marshmallow Permission";
	Uri cameraUri;
	Random random = new Random();
	/**
	 * Filled from the shared AdHelper early in onCreate; scale() reads screenWidth, so it must be
	 * set before any text size is computed.
	 */
	int screenWidth, screenHeight, adIndex=0;
	FrameLayout interAdFrame;
	/**
	 * Shared singleton; onCreate writes the measured display size into it so other code can read
	 * the same values.
	 */
	AdHelper screenMetrics = AdHelper.getInstance();
	/**
	 * Loaded from the MyPreferences store in onCreate; starts at 0 when the key has never been
	 * written.
	 */
	long  numOfTimesAppOpened = 0;
	boolean isRated = false;
	AdManager appState = AdManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen_audio);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Fills displayMetrics with the display size in pixels; every size below is derived from
		// these two numbers.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenMetrics.screenHeight = displayMetrics.heightPixels;
		screenMetrics.screenWidth = displayMetrics.widthPixels;
		screenWidth = screenMetrics.screenWidth;
		screenHeight = screenMetrics.screenHeight;

		LinearLayout layout = (LinearLayout) findViewById(R.id.viewframe);
		RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		// The top margin is 100 of 1280 reference units of height, for example 1920 * 100 / 1280 =
		// 150 px. Editing the params object in place works here because the first layout pass runs
		// after onCreate.
		parms.topMargin = (screenHeight * 100 / 1280);

		shareFrame = (FrameLayout) findViewById(R.id.frmShareWithFriends);
		shareFrame.setOnClickListener(this);

		moreAppFrame = (FrameLayout) findViewById(R.id.frmmoreapp);
		moreAppFrame.setOnClickListener(this);

		settingFrame = (FrameLayout) findViewById(R.id.frmsetting);
		settingFrame.setOnClickListener(this);

		cameraFrame = (FrameLayout) findViewById(R.id.frmOpenCamera);
		cameraFrame.setOnClickListener(this);

		goProFrame = (FrameLayout) findViewById(R.id.frmgopro);
		goProFrame.setOnClickListener(this);

		rateUsFrame = (FrameLayout) findViewById(R.id.frmRateUs);
		rateUsFrame.setOnClickListener(this);

		int cameraFrameWidth = (screenWidth * 520 / 720);
		// Width is 520/720 of the screen and height a quarter of that width: on a 1080 px wide
		// screen, 780 by 195 px.
		int cameraFrameHeight = (cameraFrameWidth * 100 / 400);
		LinearLayout.LayoutParams cameraFrameParms = (LinearLayout.LayoutParams) cameraFrame.getLayoutParams();
		cameraFrameParms.width = cameraFrameWidth;
		cameraFrameParms.height = cameraFrameHeight;

		// camera image
		final View cameraImageView = findViewById(R.id.ivCamera);
		// Icons are 60/720 of the width, 90 px at 1080, and the left margin is half the icon size,
		// 45 px.
		int cameraImageViewSize = (screenWidth * 60 / 720);
		FrameLayout.LayoutParams cameraImageViewParms = (FrameLayout.LayoutParams) cameraImageView
				.getLayoutParams();
		cameraImageViewParms.height = cameraImageViewSize;
		cameraImageViewParms.width = cameraImageViewSize;
		int cameraImageLeftMargin = (cameraImageViewSize * 30 / 60);
		cameraImageViewParms.leftMargin = cameraImageLeftMargin;

		// camera text
		final TextView cameraText = (TextView) findViewById(R.id.tvCamera);
		// Text size is given in raw pixels via scale, so scale(50) on a 1080 px screen is 75 px
		// regardless of the density setting.
		cameraText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(50));
		FrameLayout.LayoutParams cametaTextParms = (FrameLayout.LayoutParams) cameraText.getLayoutParams();
		int cameraLeftMarginText = (screenWidth * 100 / 720);
		cametaTextParms.leftMargin = cameraLeftMarginText;

		// Rate us frame
		int frmRateUsWidth = (screenWidth * 520 / 720);
		// Height is width * 100 / 520, so the frame keeps a 5.2 to 1 ratio: 780 by 150 px at 1080
		// wide.
		int frmRateUsHeight = (frmRateUsWidth * 100 / 520);
		LinearLayout.LayoutParams frmRateUsFrameParms = (LinearLayout.LayoutParams) rateUsFrame.getLayoutParams();
		frmRateUsFrameParms.width = frmRateUsWidth;
		frmRateUsFrameParms.height = frmRateUsHeight;
		frmRateUsFrameParms.topMargin = (screenHeight * 20 / 1280);

		// Rate us ImageView
		final View ivRateUsView = findViewById(R.id.ivRateUs);
		int ivRateUsSize = (screenWidth * 60 / 720);
		FrameLayout.LayoutParams ivRateUsFrameParms = (FrameLayout.LayoutParams) ivRateUsView.getLayoutParams();
		ivRateUsFrameParms.height = ivRateUsSize;
		ivRateUsFrameParms.width = ivRateUsSize;
		int ivRateUsLeftMargin = (ivRateUsSize * 30 / 60);
		ivRateUsFrameParms.leftMargin = ivRateUsLeftMargin;

		// Rate us  text
		final TextView rateUsText = (TextView) findViewById(R.id.tvRateUs);
		rateUsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(50));
		FrameLayout.LayoutParams tvrateUsTextParms = (FrameLayout.LayoutParams) rateUsText.getLayoutParams();
		int tvRateUsLeftMarginText = (screenWidth * 120 / 720);
		tvrateUsTextParms.leftMargin = tvRateUsLeftMarginText;

		// seperator view
		final View view = findViewById(R.id.vSeperator);
		LinearLayout.LayoutParams parms2 = (LinearLayout.LayoutParams) view.getLayoutParams();
		// The separator thickness is derived from the width over 1280, unlike the margins, which
		// use the height over 1280.
		parms2.height = (screenWidth * 4 / 1280);
		parms2.bottomMargin=(screenHeight*20/1280);
		parms2.topMargin = (screenHeight * 40 / 1280);
		parms2.rightMargin = (screenWidth * 100/720);
		parms2.leftMargin = (screenWidth * 100 / 720);

		// Share with friends Frame
		int frmShareFriendsWidth = (screenWidth * 520 / 720);
		int frmShareFriendsHeight = (frmShareFriendsWidth * 100 / 520);
		LinearLayout.LayoutParams frmSharewithfriendsParms = (LinearLayout.LayoutParams) shareFrame.getLayoutParams();
		// Only 60% of the full width is used, truncated by the cast: 780 * 0.6 = 468 px, while the
		// height stays 150 px from the unreduced width.
		frmSharewithfriendsParms.width = (int) (frmShareFriendsWidth * 0.6);
		frmSharewithfriendsParms.height = frmShareFriendsHeight;
		frmSharewithfriendsParms.topMargin = (screenHeight * 20 / 1280);

		// share with friends
		final View ivShare = findViewById(R.id.ivShare);
		int ivShareFriendsSize = (screenWidth * 60 / 720);
		FrameLayout.LayoutParams ivShareFriendsFrameParms = (FrameLayout.LayoutParams) ivShare.getLayoutParams();
		ivShareFriendsFrameParms.height = ivShareFriendsSize;
		ivShareFriendsFrameParms.width = ivShareFriendsSize;
		int ivShareFriendsLeftMargin = (ivShareFriendsSize * 30 / 60);
		ivShareFriendsFrameParms.leftMargin = ivShareFriendsLeftMargin;

		// Share With Friends  text
		final TextView sharewithfriendsText = (TextView) findViewById(R.id.tvShare);
		sharewithfriendsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
		FrameLayout.LayoutParams tvSharewithfriendsTextParms = (FrameLayout.LayoutParams) sharewithfriendsText.getLayoutParams();
		int tvShareFriendsLeftMarginText = (screenWidth * 120 / 720);
		tvSharewithfriendsTextParms.leftMargin = tvShareFriendsLeftMarginText;

		// more app Frame
		int frmmoreappWidth = (screenWidth * 400 / 720);
		// At 1080 px wide this frame is 600 by 150 px.
		int frmmoreappHeight = (frmmoreappWidth * 100 / 400);
		LinearLayout.LayoutParams frmmoreappFrameParms = (LinearLayout.LayoutParams) moreAppFrame.getLayoutParams();
		frmmoreappFrameParms.width = frmmoreappWidth;
		frmmoreappFrameParms.height = frmmoreappHeight;
		frmmoreappFrameParms.topMargin = (screenHeight * 20 / 1280);

		// more app
		final View ivmoreapp = findViewById(R.id.ivmoreapp);
		int ivmoreappSize = (screenWidth * 60 / 720);
		FrameLayout.LayoutParams ivmoreappparms = (FrameLayout.LayoutParams) ivmoreapp.getLayoutParams();
		ivmoreappparms.height = ivmoreappSize;
		ivmoreappparms.width = ivmoreappSize;
		int ivmoreappLeftMargin = (ivmoreappSize * 30 / 60);
		ivmoreappparms.leftMargin = ivmoreappLeftMargin;

		// more app text
		final TextView moreappText = (TextView) findViewById(R.id.tvmoreapp);
		moreappText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
		FrameLayout.LayoutParams tvmoreappTextParms = (FrameLayout.LayoutParams) moreappText.getLayoutParams();
		int tvmoreappLeftMarginText = (screenWidth * 120 / 720);
		tvmoreappTextParms.leftMargin = tvmoreappLeftMarginText;

		// setting Frame
		int frmsettingWidth = (screenWidth * 520 / 720);
		int frmsettingHeight = (frmsettingWidth * 100 / 520);
		LinearLayout.LayoutParams frmsettingFrameParms = (LinearLayout.LayoutParams) settingFrame.getLayoutParams();
		// Like the share frame: 468 by 150 px at 1080 wide.
		frmsettingFrameParms.width = (int) (frmsettingWidth * 0.6);
		frmsettingFrameParms.height = frmsettingHeight;
		frmsettingFrameParms.topMargin = (screenHeight * 20 / 1280);

		// setting
		final View ivsetting = findViewById(R.id.ivsetting);
		int ivsettingSize = (screenWidth * 60 / 720);
		FrameLayout.LayoutParams ivsettingparms = (FrameLayout.LayoutParams) ivsetting.getLayoutParams();
		ivsettingparms.height = ivsettingSize;
		ivsettingparms.width = ivsettingSize;
		int ivsettingLeftMargin = (ivsettingSize * 30 / 60);
		ivsettingparms.leftMargin = ivsettingLeftMargin;

		// setting text
		final TextView settingText = (TextView) findViewById(R.id.tvsetting);
		settingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
		FrameLayout.LayoutParams tvsettingTextParms = (FrameLayout.LayoutParams) settingText.getLayoutParams();
		int tvsettingLeftMarginText = (screenWidth * 120 / 720);
		tvsettingTextParms.leftMargin = tvsettingLeftMarginText;

		// GoPro Frame
		int frmGoProWidth = (screenWidth * 520 / 720);
		// The height divides by 400 while the width uses 520, giving 780 by 195 px at 1080 wide,
		// the same size as the camera frame.
		int frmGoProHeight = (frmGoProWidth * 100 / 400);
		LinearLayout.LayoutParams frmGoProFrameParms = (LinearLayout.LayoutParams) goProFrame.getLayoutParams();
		frmGoProFrameParms.width = frmGoProWidth;
		frmGoProFrameParms.height = frmGoProHeight;

		// Copies the stored audio location into AdManager's static field, where other classes read
		// it.
		AdManager.defaultMediaFolder = Preferencemanager.getAudioLocation();

		preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();

		// Read the no. of times, app opened
		numOfTimesAppOpened = preferences.getLong("num_of_times_app_opened", 0);
		// A missing is_rated key reads as false; the count read above is written back and commit()
		// saves synchronously before onCreate goes on.
		isRated = preferences.getBoolean("is_rated", false);
		prefsEditor.putLong("num_of_times_app_opened", numOfTimesAppOpened);
		prefsEditor.commit();

		//\\Check Internet Connection \\//
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, and the null check
		// makes that case count as not connected.
		isNetworkConnected = activeNetwork != null
				&& activeNetwork.isConnected();

		//set alarm for 9pm Daily
		Calendar calendar = Calendar.getInstance();
		// Calendar.DATE is the day of the month, 1 to 31, so the same day number in a different
		// month compares equal and is not stored again.
		final int todaydate = calendar.get(Calendar.DATE);
		int prevdate = Preferencemanager.getToday();
		if(prevdate!=todaydate) {
			Preferencemanager.setToday(todaydate);
		}

		Calendar calendar2 = Calendar.getInstance();
		// This is 21:00:00, with milliseconds left at their current value: today's, or tomorrow's
		// once 21:00 has passed.
		calendar2.set(Calendar.HOUR_OF_DAY, 21); // For 9 PM
		calendar2.set(Calendar.MINUTE, 0);
		calendar2.set(Calendar.SECOND, 0);
		// Moving the trigger to the next day keeps the first alarm from being set in the past,
		// which AlarmManager would fire at once.
		if (calendar2.before(calendar)) {
			calendar2.add(Calendar.DATE, 1);
		}
		Intent intent = new Intent(HomeScreenAudio.this, AlarmReceiver.class);
		// The same request code 0 and intent yield the same PendingIntent on each launch, so the
		// setRepeating call below replaces the earlier alarm instead of adding another.
		PendingIntent pintent = PendingIntent.getBroadcast(HomeScreenAudio.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The interval is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; RTC_WAKEUP wakes the
		// device at that wall-clock time.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), 24 * 60 * 60 * 1000, pintent);

		findViewById(R.id.myadframe);
		Button btnopenvideo = null;
		Button btnopenaudio = null;
		ImageButton btnopenimages = null;
		// findViewById returns null for an id missing from the layout; the try blocks below catch
		// the resulting NullPointerException so onCreate carries on.
		try {
			btnopenvideo = (Button) findViewById(R.id.button1);
			btnopenaudio = (Button) findViewById(R.id.button2);
			btnopenimages = (ImageButton)findViewById(R.id.button3);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ScaleAnimation scale1 = null;
		try {
			// Scales from 95% to 110% about the view's centre, 500 ms each way, reversing forever,
			// so the audio button pulses continuously.
			scale1 = new ScaleAnimation(0.95f, 1.1f, 0.95f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scale1.setDuration(500); // animation duration
			scale1.setFillAfter(true);
			scale1.setRepeatMode(Animation.REVERSE);
			scale1.setRepeatCount(Animation.INFINITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			btnopenaudio.startAnimation(scale1);
		}catch (Exception e){
			e.printStackTrace();
		}
		try {
			btnopenvideo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			btnopenaudio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			btnopenimages.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});

		}
		catch (Exception e){
			e.printStackTrace();
		}


		//        Code for Interstitial Ad

		if(AdManager.interstitialAd != null){
			if(AdManager.interstitialAd.isLoaded()){
				AdManager.interstitialAd.show();

			}
			else{

				final InterstitialAd interstitial = new InterstitialAd(HomeScreenAudio.this);
				interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
				AdRequest request = new AdRequest.Builder().build();
				// loadAd returns before the ad arrives, so the listener set on the next line still
				// receives onAdLoaded.
				interstitial.loadAd(request);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// The ad is shown as soon as loading finishes, whenever that happens.
						interstitial.show();
					}
					@Override
					public void onAdFailedToLoad(int i) {
						super.onAdFailedToLoad(i);
					}
					@Override
					public void onAdClosed() {
						super.onAdClosed();
					}
				});
			}

		}
		else {
			final InterstitialAd interstitial = new InterstitialAd(HomeScreenAudio.this);
			interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
			AdRequest request = new AdRequest.Builder().build();
			interstitial.loadAd(request);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
				}
				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}
			});
		}

		// Three columns; the adapter's item count comes from the icon-name list passed to it.
		GridLayoutManager layoutmanager = new GridLayoutManager(this, 3);
		RecyclerView gridlayout = (RecyclerView) findViewById(R.id.recyler_grid_ads);
		// Declares that item changes don't resize the RecyclerView itself, letting it skip some
		// layout work.
		gridlayout.setHasFixedSize(true);
		gridlayout.setLayoutManager(layoutmanager);
		AdsAdapter adapter = new AdsAdapter(HomeScreenAudio.this, Splashscreen.adIconNames);
		gridlayout.setAdapter(adapter);

	}

	/**
	 * The banner view is paused, resumed and destroyed together with the activity, and only when
	 * adView is non-null.
	 */
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}

		super.onResume();
		// Resets the shared file counter each time this screen returns to the foreground.
		AdManager.fileCount =0;
	}

	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	public void closeinterad(View view) {
		interAdFrame.setVisibility(View.GONE);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {
		// Frames are matched by identity. The camera frame opens RingdroidSelectActivity, the
		// rate-us frame opens Mycollection, both the share and more-app frames open the share
		// chooser, and the Go Pro frame opens the pro app's store page.
		if (v == shareFrame) {
			shareApp();
		} else if (v == cameraFrame) {
			Intent intent = new Intent(HomeScreenAudio.this,
					RingdroidSelectActivity.class);
			startActivity(intent);
		} else if (v == rateUsFrame) {
			Intent intent = new Intent(HomeScreenAudio.this, Mycollection.class);
			startActivity(intent);
		} else if (v == moreAppFrame) {
			shareApp();
		} else if (v == settingFrame) {
			Intent intent = new Intent(HomeScreenAudio.this, Setting.class);
			startActivity(intent);
		} else if (v == goProFrame) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sampledev.musiceditor.mp3editorpro.songcutterpro")));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sampledev.musiceditor.mp3editorpro.songcutterpro")));
			}
		}
	}

	/**
	 * Maps a value on the 720 px reference width to this screen, multiplying before dividing so
	 * integer division loses only the final fraction: 1080 * 35 / 720 = 52.
	 */
	private int scale(int value) {
		return (int) ((screenWidth * value) / 720);
	}

	/**
	 * Results with other request codes, or not RESULT_OK, leave selectedUri unchanged; any
	 * exception is printed and swallowed.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		try {
			if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK
					&& null != intent) {
				// A pick result also needs a non-null intent, since its data URI comes from that
				// intent.
				selectedUri = intent.getData();
			} else if (requestCode == REQUEST_CAMERA
					&& resultCode == Activity.RESULT_OK) {

				// The camera result uses the cameraUri field rather than anything in the returned
				// intent, so a null intent is accepted here.
				selectedUri = cameraUri;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries the store app's market: link for this package first, and opens the web store page only
	 * when no activity handles that link.
	 */
	protected void rateUs() {
		String appPackage = getPackageName();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackage));
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + appPackage)));
		}
	}

	/**
	 * Sends plain text containing a web store link for this package; createChooser shows the app
	 * chooser each time instead of reusing a default target.
	 */
	private void shareApp() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		String meesageBody = "Make ringtone and Cut any sound file using " + "Ringtone Maker" + " https://play.google.com/store/apps/details?id="
                + getPackageName() ;
		 i.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		i.putExtra(Intent.EXTRA_TEXT, meesageBody);
		startActivity(Intent.createChooser(i, "Share via"));
	}


	/**
	 * Inner, non-static holder, so it can start activities through HomeScreenAudio.this. It sizes
	 * its card and icon from AdManager.screenWidth, a different static from the AdHelper value
	 * onCreate fills.
	 */
	public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView image;
		TextView name;
		CardView card;

		public AdViewHolder(View itemView)
		{
			super(itemView);
			itemView.setOnClickListener(this);
			image = (ImageView) itemView
					.findViewById(R.id.android_gridview_image_ads);
			name = (TextView)itemView.findViewById(R.id.appname_gridview_ads);
			card = (CardView) itemView.findViewById(R.id.card_view_ads_item);

			FrameLayout.LayoutParams uiborderparams = (FrameLayout.LayoutParams) card.getLayoutParams();
			// At 1080 px the card is 1080 / 3.5 = 308 px wide (truncated) and 270 px tall, and the
			// icon below is 180 px square.
			uiborderparams.width = ((int)(AdManager.screenWidth / 3.5));
			uiborderparams.height = (AdManager.screenWidth / 4);

			LinearLayout.LayoutParams uiparams = (LinearLayout.LayoutParams) image.getLayoutParams();
			uiparams.width = (AdManager.screenWidth / 6);
			uiparams.height = (AdManager.screenWidth / 6);

		}

		public void onClick(View v) {

			// The adapter position indexes Splashscreen.adUrls, the list parallel to the adapter's
			// icon names.
			int pos = getAdapterPosition();

			String url = Splashscreen.adUrls.get(pos);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Opens the link in a separate task and recents entry, with that launched activity
			// kept out of the history.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// On failure it opens the app's web store page; if no app opens that either, the
				// tap does nothing.
				try {
					// The fallback web URL is built from the id query parameter of the original
					// link.
					HomeScreenAudio.this.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + uri.getQueryParameter("id"))));
				} catch (ActivityNotFoundException webError) {
					webError.printStackTrace();
				}
			}
		}

	}

	/**
	 * Raw-typed adapter over the icon-name list handed in by onCreate; getItemCount comes from
	 * that list, and the list created in the field initializer is replaced in the constructor.
	 */
	public final class AdsAdapter extends RecyclerView.Adapter
	{

		ArrayList<String> items = new ArrayList<String>();
		private Context context;

		@Override
		public int getItemCount() {
			return items.size();
		}

		public AdsAdapter(Context activity, ArrayList<String> data)
		{
			this.context = activity;
			this.items = data;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// create a new view
			View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);

			AdViewHolder viewHolder = new AdViewHolder(itemLayoutView);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			AdViewHolder myholder = (AdViewHolder) holder;
			// Reads the app name from Splashscreen.adAppNames at the same position as the icon
			// name, so that list must have at least as many entries as the icon list.
			myholder.name.setText(Splashscreen.adAppNames.get(position));
			try {
				// The image URL is the base URL followed by the icon name; the loader fetches it
				// asynchronously into the ImageView, and the catch covers failures such as calling
				// the loader before it has been initialised.
				ImageLoader.getInstance().displayImage(Splashscreen.imageBaseUrl + Splashscreen.adIconNames.get(position), myholder.image, Splashscreen.imageOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
					}
				});
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}
}
