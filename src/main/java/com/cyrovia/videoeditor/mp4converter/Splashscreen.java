/*
 * A launch screen that shows an interstitial ad, allows its two entry buttons only once storage
 * permission is granted, and fills a cross-promotion grid from a remote product list. onCreate
 * wires the buttons, starts the ad and stores the screen size in AdManager. When the device is
 * online, it also fetches a JSON product list with Volley. The response is filtered, split by icon
 * type and ordered by uid into static lists. populateAdGrid then copies the grid entries into
 * three parallel name, icon and URL lists, which GridAdapter and GridViewHolder read by index.
 */
package com.cyrovia.videoeditor.mp4converter;

import android.Manifest;
import android.app.NotificationManager;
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
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdManager;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdScreen;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.HomeScreen;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splashscreen extends AppCompatActivity {
    NativeExpressAdView adView;
    ImageLoader imageLoader;
    /**
     * Shared display options: the app icon stands in while an ad icon loads, when its URI is empty
     * and when loading fails. Loaded images are cached in memory and on disk.
     */
    public  static DisplayImageOptions imageOptions;
    /**
     * Static, so code outside this activity can post to it. A message with what == 111 finishes
     * this screen and any other message is ignored. It is reassigned on every onCreate, so it
     * targets the newest instance.
     */
    public static Handler handler;
    AdHelper adHelper = new AdHelper();
    JSONArray products = null;
    /**
     * Holds one boolean per permission name, set once that permission has been requested through a
     * button. It is assigned at the end of onCreate, which is still before any click can reach the
     * listeners that read it.
     */
    public static SharedPreferences permissionPrefs;
    /**
     * Grid ads (icon type 1) in ascending uid order, rebuilt from gridAdsAll on each server
     * response.
     */
    public static ArrayList<HashMap<String, String>> gridAds = new ArrayList<>();
    /**
     * Grid ads in the order the server sent them, before sorting.
     */
    public  static  ArrayList<HashMap<String, String>> gridAdsAll = new ArrayList<>();
    /**
     * Non-grid ads in ascending uid order.
     */
    public  static  ArrayList<HashMap<String, String>> interAds = new ArrayList<>();
    /**
     * Set when a non-grid ad with uid 100 arrives; nothing in this class resets it to false.
     */
    public static boolean hasUid100 = false;
    /**
     * Prefixed to an ad's "name" value to form its icon URL.
     */
    public static String imageBaseUrl = "http://ads.example/videoplayerads/image/";
    // For server
    public static String productsUrl = "http://ads.example/videoplayerads/get_all_products.php";
    int position = 0;
    /**
     * Grid uids collected while parsing; they are sorted afterwards and drive the order of
     * gridAds.
     */
    ArrayList<Integer> uidsGrid = new ArrayList<Integer>();
    /**
     * Non-grid ads in server order.
     */
    public  static ArrayList<HashMap<String, String>> interAdsAll = new ArrayList<>();
    ArrayList<Integer> uidsInter = new ArrayList<Integer>();
    /**
     * adIconNames, adAppNames and adUrls are parallel: index i of each comes from gridAds entry i,
     * so the adapter and the click handlers can use one position for all three.
     */
    public static ArrayList<String> adIconNames = new ArrayList<String>();
    public static ArrayList<String> adAppNames = new ArrayList<String>();
    public static ArrayList<String> adUrls = new ArrayList<String>();
    /**
     * Set just before the app's system settings page is opened from a permission dialog.
     */
    public static boolean permissionSettingsOpened = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // Starts the shared interstitial through AdManager; the check further down shows it only
        // if it has already loaded by then.
        AdManager.loadInterstitial(getResources().getString(R.string.inter_ad), this);
        InterstitialAd interstitial;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.appicon)
                .showImageOnFail(R.drawable.appicon)
                .showImageOnLoading(R.drawable.appicon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message m) {
                if(m.what == 111){
                    finish();
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });

        // Opens HomeScreen when storage is already granted. Otherwise it picks one of three ways
        // to ask, then marks storage as asked.
        findViewById(R.id.button).setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(Splashscreen.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The rationale flag is true after an earlier denial where the user did not choose
                // "don't ask again". A dialog explains first, then re-requests storage together
                // with both contacts permissions.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Splashscreen.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {



                    AlertDialog.Builder builder = new AlertDialog.Builder(Splashscreen.this);
                    builder.setTitle("Need Permission");
                    builder.setMessage("This app needs storage permission & Contact.");
                    builder.setPositiveButton("Grant", (dialog, which) -> {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Splashscreen.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 100);
                    });
                  builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else if (permissionPrefs.getBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Splashscreen.this);
                    builder.setTitle("Need Permission");
                    builder.setMessage("This app needs storage permission & Contact.");
                    builder.setPositiveButton("Grant", (dialog, which) -> {
                        dialog.cancel();
                        permissionSettingsOpened = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(),"Go to Permissions to Grant Storage & Contact", Toast.LENGTH_LONG).show();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else {
                    // First request: storage only, under request code 100.
                    ActivityCompat.requestPermissions(Splashscreen.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
                // Runs after every branch, including Cancel in either dialog and before the user
                // answers the system prompt. Any later tap that gets no rationale therefore takes
                // the settings branch instead of a fresh request.
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                editor.commit();
            }
            else
            {
                startActivity(new Intent(Splashscreen.this, HomeScreen.class));
            }
        });

        // Same permission flow as the first button, but once storage is granted it opens
        // HomeScreenAudio.
        findViewById(R.id.button2).setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(Splashscreen.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(Splashscreen.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {



                    AlertDialog.Builder builder = new AlertDialog.Builder(Splashscreen.this);
                    builder.setTitle("Need Permission");
                    builder.setMessage("This app needs storage permission & Contact.");
                    builder.setPositiveButton("Grant", (dialog, which) -> {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(Splashscreen.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 100);
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else if (permissionPrefs.getBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Splashscreen.this);
                    builder.setTitle("Need Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", (dialog, which) -> {
                        dialog.cancel();
                        permissionSettingsOpened = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(),"Go to Permissions to Grant Storage & Contact", Toast.LENGTH_LONG).show();
                    });
                    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(Splashscreen.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
                SharedPreferences.Editor editor = permissionPrefs.edit();
                editor.putBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                editor.commit();
            }
            else
            {
                startActivity(new Intent(Splashscreen.this, HomeScreenAudio.class));
            }
        });
        // Clears every notification this app has posted.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        // The shared ad is shown only if it has already finished loading. Otherwise a separate
        // interstitial is requested and shows itself from onAdLoaded; a failed load leaves the
        // splash screen without an ad.
        if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
            AdManager.interstitialAd.show();
        }else {
            interstitial = new InterstitialAd(Splashscreen.this);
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
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }

        //Screen Width fetch

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Stored statically for populateAdGrid and GridViewHolder, which size their views from it.
        // This runs before the request is queued, so the values exist when the response arrives.
        AdManager.screenWidth = displaymetrics.widthPixels;
        AdManager.displayHeight = displaymetrics.heightPixels;
        // Offline launches skip the request: the static lists keep whatever they already held and
        // populateAdGrid is not called.
        if (isOnline()) {
            String getUrl = productsUrl;
            StringRequest productsRequest = new StringRequest(getUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            try {
                                // Expects an object with a "products" array. A missing key or
                                // malformed body throws JSONException, which skips the rest of the
                                // parsing but still reaches populateAdGrid below.
                                JSONObject jsonObj = new JSONObject(response);
                                products = jsonObj.getJSONArray("products");
                                // All six lists are cleared before parsing, so a repeat response
                                // replaces the ads instead of appending to them.
                                gridAdsAll.clear();
                                uidsGrid.clear();
                                interAdsAll.clear();
                                uidsInter.clear();
                                interAds.clear();
                                gridAds.clear();
                                for (int i = 0; i < products.length(); i++) {
                                    JSONObject objs = products.getJSONObject(i);
                                    // Products whose URL contains this app's package name are
                                    // dropped.
                                    if (objs.getString("url").contains(getPackageName())) {
                                        continue;
                                    }
                                    // The package name is cut from the store URL. For
                                    // "...details?id=a.b.c&hl=en", the text after the first '=' is
                                    // "a.b.c&hl=en" and the part before '&' is "a.b.c". Apps
                                    // already installed on the device are not promoted.
                                    if (isAppInstalled(objs.getString("url").split("=")[1].split("&")[0])) {
                                    } else {
                                        String uid, name, url, appName, iconType;
                                        System.out.println("llllllllllllllllllllllllllll>>>>>" + objs.getString("url").split("=")[1].replace("&", "").replace("hl", "").replace("=", "").replace("en", ""));
                                        uid = objs.getString("uid");
                                        name = objs.getString("name");
                                        url = objs.getString("url");
                                        appName = objs.getString("appname");
                                        iconType = objs.getString("icontype");
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("uid", uid);
                                        map.put("name", name);
                                        map.put("url", url);
                                        map.put("appname", appName);
                                        map.put("icon", iconType);
                                        // Icon type 1 marks a grid ad; any other number goes to
                                        // the non-grid list.
                                        if (Integer.parseInt(iconType) == 1) {
                                            gridAdsAll.add(map);
                                            uidsGrid.add(Integer.parseInt(uid));
                                        } else {
                                            if (Integer.parseInt(uid) == 100)
                                                hasUid100 = true;
                                            interAdsAll.add(map);
                                            uidsInter.add(Integer.parseInt(uid));
                                        }
                                    }
                                }
                                // Orders ads by uid. For grid uids 7, 3, 5 the sorted list is 3,
                                // 5, 7, and the nested loop appends every gridAdsAll entry whose
                                // uid is 3, then 5, then 7. The Integer from the list is unboxed
                                // against the parsed int, so the comparison is numeric. A uid that
                                // occurs twice appears twice in the sorted list and matches both
                                // entries each time, giving four copies.
                                Collections.sort(uidsGrid);
                                for (int i = 0; i < uidsGrid.size(); i++) {
                                    for (int j = 0; j < gridAdsAll.size(); j++) {
                                        if (uidsGrid.get(i) == Integer.parseInt(gridAdsAll.get(j).get("uid"))) {
                                            gridAds.add(gridAdsAll.get(j));
                                        }
                                    }
                                }
                                // The same uid ordering, applied to the non-grid ads.
                                Collections.sort(uidsInter);
                                for (int i = 0; i < uidsInter.size(); i++) {
                                    for (int j = 0; j < interAdsAll.size(); j++) {
                                        if (uidsInter.get(i) == Integer.parseInt(interAdsAll.get(j).get("uid"))) {
                                            interAds.add(interAdsAll.get(j));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Called after success and after a JSON failure alike, so the grid is
                            // rebuilt from whatever the lists hold at that point.
                            populateAdGrid();
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            // Add the request to the RequestQueue.
            Volley.newRequestQueue(this).add(productsRequest);
        }
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
    }
    /**
     * Rebuilds the three parallel lists from gridAds, binds them to a three-column grid and shows
     * the first grid ad in the top row. The whole body sits in one try, so any exception stops it
     * partway.
     */
    void populateAdGrid(){
        // Cleared first, so stale entries from an earlier response cannot shift the indexes.
        adAppNames.clear();
        adIconNames.clear();
        adUrls.clear();
        try {
            for (int i = 0; i < gridAds.size(); i++) {
                adAppNames.add(gridAds.get(i).get("appname"));
                adIconNames.add(gridAds.get(i).get("name"));
                adUrls.add(gridAds.get(i).get("url"));
            }
            GridLayoutManager manager;
            manager = new GridLayoutManager(this, 3 );
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(manager);
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter keeps this same list object, so its item count follows adIconNames.
            GridAdapter gridAdapter = new GridAdapter(this, adIconNames);

            recyclerView.setAdapter(gridAdapter);
            adAppNames.size();

            ImageView imageIcon = (ImageView) findViewById(R.id.topadicon);
            LinearLayout linearIcon = (LinearLayout) findViewById(R.id.lineartopAd);
            linearIcon.setVisibility(View.VISIBLE);
            TextView titleAd = (TextView) findViewById(R.id.topadname);
            titleAd.setVisibility(View.VISIBLE);
            TextView titleAds = (TextView) findViewById(R.id.topadsinstall);
            titleAds.setVisibility(View.VISIBLE);
            // Makes the install label pulse continuously.
            setAlphaAnimation(titleAds);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageIcon.getLayoutParams();
            // Sizes come from the stored screen width: at 1080 px the icon is 216 x 216 and the
            // install label 270 x 135.
            params1.width = AdManager.screenWidth / 5;
            params1.height = AdManager.screenWidth / 5;
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) titleAds.getLayoutParams();
            params2.width = AdManager.screenWidth / 4;
            params2.height = AdManager.screenWidth / 8;
            // Image errors are caught here, so the title and click handler below are still set.
            try {
                ImageLoader.getInstance().displayImage(imageBaseUrl + adIconNames.get(0), imageIcon, imageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no grid ads, get(0) throws and the outer catch ends the method. The top row
            // stays visible but has no title or click handler.
            titleAd.setText(adAppNames.get(0));

            // The top row opens the first grid ad, the same one whose icon and name it shows.
            linearIcon.setOnClickListener(view -> openLink(adUrls.get(0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Has the View-parameter signature that a layout onClick attribute requires; opens a fixed
     * store listing.
     */
    public void gotopro(View view) {
        openLink("market://details?id=com.sampledev.musiceditor.mp3editorpro.songcutterpro");
    }
    /**
     * Tries the given URI first. If no app can handle it, retries with a web store page built from
     * the URI's id query parameter.
     */
    private void openLink(String playStoreUrl) {
        Uri uri = Uri.parse(playStoreUrl);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack once the user leaves it. NEW_DOCUMENT
        // together with MULTIPLE_TASK opens it as a separate task each time.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The app's web store page; if no app opens that either, the tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + uri.getQueryParameter("id"))));
            } catch (ActivityNotFoundException webError) {
                webError.printStackTrace();
            }
        }
    }

    /**
     * Fades between 60% and full opacity over 300 ms each way. With REVERSE, one full pulse takes
     * 600 ms, repeated until the view's animation is cleared.
     */
    public void setAlphaAnimation(View v) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation
                .setDuration(300);

        alphaAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Takes a package name despite the parameter's name. A lookup miss raises
     * NameNotFoundException, which is read as not installed.
     */
    private boolean isAppInstalled(String url) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    /**
     * Opens this app's own listing in a store app, falling back to the web page when no store app
     * handles the market URI.
     */
    protected void rateUs() {
        String packageName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(intent);
        }
    }
    /**
     * When online, back opens AdScreen instead of leaving; when offline, it asks before exiting.
     */
    @Override
    public void onBackPressed() {
        if (isOnline()) {
            startActivity(new Intent(this, AdScreen.class));
        }else {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
            // set title
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setTitle("Exit...");
            // set dialog message
            alertDialogBuilder
                    .setMessage("Do you want to Exit?")
                    .setPositiveButton("Yes", (dialog, which) -> {
                        Splashscreen.this.finish();
                        // After finishing, the whole process is killed, so nothing from this app
                        // keeps running.
                        android.os.Process.killProcess(android.os.Process.myPid());

                    })

                    .setNegativeButton("No",(dialog, which) -> dialog.cancel())


                    .setNeutralButton("Rate Us",(dialog, which) -> {
                       rateUs();
                        dialog.cancel();
                    });
            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView = null;
        }
    }

    /**
     * One grid cell: its sizes come from the stored screen width, and a tap opens the URL at its
     * adapter position in adUrls.
     */
    public final class GridViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView adIcon;
        TextView adAppName;
        CardView adCard;

        public GridViewHolder(final View v) {
            super(v);
            v.setOnClickListener(this);
            adIcon = (ImageView) v.findViewById(R.id.android_gridview_image_ads);
            adAppName = (TextView) v.findViewById(R.id.appname_gridview_ads);
            adCard = (CardView) v.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) adCard.getLayoutParams();
            // At 1080 px the card is 308 x 270 (1080 / 3.5 = 308.57, truncated by the cast) and
            // the icon 180 x 180.
            params1.width = (int) (AdManager.screenWidth / 3.5);
            params1.height = AdManager.screenWidth / 4;
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) adIcon.getLayoutParams();
            params2.width = AdManager.screenWidth / 6;
            params2.height = AdManager.screenWidth / 6;
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the item's current index, which matches adUrls because
            // binding uses the same parallel lists.
            int pos = getAdapterPosition();
            openLink(adUrls.get(pos));
        }
    }

    /**
     * Serves one cell per entry of the list passed in; binding reads adAppNames and adIconNames at
     * the same index.
     */
    public final class GridAdapter extends RecyclerView.Adapter {
        private Context context;
        ArrayList<String> iconNames = new ArrayList<>();
        public GridAdapter(Context c, ArrayList<String> iconName) {
            context = c;
            iconNames = iconName;
        }
        @Override
        public int getItemCount() {
            return iconNames.size();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            GridViewHolder viewHolder = new GridViewHolder(v);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final GridViewHolder holder = (GridViewHolder) viewHolder;
            // Name and icon URL come from the static parallel lists, so position i here is the
            // same ad a tap at i opens.
            holder.adAppName.setText(adAppNames.get(i));
            try {
                ImageLoader.getInstance().displayImage(imageBaseUrl + adIconNames.get(i), holder.adIcon, imageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
