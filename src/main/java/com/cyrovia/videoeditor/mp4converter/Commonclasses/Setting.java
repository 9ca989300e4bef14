/*
 * A settings screen that lets the user pick a default music folder, send mail, rate the app, and
 * open the developer page, About and the privacy link. The chosen folder is kept in
 * SharedPreferences and copied into AdManager.defaultFolder so other screens see it. onCreate also
 * shows an interstitial: the shared AdManager one if it has loaded, otherwise a new one that shows
 * itself once loaded. When online, it fills a three-column grid of promoted apps and a full-screen
 * promo frame from Splashscreen's static lists. GridAdapter and GridItemHolder bind those lists by
 * position and size the cells from AdManager.screenWidth. Back first closes a visible promo frame
 * and only then leaves the screen.
 */
package com.cyrovia.videoeditor.mp4converter.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrovia.videoeditor.mp4converter.FileChooserActivity;
import com.cyrovia.videoeditor.mp4converter.FolderPickerDialog;
import com.cyrovia.videoeditor.mp4converter.Splashscreen;

import java.io.File;
import java.util.ArrayList;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

public class Setting extends Activity implements View.OnClickListener {
    /**
     * Menu rows. Each one gets this activity as its click listener, and onClick tells them apart
     * by reference.
     */
    TextView infoText, storageText, emailText, rateText, moreText, aboutText, privacyText;

    /**
     * Holds the chosen folder under the DEFAULT_MUSIC_FOLDER key, which the folder picker writes
     * and onCreate reads back on each start.
     */
    SharedPreferences prefs;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        infoText = (TextView) findViewById(R.id.info);
        storageText = (TextView) findViewById(R.id.storage);
        emailText = (TextView) findViewById(R.id.email);
        rateText = (TextView) findViewById(R.id.rate);
        moreText = (TextView) findViewById(R.id.more);
        aboutText = (TextView) findViewById(R.id.about);
        privacyText = (TextView) findViewById(R.id.privacy);

        infoText.setOnClickListener(this);
        storageText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        privacyText.setOnClickListener(this);


        adView = (AdView) findViewById(R.id.adView);

        prefs = getSharedPreferences("com.cyrovia.videoeditor.mp4converter", MODE_PRIVATE);

        // A stored folder takes priority over FileChooserActivity.musicDirectory, and the result
        // is copied into the shared AdManager.defaultFolder.
        AdManager.defaultFolder = prefs.getString("com.cyrovia.videoeditor.mp4converter.DEFAULT_MUSIC_FOLDER", FileChooserActivity.musicDirectory);//added to set the directory
        infoText.setText("" + AdManager.defaultFolder);

        // The promo grid is set up only when online; offline the RecyclerView gets no adapter and
        // stays empty.
        if (isNetworkAvailable()) {
            final GridLayoutManager lLayout = new GridLayoutManager(Setting.this, 3);
            final RecyclerView gridView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            gridView.setHasFixedSize(true);
            gridView.setLayoutManager(lLayout);
            // Items come from adIconNames, and bound cells also index adAppNames by the same
            // position, so both lists must be at least as long as the item list.
            gridView.setAdapter(new GridAdapter(Setting.this, Splashscreen.adIconNames));

        }

        //Interstial for screens Setting
        if (AdManager.interstitialAd != null) {
            // A shared interstitial that has finished loading is shown at once, and no new request
            // is made.
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();
            } else {
                //init Interstitial
                final InterstitialAd interstitial = new InterstitialAd(Setting.this);
                // When the shared ad is not loaded yet, a separate ad is requested with the
                // inter_ad unit id. Its listener shows it as soon as it loads, which may be well
                // after the screen opened, and closing it loads nothing further.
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
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        } else {
            //init Interstitial
            final InterstitialAd interstitial = new InterstitialAd(this);
            // When no shared interstitial exists, the same one-shot load-and-show path as above is
            // used.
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
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }

