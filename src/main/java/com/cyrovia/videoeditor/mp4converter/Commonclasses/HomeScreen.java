package com.cyrovia.videoeditor.mp4converter.Commonclasses;

import android.app.AlarmManager;
import android.app.NotificationManager;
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

/**
 * Home menu: four tappable frames sized against a 720x1280 reference layout, a daily 21:00 alarm,
 * and a grid of promoted apps shown only when a network is available.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener {
    private static int ADS_TYPE_FIRST = 1;
    private static int ADS_TYPE_SECOND = 2;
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
    long appOpenCount = 0;
    boolean isRated = false;
    AdManager appState = AdManager.getInstance();

    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        final InterstitialAd interstitial;
        super.onCreate(bundle);
        setContentView(R.layout.activity_home_screen);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Top margin scaled from a 1280px-high reference: a 1920px-high screen gives 1920*120/1280
        // = 180px.
        int i = (this.screenHeight * 120) / 1280;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewframe);
        ((RelativeLayout.LayoutParams) linearLayout.getLayoutParams()).topMargin = i;
        this.openCameraFrame = (FrameLayout) findViewById(R.id.frmOpenCamera);
        this.openCameraFrame.setOnClickListener(this);
        this.myWorkFrame = (FrameLayout) findViewById(R.id.frmmywork);
        this.myWorkFrame.setOnClickListener(this);
        this.settingFrame = (FrameLayout) findViewById(R.id.frmsetting);
        this.settingFrame.setOnClickListener(this);
        this.rateUsFrame = (FrameLayout) findViewById(R.id.frmRateUs);
        this.rateUsFrame.setOnClickListener(this);
        // Width is 500/720 of the screen and height keeps the 500:85 ratio; at 1080px wide that is
        // 750 by 127 (127.5 truncated by integer division).
        int i2 = (this.screenWidth * 500) / 720;
        int i3 = (i2 * 85) / 500;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.openCameraFrame.getLayoutParams();
        layoutParams.width = i2;
        layoutParams.height = i3;
        // Icon is a 60px square on the 720 reference, with its left margin half its size: 90px
        // square and 45px margin at 1080px wide.
        int i4 = (this.screenWidth * 60) / 720;
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(R.id.ivCamera).getLayoutParams();
        layoutParams2.height = i4;
        layoutParams2.width = i4;
        layoutParams2.leftMargin = (i4 * 30) / 60;
        TextView textView = (TextView) findViewById(R.id.tvCamera);
        // Unit 0 is raw pixels, so the size comes straight from scaleToWidth: 38 becomes 57px at
        // 1080px wide.
        textView.setTextSize(0, scaleToWidth(38));
        ((FrameLayout.LayoutParams) textView.getLayoutParams()).leftMargin = (this.screenWidth * 120) / 720;
        int i5 = (this.screenWidth * 550) / 720;
        int i6 = (i5 * 85) / 550;
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.myWorkFrame.getLayoutParams();
        layoutParams3.width = i5;
        layoutParams3.height = i6;
        int i7 = (this.screenWidth * 60) / 720;
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) findViewById(R.id.ivmywork).getLayoutParams();
        layoutParams4.height = i7;
        layoutParams4.width = i7;
        layoutParams4.leftMargin = (i7 * 30) / 60;
        TextView textView2 = (TextView) findViewById(R.id.tvmywork);
        textView2.setTextSize(0, scaleToWidth(38));
        ((FrameLayout.LayoutParams) textView2.getLayoutParams()).leftMargin = (this.screenWidth * 120) / 720;
        int i8 = (this.screenWidth * 520) / 720;
        int i9 = (i8 * 85) / 520;
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.settingFrame.getLayoutParams();
        // These two frames take 60% of the scaled width: 1080px wide gives 780, then 468, with
        // height 780*85/520 = 127.
        layoutParams5.width = (int) (i8 * 0.6d);
        layoutParams5.height = i9;
        layoutParams5.topMargin = (this.screenHeight * 20) / 1280;
        int i10 = (this.screenWidth * 60) / 720;
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) findViewById(R.id.ivsetting).getLayoutParams();
        layoutParams6.height = i10;
        layoutParams6.width = i10;
        layoutParams6.leftMargin = (i10 * 30) / 60;
        TextView textView3 = (TextView) findViewById(R.id.tvsetting);
        textView3.setTextSize(0, scaleToWidth(33));
        ((FrameLayout.LayoutParams) textView3.getLayoutParams()).leftMargin = (this.screenWidth * 120) / 720;
        int i11 = (this.screenWidth * 520) / 720;
        int i12 = (i11 * 85) / 520;
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.rateUsFrame.getLayoutParams();
        layoutParams7.width = (int) (i11 * 0.6d);
        layoutParams7.height = i12;
        layoutParams7.topMargin = (this.screenHeight * 20) / 1280;
        int i13 = (this.screenWidth * 60) / 720;
        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs).getLayoutParams();
        layoutParams8.height = i13;
        layoutParams8.width = i13;
        layoutParams8.leftMargin = (i13 * 30) / 60;
        TextView textView4 = (TextView) findViewById(R.id.tvRateUs);
        textView4.setTextSize(0, scaleToWidth(33));
        ((FrameLayout.LayoutParams) textView4.getLayoutParams()).leftMargin = (this.screenWidth * 120) / 720;
        // Falls back to the external storage root with a trailing slash when no location was
        // saved.
        AdManager.defaultFolder = Preferencemanager.getLocation();
        new StringBuilder(">>>file ...DIRECTORY..= HOMESCREeN..video ..getting default location =").append(AdManager.defaultFolder);
        AdManager.currentIndex = 0;
        isOnline = isNetworkAvailable();
        this.prefs = getSharedPreferences("MyPreferences", 0);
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
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        // AdManager.screenWidth must be set before the ad grid is built, because AdCardHolder
        // sizes its cards from it.
        AdManager.screenWidth = displayMetrics2.widthPixels;
        AdManager.screenHeight = displayMetrics2.heightPixels;
        // Field 5 is the day of the month (1 to 31); the stored default of 0 never matches, so the
        // first launch always saves it.
        int i14 = Calendar.getInstance().get(5);
        if (Preferencemanager.getToday() != i14) {
            Preferencemanager.setToday(i14);
            new StringBuilder(">>>>>alarm....get date of saved in shared preferences =").append(Preferencemanager.getToday());
        }
        // Daily repeating alarm at 21:00
        Calendar instance = Calendar.getInstance();
        // Fields 11, 12 and 13 are hour of day, minute and second; after 21:00 the first trigger
        // is tomorrow's (field 5).
        instance.set(11, 21);
        instance.set(12, 0);
        instance.set(13, 0);
        if (instance.getTimeInMillis() < System.currentTimeMillis()) {
            instance.add(5, 1);
        }
        // The fixed request code 0 and the update flag make each launch replace the same
        // PendingIntent instead of stacking alarms.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 134217728);
        ((AlarmManager) getSystemService("alarm")).setRepeating(0, instance.getTimeInMillis(), 86400000L, broadcast);
        // A fresh interstitial is created and loaded whenever no shared one exists or the shared
        // one fails the check on the next line.
        if (AdManager.interstitialAd != null) {
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();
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
        ((NotificationManager) getSystemService("notification")).cancelAll();
        // Without a network the grid gets no adapter and stays empty.
        if (isNetworkAvailable()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The item count comes from adIconNames, so adAppNames and adUrls must hold at least
            // as many entries or binding and clicks go out of range.
            recyclerView.setAdapter(new AdGridAdapter(this, Splashscreen.adIconNames));
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in onCreate; placeholderFrame is
        // never assigned here, so it only matches a null view.
        if (view == this.openCameraFrame) {
            startActivity(new Intent(this, FileChooserActivity.class));
        } else if (view == this.placeholderFrame) {
        } else {
            if (view == this.myWorkFrame) {
                startActivity(new Intent(this, MyWork.class));
            } else if (view == this.rateUsFrame) {
                // The Rate Us frame shares a store link as plain text instead of opening the
                // store.
                String str = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", str);
                startActivity(Intent.createChooser(intent, "Share via..."));
            } else if (view == this.settingFrame) {
                startActivity(new Intent(this, Setting.class));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Request 101 is consumed here and not passed on, whether granted or not; it reads
        // iArr[0], so it expects at least one result.
        switch (i) {
            case 101:
                if (iArr[0] != 0) {
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(i, strArr, iArr);
                return;
        }
    }

    // Scales a size given for a 720px wide screen to the current width
    private int scaleToWidth(int i) {
        // Integer division truncates: 33 at 1080px wide gives 49 (49.5).
        return (this.screenWidth * i) / 720;
    }

    /**
     * Opens the store app through the market: scheme, and falls back to the web listing when no
     * app handles that scheme.
     */
    protected void rateUs() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onPause() {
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
     * Card for one promoted app; its position indexes Splashscreen.adUrls.
     */
    public final class AdCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView appName;
        CardView cardView;

        public AdCardHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.image = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            this.appName = (TextView) view.findViewById(R.id.appname_gridview_ads);
            this.cardView = (CardView) view.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cardView.getLayoutParams();
            // Cards are sized from the full screen width so roughly three fit per row: at 1080px,
            // 308 by 270 with a 180px icon.
            layoutParams.width = (int) (AdManager.screenWidth / 3.5d);
            layoutParams.height = AdManager.screenWidth / 4;
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.image.getLayoutParams();
            layoutParams2.width = AdManager.screenWidth / 6;
            layoutParams2.height = AdManager.screenWidth / 6;
        }

        @Override
        public final void onClick(View view) {
            int position = getAdapterPosition();
            String str = Splashscreen.adUrls.get(position);
            Uri parse = Uri.parse(str);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.addFlags(1208483840);
            try {
                HomeScreen.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The app's web store page; if no app opens that either, the tap does nothing.
                try {
                    HomeScreen.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + parse.getQueryParameter("id"))));
                } catch (ActivityNotFoundException webError) {
                    webError.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the icon name list only for its size; names, icons and URLs are read from
     * Splashscreen's lists by position.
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
            return new AdCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder uVar, int i) {
            AdCardHolder adCardHolder = (AdCardHolder) uVar;
            adCardHolder.appName.setText(Splashscreen.adAppNames.get(i));
            try {
                // Icon URL is imageBaseUrl followed by the icon name, with no separator added.
                ImageLoader.getInstance().displayImage(Splashscreen.imageBaseUrl + Splashscreen.adIconNames.get(i), adCardHolder.image, Splashscreen.imageOptions, new SimpleImageLoadingListener() {

                    @Override
                    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
                        super.onLoadingComplete(str, view, bitmap);
                    }
                });
            } catch (Exception e) {
                // A failure for one icon is only logged, so the remaining cards still bind.
                e.printStackTrace();
            }
        }
    }
}
