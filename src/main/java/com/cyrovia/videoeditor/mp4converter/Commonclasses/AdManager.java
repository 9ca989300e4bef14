/*
 * Holds process-wide static state for other screens: folder paths, path lists, screen size, index
 * counters and one interstitial ad. loadInterstitial replaces that shared ad with a new one and
 * starts loading it. After the first call, every close of the ad starts loading the next one, so
 * screens that check interstitialAd may find a loaded ad.
 */
package com.cyrovia.videoeditor.mp4converter.Commonclasses;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public final class AdManager {

    public static AdManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; all other
     * members are static and need no instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
            return instance;
        }
        return instance;
    }

    public static ArrayList<String> paths = new ArrayList<>();
    public static ArrayList<String> folders = new ArrayList<>();
    public static ArrayList<String> files = new ArrayList<>();
    public static int displayHeight = 0;
    public static String defaultFolder = "/storage/emulated/0/";
    public static String defaultMediaFolder = "/sdcard/media/audio";
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int currentIndex = 0;

    public static int fileCount = 0;

    public static int pageIndex = 0;


    public static InterstitialAd interstitialAd;
    public static void loadInterstitial(String id, final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(id);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Every close loads a new shared ad with the inter_ad unit id, whatever id the
                // first call passed, and attaches this same listener setup again.
                loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
            }
        });
    }


}