        // Both views must be found before showInterAd runs, since it reads these fields.
        interAdFrame = (FrameLayout) findViewById(R.id.interAdFrame);
        interImage = (ImageView) findViewById(R.id.Interimage);
        showInterAd();
    }

    ImageView interImage;
    FrameLayout interAdFrame;

    /**
     * Does nothing when offline or when interAds has no entry to show; the frame then keeps its
     * layout visibility.
     */
    private void showInterAd() {
        if (!isNetworkAvailable() || Splashscreen.interAds.size() <= (Splashscreen.hasUid100 ? 1 : 0)) return;
        interAdFrame.setVisibility(View.VISIBLE);
        // With hasUid100 set, the first entry is skipped, so the list then needs at least two
        // entries, as checked above.
        int index = Splashscreen.hasUid100 ? 1 : 0;
        // Pick the first ad whose app is not installed yet
        for (int i = index; i < Splashscreen.interAds.size(); i++) {
            // Each "url" must contain '='. For example, ...details?id=com.example.app&hl=en splits
            // to "com.example.app&hl", whose part before "&" is com.example.app.
            String url = Splashscreen.interAds.get(i).get("url");
            // Package name taken from the store link's query
            String url2 = url.split("=")[1].split("&")[0];

            // An installed package makes the loop move on. If every candidate is installed, index
            // keeps its starting value, so the first candidate (0, or 1 with hasUid100) is shown
            // anyway.
            if (!isPackageInstalled(url2)) {
                index = i;
                break;
            }
        }

        final ImageView image = interImage;
        // The entry's name is an image file name appended to imageBaseUrl.
        String icon = Splashscreen.interAds.get(index).get("name");
        try {
            // The image view is made visible only in onLoadingComplete. A failed download
            // therefore leaves it at its layout visibility, while the frame itself is already
            // visible.
            ImageLoader.getInstance().displayImage(Splashscreen.imageBaseUrl + icon, image, Splashscreen.imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    image.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copied into a final local so the click listener opens the same entry whose image was
        // drawn.
        final int position = index;
        interAdFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The url is read again at tap time from the same list position; the empty-string
                // prefix turns a null value into the text "null".
                String url = "" + Splashscreen.interAds.get(position).get("url");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the opened page off the back stack. NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in its own task, separate from this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The app's web store page; if no app opens that either, the tap does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + uri.getQueryParameter("id"))));
                    } catch (ActivityNotFoundException webError) {
                        webError.printStackTrace();
                    }
                }
                // The frame hides after any tap, whether or not an activity was started.
                interAdFrame.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            // While the promo frame is showing, back closes it and stays on this screen; the next
            // press leaves.
            if (interAdFrame.getVisibility() == View.VISIBLE) {
                interAdFrame.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception while checking the frame falls back to the normal back behaviour.
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    /**
     * Has the View-parameter signature that a layout's android:onClick attribute requires; it only
     * hides the promo frame.
     */
    public void closeinterad(View v) {
        interAdFrame.setVisibility(View.GONE);
    }

    private boolean isPackageInstalled(String bundleId) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is what makes the result false. The returned info itself is discarded.
            pm.getPackageInfo(bundleId, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Check if the device is connected to Internet
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so both the null
        // check and isConnected must pass before this reports true.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Rows are matched by reference to the fields set in onCreate, so a click from any other
        // view does nothing.
        if (v == emailText) {
            try {
                String app_version = null;
                try {
                    app_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName", Toast.LENGTH_SHORT).show();
                }

                // ACTION_VIEW on a mailto: URI asks a mail app to open a draft addressed to the
                // EmailofAuthor string. A missing string resource ends in the catch below.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("mailto:" + getResources().getString(R.string.EmailofAuthor)));
                startActivity(intent);
            } catch (Resources.NotFoundException e) {

                try {
                    e.printStackTrace();
                } catch (Resources.NotFoundException exception) {

                    exception.printStackTrace();
                }
            }
        } else if (v == storageText || v == infoText) {
            // Both the folder row and the folder label open the same picker.
            FolderPickerDialog dialog = new FolderPickerDialog(Setting.this);
            dialog.listener = new FolderPickerDialog.OnFolderSelectedListener() {

                @Override
                public void onFolderSelected(File selectedFolder) {
                    // apply() writes to disk in the background but updates the in-memory
                    // preferences at once, so the getString just below already sees the new path.
                    prefs.edit().putString("com.cyrovia.videoeditor.mp4converter.DEFAULT_MUSIC_FOLDER", selectedFolder.getAbsolutePath()).apply();
                    View view = findViewById(R.id.settings_activity_layout_root);
                    final String SELECTED_DIRECTORY = prefs.getString("com.cyrovia.videoeditor.mp4converter.DEFAULT_MUSIC_FOLDER", FileChooserActivity.musicDirectory);
                    infoText.setText(SELECTED_DIRECTORY);
                    AdManager.defaultFolder = SELECTED_DIRECTORY; // Set Directory everywhere
                }

            };
            dialog.dialog.show();
        } else if (v == rateText) {
            rateUs();
        } else if (v == moreText) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The developerName resource is appended as-is to the store's developer page URL.
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + (getResources().getString(R.string.developerName))));
            startActivity(intent);
        } else if (v == aboutText) {
            Intent i = new Intent(this, About.class);
            startActivity(i);
        } else if (v == privacyText) {
            // Privacylink must hold a full URL; ACTION_VIEW opens it in whichever app handles that
            // scheme.
            Uri uri = Uri.parse(getResources().getString(R.string.Privacylink));
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        }
    }

    private void rateUs() {
        // The market: scheme asks a store app to open this app's own listing. If nothing handles
        // it, the catch opens the same listing over http in a browser.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Same flags as the promo links, so the store opens in its own task and stays out of this
        // screen's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Binds the promo grid. The item count comes from the list passed in, while titles and icons
     * are read from Splashscreen's lists at the same position.
     */
    public final class GridAdapter extends RecyclerView.Adapter {

        ArrayList<String> items = new ArrayList<String>();


        public GridAdapter(Context context, ArrayList<String> items) {

            this.context = context;
            this.items = items;

        }

        private Context context;

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            GridItemHolder holder = (GridItemHolder) viewHolder;
            // Position indexes adAppNames directly, so a name list shorter than the items throws
            // here during binding.
            holder.appNameText.setText(Splashscreen.adAppNames.get(position));
            try {
                // The icon URL is imageBaseUrl plus the icon file name; the completion listener
                // only calls super, so the holder needs no extra step after loading.
                ImageLoader.getInstance().displayImage(Splashscreen.imageBaseUrl + Splashscreen.adIconNames.get(position), holder.gridImage, Splashscreen.imageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated with no parent, so its root's layout_ attributes are not
            // applied. The holder casts the card's params to FrameLayout.LayoutParams, so the card
            // must sit directly inside a FrameLayout in that layout.
            View viewlayoutItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            final GridItemHolder itemHolder = new GridItemHolder(viewlayoutItem);
            return itemHolder;
        }
    }

    /**
     * One grid cell. Tapping anywhere in the cell opens that position's store link.
     */
    public final class GridItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView gridImage;
        TextView appNameText;
        CardView cardView;

        public GridItemHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            gridImage = (ImageView) v.findViewById(R.id.android_gridview_image_ads);
            appNameText = (TextView) v.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) v.findViewById(R.id.card_view_ads_item);
            // Sizes come from AdManager.screenWidth. At 1080 px the card is (int)(1080 / 3.5) =
            // 308 wide and 1080 / 4 = 270 high, and the icon is 1080 / 6 = 180 square; at 0, all
            // become 0.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params.width = (int) (AdManager.screenWidth / 3.5);
            params.height = (AdManager.screenWidth / 4);
            LinearLayout.LayoutParams gridImageParam = (LinearLayout.LayoutParams) gridImage.getLayoutParams();
            gridImageParam.width = AdManager.screenWidth / 6;
            gridImageParam.height = AdManager.screenWidth / 6;
        }

        @Override
        public final void onClick(View view) {
            // The adapter position indexes adUrls, which must line up with the adapter items.
            int position = getAdapterPosition();
            String url = Splashscreen.adUrls.get(position);
            Uri uri = Uri.parse(url);
            // Same flags and web-store fallback as the promo frame's click handler, applied to the
            // grid entry's url.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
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
    }

}
