/*
 * Exercises Splashscreen and the screens it leads to, against a local HTTP server that serves a
 * products JSON and a small PNG under /img/. setUp points Splashscreen's static productsUrl and
 * imageBaseUrl at that server and clears its static ad lists and flags. Those statics outlive each
 * activity, so without the reset one test's promoted apps would carry into the next. Tests that
 * need no network call offline() before opening a screen. fetched() instead serves PRODUCTS,
 * installs one listed package and waits for the top ad, so later screens read filled lists. served
 * records every requested path so tests can check which icons were fetched.
 */
package com.cyrovia.videoeditor.mp4converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovia.videoeditor.mp4converter.Commonclasses.About;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AdScreen;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.AlarmReceiver;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.HomeScreen;
import com.cyrovia.videoeditor.mp4converter.Commonclasses.Setting;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import makemp3frommp3.videoconvterforandroid.mp4timp4.R;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Every product url in PRODUCTS is this prefix plus a package plus a language suffix, so the
     * expected store links are built from it too.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Also the name of the shared-preferences file the folder picker writes to; FOLDER_KEY is the
     * key inside it.
     */
    private static final String PREFS = "com.cyrovia.videoeditor.mp4converter";
    private static final String FOLDER_KEY = PREFS + ".DEFAULT_MUSIC_FOLDER";
    /** Own app, an installed app, two grid apps out of uid order and three inter ads, uid 100 among them. */
    private static final String PRODUCTS = "{\"products\":["
            + p(1, "own.png", "makemp3frommp3.videoconvterforandroid.mp4timp4", "Own", 1)
            + "," + p(2, "inst.png", "com.green.inst", "Installed", 1)
            + "," + p(9, "nine.png", "com.abc.nine", "Nine", 1)
            + "," + p(3, "three.png", "com.abc.three", "Three", 1)
            + "," + p(100, "hundred.png", "com.abc.hundred", "Hundred", 2)
            + "," + p(50, "fifty.png", "com.green.fifty", "Fifty", 2)
            + "," + p(7, "seven.png", "com.abc.seven", "Seven", 0) + "]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the server's handler thread appends to it while the test thread reads
     * it.
     */
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    /**
     * The test thread writes this in fetched() and the server thread reads it on every request,
     * hence volatile. The empty default means a screen opened online without fetched() finds no
     * products.
     */
    private volatile String products = "{\"products\":[]}";

    /**
     * Builds one product object in which every value is a JSON string, numbers included: p(3, ...)
     * yields "uid":"3". The ordering asserted later therefore depends on the code under test
     * parsing uid as a number.
     */
    private static String p(int uid, String name, String pkg, String appName, int iconType) {
        return "{\"uid\":\"" + uid + "\",\"name\":\"" + name + "\",\"url\":\"" + STORE + pkg + "&hl=en\",\"appname\":\""
                + appName + "\",\"icontype\":\"" + iconType + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 7 by 5 size marks the served icon: waitForIcon looks for width 7 to tell a
        // downloaded bitmap from any drawable the view started with.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            served.add(path);
            // Any path under /img/ gets the same PNG whatever file name is asked for; every other
            // path gets the current products JSON.
            byte[] body = path.startsWith("/img/") ? png.toByteArray() : products.getBytes("UTF-8");
            // Passing the exact length sends a fixed-length response, which the output stream
            // below must then fill completely.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body in try-with-resources completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Splashscreen.productsUrl = base + "/products";
        Splashscreen.imageBaseUrl = base + "/img/";
        // Splashscreen keeps these lists in static fields, so they survive from one test to the
        // next unless cleared here.
        for (List<?> list : Arrays.asList(Splashscreen.gridAds, Splashscreen.gridAdsAll, Splashscreen.interAds,
                Splashscreen.interAdsAll, Splashscreen.adIconNames, Splashscreen.adAppNames, Splashscreen.adUrls)) {
            list.clear();
        }
        // Both flags are static too; tests later set hasUid100 by hand and assert on
        // permissionSettingsOpened.
        Splashscreen.hasUid100 = false;
        Splashscreen.permissionSettingsOpened = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void offline() {
        // Setting no active network makes the connectivity check report offline, so the screens
        // are tested without promoted apps.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Registers a package with the shadow package manager so the code under test sees it as
     * installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Splashscreen online with PRODUCTS served, once the promoted apps are in. */
    private Splashscreen fetched() throws Exception {
        products = PRODUCTS;
        // com.green.inst is the product named Installed, so its absence from the grid shows the
        // installed-app exclusion.
        install("com.green.inst");
        Splashscreen splash = open(Splashscreen.class);
        // The top ad becoming visible is taken as the sign that the products arrived and the lists
        // and grid are filled.
        Fakes.waitUntil(() -> splash.findViewById(R.id.lineartopAd).getVisibility() == View.VISIBLE);
        return splash;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Every direct child of the grid is cast to a row ViewGroup. Items are gathered row by row,
     * left to right, so list order matches reading order and index 1 is the second app shown.
     */
    private static List<View> gridItems(Activity activity) {
        List<View> items = new ArrayList<>();
        ViewGroup grid = activity.findViewById(R.id.recyler_grid_ads);
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                items.add(row.getChildAt(c));
            }
        }
        return items;
    }

    private static List<String> gridNames(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View item : gridItems(activity)) {
            names.add(((TextView) item.findViewById(R.id.appname_gridview_ads)).getText().toString());
        }
        return names;
    }

    private static void waitForIcon(ImageView view) throws Exception {
        // Waits for a bitmap exactly 7 wide, so only the icon served by the local server counts as
        // loaded.
        Fakes.waitUntil(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 7);
    }

    private static View withText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws when no view carries the text, which fails the test at the missing label.
        return found.get(0);
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the work the click posted to the main thread before the caller checks its
        // effects.
        ShadowLooper.idleMainLooper();
    }


    @Test
    public void withStorageTheButtonsOpenTheTwoHomeScreens() {
        // Offline, with storage granted, each button starts its home screen directly instead of
        // asking.
        offline();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Splashscreen splash = open(Splashscreen.class);
        splash.findViewById(R.id.button).performClick();
        Intent video = next(splash);
        assertEquals(HomeScreen.class.getName(), target(video));
        splash.findViewById(R.id.button2).performClick();
        Intent audio = next(splash);
        assertEquals(HomeScreenAudio.class.getName(), target(audio));
        // Both screens open with the ad stand-in filling nothing.
        assertNotNull(Robolectric.buildActivity(HomeScreen.class, video).setup().get());
        assertNotNull(Robolectric.buildActivity(HomeScreenAudio.class, audio).setup().get());
    }

    @Test
    public void withoutStorageTheButtonsAskThenExplainThenOpenTheSettingsPage() {
        offline();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Splashscreen splash = open(Splashscreen.class);
        ShadowActivity shadow = shadowOf(splash);
        for (int button : new int[]{R.id.button, R.id.button2}) {
            // Clearing the permissionStatus preferences before each button returns the screen to
            // the state of the first button's first tap.
            splash.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE).edit().clear().commit();
            rationale(false);
            splash.findViewById(button).performClick();
            ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
            assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(first.requestedPermissions));
            // The storage request must go out with request code 100.
            assertEquals(100, first.requestCode);
            // The first ask goes straight to the system request and shows no dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // Rationale due: "Need Permission", whose Grant asks for storage and contacts.
            rationale(true);
            // Now the rationale is due, so the tap must show the dialog first, and Grant requests
            // storage together with the two contacts permissions.
            needPermission(splash, button);
            assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS), Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));

            // Asked before, no rationale: Grant opens the app's settings page.
            while (shadow.getNextStartedActivityForResult() != null) {
                // drops the system's permission requests
            }
            rationale(false);
            needPermission(splash, button);
            // The started-for-result queue was drained above, so this entry is the settings page
            // opened by Grant and not a leftover permission request.
            Intent page = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
            assertEquals("package:" + app.getPackageName(), page.getDataString());
            assertTrue(Splashscreen.permissionSettingsOpened);
            // Resetting the static flag and the recorded dialogs keeps the second button's pass
            // from passing on the first button's results.
            Splashscreen.permissionSettingsOpened = false;
            ShadowAlertDialog.reset();
        }
    }

    /**
     * Sets the answer shouldShowRequestPermissionRationale gives for storage. Together with the
     * cleared preferences, this decides whether a tap requests directly or shows the dialog.
     */
    private void rationale(boolean due) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, due);
    }

    /** Taps the button, expects "Need Permission" and taps its Grant. */
    private static void needPermission(Activity splash, int button) {
        splash.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Need Permission", shadowOf(dialog).getTitle().toString());
        // Pressing Grant must also dismiss the dialog, as checked next.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }


    @Test
    public void onlineThePromotedAppsFillTheTopAdAndTheGrid() throws Exception {
        Splashscreen splash = fetched();
        // Own app and installed app left out; icontype 1 by uid into the grid, the rest by uid into the inter ads.
        assertEquals(Arrays.asList("Three", "Nine"), gridNames(splash));
        List<String> inter = new ArrayList<>();
        for (Map<String, String> ad : Splashscreen.interAds) {
            inter.add(ad.get("appname"));
        }
        // The inter ads are ordered by uid as numbers, 7, 50, 100. Compared as strings, "100"
        // would come before "50" and "7", so this order catches string sorting.
        assertEquals(Arrays.asList("Seven", "Fifty", "Hundred"), inter);
        // uid 100 appears among the products, so the flag is set.
        assertTrue(Splashscreen.hasUid100);

        // The top ad shows the first grid app, Three.
        assertEquals("Three", ((TextView) splash.findViewById(R.id.topadname)).getText().toString());
        View install = splash.findViewById(R.id.topadsinstall);
        assertEquals(View.VISIBLE, install.getVisibility());
        // A non-null animation shows the install button was given an animation.
        assertNotNull(install.getAnimation());
        waitForIcon(splash.findViewById(R.id.topadicon));
        for (View item : gridItems(splash)) {
            waitForIcon(item.findViewById(R.id.android_gridview_image_ads));
        }
        // Each icon is requested by its product's name under the image path.
        assertTrue(served.containsAll(Arrays.asList("/img/three.png", "/img/nine.png")));

        splash.findViewById(R.id.lineartopAd).performClick();
        assertEquals(STORE + "com.abc.three&hl=en", next(splash).getDataString());
        // Index 1 is Nine, the second app in grid order.
        gridItems(splash).get(1).performClick();
        assertEquals(STORE + "com.abc.nine&hl=en", next(splash).getDataString());
    }

    @Test
    public void theHomeScreensAndSettingShowTheSameGrid() throws Exception {
        // The screens below are opened without a fetch of their own, so they show the lists
        // fetched() left in Splashscreen's statics.
        fetched();
        for (Class<? extends Activity> type : Arrays.asList(HomeScreen.class, HomeScreenAudio.class, Setting.class)) {
            Activity screen = open(type);
            assertEquals(type.getSimpleName(), Arrays.asList("Three", "Nine"), gridNames(screen));
            waitForIcon(gridItems(screen).get(0).findViewById(R.id.android_gridview_image_ads));
            gridItems(screen).get(1).performClick();
            assertEquals(STORE + "com.abc.nine&hl=en", next(screen).getDataString());
            shadowOf(app).checkActivities(true); // no app opens the link: the tap does nothing
            gridItems(screen).get(1).performClick();
            // Switches the check back off so the next screen's first click is recorded again.
            shadowOf(app).checkActivities(false);
        }
    }

    @Test
    public void settingShowsTheFirstUninstalledInterAdAfterTheSkippedFirst() throws Exception {
        fetched();
        // Installed only after the fetch, so Fifty stays in interAds and any skip must happen when
        // Setting opens. With hasUid100 set, Seven is skipped as the first entry and Fifty as
        // installed, leaving Hundred.
        install("com.green.fifty");
        Setting setting = open(Setting.class);
        View frame = setting.findViewById(R.id.interAdFrame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        ImageView image = setting.findViewById(R.id.Interimage);
        waitForIcon(image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(served.contains("/img/hundred.png"));
        frame.performClick();
        assertEquals(STORE + "com.abc.hundred&hl=en", next(setting).getDataString());
        // Tapping the ad also hides the frame.
        assertEquals(View.GONE, frame.getVisibility());

        // Close, then Back, hide it; Back with it hidden leaves the screen.
        Setting closed = open(Setting.class);
        withText(closed.findViewById(R.id.interAdFrame), "Close").performClick();
        assertEquals(View.GONE, closed.findViewById(R.id.interAdFrame).getVisibility());
        Setting backed = open(Setting.class);
        backed.onBackPressed();
        assertEquals(View.GONE, backed.findViewById(R.id.interAdFrame).getVisibility());
        // The first Back only hides the frame and keeps the screen open.
        assertFalse(backed.isFinishing());
        backed.onBackPressed();
        assertTrue(backed.isFinishing());

        // Without uid 100 the first inter ad is shown.
        Splashscreen.hasUid100 = false;
        // hasUid100 is now false, so Seven, the first entry, is no longer skipped.
        Setting first = open(Setting.class);
        first.findViewById(R.id.interAdFrame).performClick();
        assertEquals(STORE + "com.abc.seven&hl=en", next(first).getDataString());

        // With uid 100 the only inter ad, none is shown.
        Splashscreen.hasUid100 = true;
        // Removing Seven and Fifty leaves Hundred alone. With hasUid100 set it is skipped as the
        // first entry, so nothing is left to show.
        Splashscreen.interAds.subList(0, 2).clear();
        assertEquals(View.GONE, open(Setting.class).findViewById(R.id.interAdFrame).getVisibility());
    }


    @Test
    public void backOfflineShowsTheExitDialog() {
        offline();
        Splashscreen splash = open(Splashscreen.class);
        splash.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit...", shadowOf(exit).getTitle().toString());
        // The negative button only closes the dialog and keeps the app open.
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        // The neutral button opens this app's own store page.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=" + app.getPackageName(), next(splash).getDataString());

        // Robolectric only records the kill.
        splash.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // Checks that the process of the running test was recorded as killed after Splashscreen
        // finished.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backOnlineOpensAdScreenWhoseYesClosesSplashAndNoReturns() throws Exception {
        // Online with products loaded, Back starts AdScreen instead of showing the exit dialog.
        Splashscreen splash = fetched();
        splash.onBackPressed();
        Intent adIntent = next(splash);
        assertEquals(AdScreen.class.getName(), target(adIntent));
        AdScreen no = Robolectric.buildActivity(AdScreen.class, adIntent).setup().get();
        withText(no.getWindow().getDecorView(), "No").performClick();
        assertTrue(no.isFinishing());
        // No closes only AdScreen and leaves Splashscreen open.
        assertFalse(splash.isFinishing());

        AdScreen yes = Robolectric.buildActivity(AdScreen.class, adIntent).setup().get();
        withText(yes.getWindow().getDecorView(), "Yes").performClick();
        // Idling lets the work posted by the Yes tap run before Splashscreen is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(yes.isFinishing());
        assertTrue(splash.isFinishing());
    }


    @Test
    public void goProOpensTheProStorePage() {
        offline();
        Splashscreen splash = open(Splashscreen.class);
        withText(splash.getWindow().getDecorView(), "Go Pro").performClick();
        Intent store = next(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market scheme is tried first, for the pro package.
        assertEquals("market://details?id=com.sampledev.musiceditor.mp3editorpro.songcutterpro", store.getDataString());

        // Without a store app, its web page.
        Fakes.browserOnly();
        withText(splash.getWindow().getDecorView(), "Go Pro").performClick();
        assertEquals(STORE + "com.sampledev.musiceditor.mp3editorpro.songcutterpro", next(splash).getDataString());
    }


    @Test
    public void settingRowsOpenMailStoreDeveloperAboutAndPrivacy() {
        offline();
        Setting setting = open(Setting.class);
        String[][] rows = {
                {"email", "mailto:" + setting.getString(R.string.EmailofAuthor)},
                {"rate", "market://details?id=" + app.getPackageName()},
                {"more", "https://play.google.com/store/apps/developer?id=" + setting.getString(R.string.developerName)},
                {"privacy", setting.getString(R.string.Privacylink)}};
        for (String[] row : rows) {
            // Looking up ids by name lets one loop cover the four rows; each must start an
            // ACTION_VIEW intent with the expected data.
            setting.findViewById(setting.getResources().getIdentifier(row[0], "id", setting.getPackageName())).performClick();
            Intent intent = next(setting);
            assertEquals(row[0], Intent.ACTION_VIEW, intent.getAction());
            assertEquals(row[0], row[1], intent.getDataString());
        }
        setting.findViewById(R.id.about).performClick();
        Intent aboutIntent = next(setting);
        assertEquals(About.class.getName(), target(aboutIntent));
        About about = Robolectric.buildActivity(About.class, aboutIntent).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        // The version text is fixed, not read from the package.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void storageAndInfoOpenTheFolderPickerWhoseOkSavesTheShownFolder() {
        offline();
        File root = Environment.getExternalStorageDirectory();
        File music = new File(root, "Music");
        // mkdirs returns false when the folder already exists, so isDirectory accepts that case.
        assertTrue(music.mkdirs() || music.isDirectory());
        Setting setting = open(Setting.class);
        // The info row goes first: its picker opens at the storage root and OK saves the root. The
        // storage row then selects Music, so OK saves Music.
        for (int row : new int[]{R.id.info, R.id.storage}) {
            setting.findViewById(row).performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(picker.isShowing());
            ListView list = (ListView) shadowOf(picker).getView();
            List<Object> names = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(list.getAdapter().getItem(i));
            }
            assertTrue(names.toString(), names.contains("Music"));
            if (row == R.id.storage) {
                list.performItemClick(null, names.indexOf("Music"), 0);
            }
            click(picker, DialogInterface.BUTTON_POSITIVE);
            String shown = (row == R.id.storage ? music : root).getAbsolutePath();
            // The saved path lands under FOLDER_KEY in the PREFS file, and the info row then shows
            // it.
            assertEquals(shown, app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(FOLDER_KEY, null));
            assertEquals(shown, ((TextView) setting.findViewById(R.id.info)).getText().toString());
        }
        // SettingsActivity reads the same preference, so it shows the folder saved last, Music.
        TextView used = open(SettingsActivity.class).findViewById(R.id.settings_default_music_folder);
        assertEquals(music.getAbsolutePath(), used.getText().toString());
    }


    @Test
    public void theNightlyAlarmPostsTheReminderWhoseDismissCancelsIt() {
        offline();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (Class<? extends Activity> home : Arrays.asList(HomeScreen.class, HomeScreenAudio.class)) {
            open(home);
            // getNextScheduledAlarm removes the alarm it returns, so the peek below being null
            // shows each home screen scheduled exactly one alarm.
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // A daily repeating alarm at 21:00 that delivers to AlarmReceiver.
            assertEquals(home.getSimpleName(), 21, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            assertEquals(AlarmReceiver.class.getName(), target(shadowOf(alarm.operation).getSavedIntent()));
            assertNull(alarms.peekNextScheduledAlarm());
        }
        // Reopening schedules a fresh alarm, since the checks above took the earlier ones off the
        // queue.
        open(HomeScreen.class);

        // The notifications switch of SettingsActivity turned off: nothing.
        android.widget.Switch noti = open(SettingsActivity.class).findViewById(R.id.notification_switch);
        // This click turns the notifications switch off, so firing the alarm must post nothing.
        noti.performClick();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        // 100 is the id the reminder notification is looked up under.
        assertNull(shadowOf(notifications).getNotification(100));

        // The second click turns the switch back on, so the next alarm posts the reminder.
        noti.performClick();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        Notification reminder = shadowOf(notifications).getNotification(100);
        assertEquals("Dismiss", reminder.actions[0].title.toString());
        Intent dismiss = shadowOf(reminder.actions[0].actionIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), target(dismiss));
        // NotificationActivity finishes as soon as it is set up, and the reminder must then be
        // gone.
        assertTrue(Robolectric.buildActivity(NotificationActivity.class, dismiss).setup().get().isFinishing());
        assertNull(shadowOf(notifications).getNotification(100));
    }
}
