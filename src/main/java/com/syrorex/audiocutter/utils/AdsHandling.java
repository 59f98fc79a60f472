/*
 * Keeps one shared object that loads an interstitial ad and decides when to show it, plus static
 * helpers that open share, rate and store pages through intents. initAds must run before showAds,
 * because it sets up the preferences and the ad that showAds reads. After init, each showAds call
 * shows an ad as soon as one is loaded, until the first ad is shown. After that, an ad shows only
 * when at least 40 seconds have passed since the PREV_TIME value saved in the default shared
 * preferences. Closing an ad starts loading the next one.
 */
package com.syrorex.audiocutter.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.syrorex.audiocutter.R;

public class AdsHandling {

    /**
     * Created on the first getInstance call and reused for every call after that.
     */
    private static AdsHandling instance;
    private static final String CROSS_AD = "https://play.google.com/store/apps/details?id=com.example.statusdownloader";
    private static final String MORE_APPS = "https://play.google.com/store/apps/developer?id=SampleDeveloper";
    private static final String RATE_US = "https://play.google.com/store/apps/details?id=";
    /**
     * True from initAds until an ad is actually shown; while it is true, showAds skips the
     * 40-second wait.
     */
    private static boolean firstTime;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;

    public static AdsHandling getInstance() {
        if (instance == null) {
            instance = new AdsHandling();
            return instance;
        } else return instance;
    }

    SharedPreferences prefs;

    public void initAds(Context context) {
        Log.i("initial", "yes");
        // Resets the flag so that a time saved earlier cannot delay the first ad after each init.
        firstTime = true;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.contains("PREV_TIME"))
            prefs.edit().remove("PREV_TIME").apply();

        MobileAds.initialize(context, context.getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_id));
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Loads a new ad after each close so one is ready for the next showAds call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }


    public void showAds() {
        long time = System.currentTimeMillis();
        if (firstTime) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                firstTime = false;
                Log.d("TAGG", "showAds: Show First");
            }
            // The time is saved on each call in this phase, whether or not an ad was loaded; the
            // last saved time starts the 40-second wait once the first ad has shown.
            prefs.edit().putLong("PREV_TIME", time).apply();

        } else {
            // Makes the first later call start the wait from now instead of from 0.
            if (!prefs.contains("PREV_TIME"))
                prefs.edit().putLong("PREV_TIME", time).apply();

            // later ads are shown at most once every 40 seconds
            long prevtime = prefs.getLong("PREV_TIME", 0);
            // For example, with a saved time of 10,000 ms, a call at 45,000 gives 35,000 and is
            // skipped, while a call at 50,000 gives 40,000 and goes ahead.
            if (time - prevtime >= 40000) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    Log.d("TAGG", "showAds: Show First");
                }
                // The time is updated whether or not an ad was ready, so an unloaded ad pushes the
                // next try another 40 seconds out.
                prefs.edit().putLong("PREV_TIME", time).apply();
            }
        }
    }

    public static void ShareApp(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text ends with a store link built from this app's package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Audio Cutter Free App\nEdit your audio for Ring Tones, Alarm Tones, Notification Tones, Favourite Status and record new ones using your Android device\nDownload This App for Free\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Opens a fixed developer page; if no app handles the view intent, startActivity throws
     * ActivityNotFoundException.
     */
    public static void MoreApps(Context context) throws ActivityNotFoundException {
        Intent moreApps = new Intent(Intent.ACTION_VIEW);
        moreApps.setData(Uri.parse(MORE_APPS));
        context.startActivity(moreApps);

    }

    public static void RateUs(Context context) throws ActivityNotFoundException {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        // Appends the package name to the base link so the intent opens this app's own store page.
        rateIntent.setData(Uri.parse(RATE_US + context.getPackageName()));
        context.startActivity(rateIntent);
    }

    public static void CrossAd(Context context){
        Intent adIntent = new Intent(Intent.ACTION_VIEW);
        adIntent.setData(Uri.parse(CROSS_AD));
        context.startActivity(adIntent);
    }
}
