/*
 * Builds the app's home menu: four tappable frames whose sizes and text are scaled in code from a
 * 720x1280 reference to the device's pixels, plus a three-column grid of promoted apps. onCreate
 * runs all setup in one pass: sizing, then launch bookkeeping in two preference stores, a daily
 * 21:00 broadcast, an interstitial ad, and, only with a network, the grid. It writes AdManager's
 * static folder, index and screen size, and AdCardHolder reads that screen width to size each
 * cell. AdGridAdapter takes its item count from the list it is given, while binding and
 * AdCardHolder read Splashscreen's icon, name and URL lists at the same position, so those lists
 * must line up. onClick routes taps to the file chooser, saved work, settings or a share chooser.
 */
package com.cyrovia.videoeditor.mp4converter.Commonclasses;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.FileChooserActivity;
import com.cyrovia.videoeditor.mp4converter.MyWork;
import com.cyrovia.videoeditor.mp4converter.Splashscreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class HomeScreen extends AppCompatActivity implements View.OnClickListener {
    private static int ADS_TYPE_FIRST = 1;
    private static int ADS_TYPE_SECOND = 2;
    /**
     * Static, so the last value computed in any onCreate is shared across instances and readable
     * without one; onCreate assigns it twice and the second network check wins.
     */
    public static boolean isOnline;
    private AdView adView;
    FrameLayout myWorkFrame;
    FrameLayout openCameraFrame;
    FrameLayout placeholderFrame;
    FrameLayout rateUsFrame;
    int screenHeight;
    int screenWidth;
    FrameLayout settingFrame;
    private String permissionTag = "Marshmallow Permission";
    Random random = new Random();
    int counter = 0;
    AdHelper adHelper = AdHelper.getInstance();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Loaded from num_of_times_app_opened in onCreate and written straight back, so it holds the
     * persisted count for this screen's lifetime.
     */
    long appOpenCount = 0;
    boolean isRated = false;
    AdManager appState = AdManager.getInstance();

    /**
     * A single snapshot: false when there is no active network (null info) or it is not yet
     * connected, true otherwise; onCreate calls it three times, so the checks can disagree if the
     * network changes mid-setup.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Every size below uses screenWidth and screenHeight, so they are read first; the frames must
     * already have LinearLayout params and the icons and labels FrameLayout params, or the casts
     * throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final InterstitialAd interstitial;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Keeps the menu's top offset at 120 of 1280 reference pixels: a 1920px tall screen gives
        // 1920*120/1280 = 180px.
        int topMargin = (this.screenHeight * 120) / 1280;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewframe);
        ((RelativeLayout.LayoutParams) linearLayout.getLayoutParams()).topMargin = topMargin;
        this.openCameraFrame = (FrameLayout) findViewById(R.id.frmOpenCamera);
        this.openCameraFrame.setOnClickListener(this);
        this.myWorkFrame = (FrameLayout) findViewById(R.id.frmmywork);
        this.myWorkFrame.setOnClickListener(this);
        this.settingFrame = (FrameLayout) findViewById(R.id.frmsetting);
        this.settingFrame.setOnClickListener(this);
        this.rateUsFrame = (FrameLayout) findViewById(R.id.frmRateUs);
        this.rateUsFrame.setOnClickListener(this);
        // Width is 500/720 of the screen, and height keeps a 500:85 ratio to it; at 1080px wide
        // that is 750px by 750*85/500 = 127px, integer division dropping the .5.
        int cameraFrameWidth = (this.screenWidth * 500) / 720;
        int cameraFrameHeight = (cameraFrameWidth * 85) / 500;
        LinearLayout.LayoutParams cameraFrameParams = (LinearLayout.LayoutParams) this.openCameraFrame.getLayoutParams();
        cameraFrameParams.width = cameraFrameWidth;
        cameraFrameParams.height = cameraFrameHeight;
        int cameraIconSize = (this.screenWidth * 60) / 720;
        FrameLayout.LayoutParams cameraIconParams = (FrameLayout.LayoutParams) findViewById(R.id.ivCamera).getLayoutParams();
        cameraIconParams.height = cameraIconSize;
        cameraIconParams.width = cameraIconSize;
        // The icon sits half its own size from the left edge: 1080px wide gives a 90px icon and a
        // 45px margin.
        cameraIconParams.leftMargin = (cameraIconSize * 30) / 60;
        TextView cameraText = (TextView) findViewById(R.id.tvCamera);
        // Raw pixels, straight from scaleToWidth: 38 becomes 57px at 1080px wide.
        cameraText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(38));
        ((FrameLayout.LayoutParams) cameraText.getLayoutParams()).leftMargin = (this.screenWidth * 120) / 720;
        // Same scheme as the camera frame with a 550/720 width, so this frame is a little wider;
        // at 1080px it is 825 by 127px.
        int myWorkFrameWidth = (this.screenWidth * 550) / 720;
        int myWorkFrameHeight = (myWorkFrameWidth * 85) / 550;
        LinearLayout.LayoutParams myWorkFrameParams = (LinearLayout.LayoutParams) this.myWorkFrame.getLayoutParams();
        myWorkFrameParams.width = myWorkFrameWidth;
        myWorkFrameParams.height = myWorkFrameHeight;
        int myWorkIconSize = (this.screenWidth * 60) / 720;
        FrameLayout.LayoutParams myWorkIconParams = (FrameLayout.LayoutParams) findViewById(R.id.ivmywork).getLayoutParams();
        myWorkIconParams.height = myWorkIconSize;
        myWorkIconParams.width = myWorkIconSize;
        myWorkIconParams.leftMargin = (myWorkIconSize * 30) / 60;
        TextView myWorkText = (TextView) findViewById(R.id.tvmywork);
        myWorkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(38));
        ((FrameLayout.LayoutParams) myWorkText.getLayoutParams()).leftMargin = (this.screenWidth * 120) / 720;
        int settingFrameWidth = (this.screenWidth * 520) / 720;
        int settingFrameHeight = (settingFrameWidth * 85) / 520;
        LinearLayout.LayoutParams settingFrameParams = (LinearLayout.LayoutParams) this.settingFrame.getLayoutParams();
        // Only 60% of the scaled width is applied, while the height comes from the unreduced
        // width: at 1080px, 780 becomes 468px wide and the height is 780*85/520 = 127px.
        settingFrameParams.width = (int) (settingFrameWidth * 0.6d);
        settingFrameParams.height = settingFrameHeight;
        // A 20/1280 gap above, 30px on a 1920px tall screen, separates it from the frame before
        // it.
        settingFrameParams.topMargin = (this.screenHeight * 20) / 1280;
        int settingIconSize = (this.screenWidth * 60) / 720;
        FrameLayout.LayoutParams settingIconParams = (FrameLayout.LayoutParams) findViewById(R.id.ivsetting).getLayoutParams();
        settingIconParams.height = settingIconSize;
        settingIconParams.width = settingIconSize;
        settingIconParams.leftMargin = (settingIconSize * 30) / 60;
        TextView settingText = (TextView) findViewById(R.id.tvsetting);
        settingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(33));
        ((FrameLayout.LayoutParams) settingText.getLayoutParams()).leftMargin = (this.screenWidth * 120) / 720;
        int rateUsFrameWidth = (this.screenWidth * 520) / 720;
        int rateUsFrameHeight = (rateUsFrameWidth * 85) / 520;
        LinearLayout.LayoutParams rateUsFrameParams = (LinearLayout.LayoutParams) this.rateUsFrame.getLayoutParams();
        rateUsFrameParams.width = (int) (rateUsFrameWidth * 0.6d);
        rateUsFrameParams.height = rateUsFrameHeight;
        rateUsFrameParams.topMargin = (this.screenHeight * 20) / 1280;
        int rateUsIconSize = (this.screenWidth * 60) / 720;
        FrameLayout.LayoutParams rateUsIconParams = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs).getLayoutParams();
        rateUsIconParams.height = rateUsIconSize;
        rateUsIconParams.width = rateUsIconSize;
        rateUsIconParams.leftMargin = (rateUsIconSize * 30) / 60;
        TextView rateUsText = (TextView) findViewById(R.id.tvRateUs);
        rateUsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(33));
        ((FrameLayout.LayoutParams) rateUsText.getLayoutParams()).leftMargin = (this.screenWidth * 120) / 720;
        // Reads the saved output folder, defaulting to the external storage root; this needs
        // Preferencemanager's Application onCreate to have run, as its statics are set there. The
        // index is reset to zero each time this screen is created.
        AdManager.defaultFolder = Preferencemanager.getLocation();
        AdManager.currentIndex = 0;
        isOnline = isNetworkAvailable();
        // A separate preferences file from the one Preferencemanager opens; the launch count and
        // rated flag live only here.
        this.prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        // Online launches add one to the stored count; offline ones write it back unchanged.
        this.appOpenCount = this.prefs.getLong("num_of_times_app_opened", 0);
        if (isOnline) {
            this.appOpenCount++;
        }
        this.isRated = this.prefs.getBoolean("is_rated", false);
        this.prefsEditor.putLong("num_of_times_app_opened", this.appOpenCount);
        this.prefsEditor.commit();
        isOnline = isNetworkAvailable();
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        // AdManager keeps these for AdCardHolder, so they must be set before the grid adapter
        // below creates its first cell.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        AdManager.screenWidth = displayMetrics2.widthPixels;
        AdManager.screenHeight = displayMetrics2.heightPixels;
        // The day of the month is 1 to 31; the stored default of 0 never matches, so the first
        // launch always saves it.
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Writes only when the day changed, so repeated launches on one day do no write.
        if (Preferencemanager.getToday() != dayOfMonth) {
            Preferencemanager.setToday(dayOfMonth);
        }
        // Daily repeating alarm at 21:00
        Calendar alarmTime = Calendar.getInstance();
        // After 21:00 the first trigger is tomorrow's.
        alarmTime.set(Calendar.HOUR_OF_DAY, 21);
        alarmTime.set(Calendar.MINUTE, 0);
        alarmTime.set(Calendar.SECOND, 0);
        if (alarmTime.getTimeInMillis() < System.currentTimeMillis()) {
            alarmTime.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each launch,
        // and AlarmManager replaces an alarm set with an equal PendingIntent, so reopening the
        // screen reschedules one alarm rather than adding another.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        // A preloaded interstitial held by AdManager is shown at once; when it is absent or not
        // yet loaded, both branches load a fresh one for this activity and show it as soon as it
        // arrives.
        if (AdManager.interstitialAd != null) {
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();
            } else {
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
                interstitial.loadAd(new AdRequest.Builder().build());
                // The listener is attached after loadAd is called; only onAdLoaded acts, and a
                // failed load or a close just falls through to the defaults, leaving the screen as
                // it is.
                interstitial.setAdListener(new AdListener() {

                    @Override
                    public final void onAdLoaded() {
                        super.onAdLoaded();
                        interstitial.show();
                    }

                    @Override
                    public final void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public final void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        } else {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new AdListener() {

                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }

                @Override
                public final void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Without a network the grid stays empty; its item count is the size of
        // Splashscreen.adIconNames.
        if (isNetworkAvailable()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(new AdGridAdapter(this, Splashscreen.adIconNames));
        }
    }

    /**
     * Matches the tapped view by identity against the stored frames; the placeholder frame, or a
     * view matching none of them, does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == this.openCameraFrame) {
            startActivity(new Intent(this, FileChooserActivity.class));
        } else if (view == this.placeholderFrame) {
        } else {
            if (view == this.myWorkFrame) {
                startActivity(new Intent(this, MyWork.class));
            } else if (view == this.rateUsFrame) {
                // The share text combines the app's name with a store link built from the package
                // name, so it stays right if either changes.
                String shareText = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // Wrapped in a chooser, so the user picks the target app each time instead of a
                // remembered default.
                startActivity(Intent.createChooser(intent, "Share via..."));
            } else if (view == this.settingFrame) {
                startActivity(new Intent(this, Setting.class));
            }
        }
    }

    /**
     * Only request 101 is handled here; every other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 101 is consumed here and not passed on, whether granted or not; it reads
        // grantResults[0], so it expects at least one result.
        switch (requestCode) {
            case 101:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    // Scales a size given for a 720px wide screen to the current width
    private int scaleToWidth(int size) {
        // Integer division truncates: 33 at 1080px gives 35640/720 = 49px, not 49.5.
        return (this.screenWidth * size) / 720;
    }

    /**
     * Opens the app's own store listing through the market: scheme, and falls back to the web page
     * when no installed app handles that scheme.
     */
    protected void rateUs() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass, and each of these hooks skips it while it is
        // null.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (this.adView != null) {
            this.adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * One cell of the promoted-apps grid; sizes come from AdManager.screenWidth, so at 1080px the
     * card is 1080/3.5 = 308px wide by 270px high and the icon 180px square.
     */
    public final class AdCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView appName;
        CardView cardView;

        public AdCardHolder(View view) {
            super(view);
            // The whole cell is the tap target, not just the icon.
            view.setOnClickListener(this);
            this.image = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            this.appName = (TextView) view.findViewById(R.id.appname_gridview_ads);
            this.cardView = (CardView) view.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cardView.getLayoutParams();
            layoutParams.width = (int) (AdManager.screenWidth / 3.5d);
            layoutParams.height = AdManager.screenWidth / 4;
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.image.getLayoutParams();
            layoutParams2.width = AdManager.screenWidth / 6;
            layoutParams2.height = AdManager.screenWidth / 6;
        }

        @Override
        public final void onClick(View view) {
            // The adapter position indexes adUrls, the same index used for the name and icon, so a
            // tap opens the link of the app shown in that cell.
            int position = getAdapterPosition();
            Uri uri = Uri.parse(Splashscreen.adUrls.get(position));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it,
            // and NEW_DOCUMENT with MULTIPLE_TASK start it in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                HomeScreen.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The app's web store page; if no app opens that either, the tap does nothing.
                try {
                    // Rebuilds a web store link from the id query parameter of the ad link.
                    HomeScreen.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + uri.getQueryParameter("id"))));
                } catch (ActivityNotFoundException webError) {
                    webError.printStackTrace();
                }
            }
        }
    }

    /**
     * Its count comes from the list passed in, while binding reads Splashscreen's lists directly,
     * so those lists must be at least as long as that count.
     */
    public final class AdGridAdapter extends RecyclerView.Adapter {
        private Context context;
        ArrayList<String> items = new ArrayList<>();

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        public AdGridAdapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.items = arrayList;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated without a parent, so the item's root layout attributes are dropped; the
            // holder's constructor sets the card and icon sizes in code instead.
            return new AdCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AdCardHolder adCardHolder = (AdCardHolder) viewHolder;
            adCardHolder.appName.setText(Splashscreen.adAppNames.get(position));
            try {
                // The icon URL is imageBaseUrl followed by the icon name at this position; any
                // exception from the loader is printed rather than propagated, and the listener
                // adds nothing to the default behaviour.
                ImageLoader.getInstance().displayImage(Splashscreen.imageBaseUrl + Splashscreen.adIconNames.get(position), adCardHolder.image, Splashscreen.imageOptions, new SimpleImageLoadingListener() {

                    @Override
                    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
