/*
 * Runs a screen with two buttons, a finish button and an optional rating bar, taking its texts,
 * keys and thresholds from the "dresden" preferences. onCreate loads the string and long settings
 * and parses the "translator" JSON into AdConfig. From these it decides whether AdManager loads
 * and shows an opening placement, and it preloads a second placement built from gemini32. The
 * "worldsex" preference is a marker shared between LaunchListener and onResume: LaunchListener
 * writes promoMarker before starting the promo intent, and onResume compares the marker with the
 * stored markers to stay or finish, then resets it to defaultMarker. The listeners read the fields
 * and counters that onCreate filled, so they depend on onCreate having run first.
 */
package com.obsafen.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

public class snooker extends Activity {


    String associates, allAdsKey, exitAdKey, evenPromoMode, errorSuffix, singleButtonMode, webStoreUrl, defaultLaunchFlags, openAdKey, promoMode;
    SharedPreferences prefs;
    String diarrhea, cote, marketUrl, krishnamurthy, diocese, promoUrl, previous, intra, together;
    String countdownMarker, adMarker, promoMarker, targetPackage;
    /**
     * Parsed from "aniteja", falling back to the "closely" string, and added to the promo intent
     * in LaunchListener.
     */
    int launchFlags;
    String defaultMarker;
    Button primaryButton, secondaryButton;
    SharedPreferences.Editor editor;
    /**
     * resumeCount counts onResume calls on this instance. rateCount holds the "rebecca" value and
     * singleButtonCount holds the "works" value, and each is raised in memory whenever its
     * preference is raised.
     */
    long resumeCount, kashyap, eliminates, blows, rateCount, singleButtonCount, enzyme, backing;
    AdConfig settings;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, the R.xml.dresden defaults are written only if defaults were never
        // applied to this file, so later edits to these keys survive. The getString calls below
        // see those values rather than their "" fallbacks.
        PreferenceManager.setDefaultValues(this, "dresden", Context.MODE_PRIVATE, R.xml.dresden, false);


        resumeCount = 0;
        settings = new AdConfig();
        prefs = getSharedPreferences("dresden", Context.MODE_PRIVATE);

        //data load
        defaultMarker = prefs.getString("vodafone", "");
        openAdKey = prefs.getString("personal", "");
        exitAdKey = prefs.getString("studio", "");
        countdownMarker = prefs.getString("buffers", "");
        adMarker = prefs.getString("qays", "");
        promoMarker = prefs.getString("warehouses", "");
        allAdsKey = prefs.getString("matter", "");
        evenPromoMode = prefs.getString("thangavel", "");
        promoMode = prefs.getString("brad", "");
        targetPackage = prefs.getString("calhoun", "");
        associates = "";
        errorSuffix = prefs.getString("appeared", "");
        intra = prefs.getString("invoice", "");
        together = prefs.getString("josh", "");
        diarrhea = prefs.getString("synthesis", "");
        krishnamurthy = prefs.getString("tips", "");
        diocese = prefs.getString("barry", "");
        cote = prefs.getString("materials", "");
        marketUrl = prefs.getString("cock", "");
        webStoreUrl = prefs.getString("privately", "");
        promoUrl = prefs.getString("throwing", "");
        previous = prefs.getString("searching", "");
        defaultLaunchFlags = prefs.getString("closely", "");
        singleButtonMode = prefs.getString("retirement", "");
        // If both "aniteja" and "closely" hold "" or any non-numeric text, parseInt throws
        // NumberFormatException and onCreate does not complete.
        launchFlags = Integer.parseInt(prefs.getString("aniteja", defaultLaunchFlags));


        // The "worldsex" marker starts as defaultMarker, so onResume's defaultMarker branch matches
        // unless a listener has overwritten it in the meantime.
        getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", defaultMarker).apply();


        // Each parse of "translator" in this class yields a fresh AdConfig, so the empty-string
        // replacements made on this instance do not carry over to the later parses.
        AdConfig config = new Gson().fromJson(prefs.getString("translator", ""), AdConfig.class);
        // The sums enzyme + backing and kashyap + eliminates drive the single-button rule and the
        // even/odd promo choice.
        enzyme = prefs.getLong("positive", 0);
        backing = prefs.getLong("sequencing", 0);
        kashyap = prefs.getLong("cheng", 0);
        eliminates = prefs.getLong("namish", 0);
        blows = prefs.getLong("grilled", 0);
        rateCount = prefs.getLong("rebecca", 0);
        singleButtonCount = prefs.getLong("works", 0);


        setContentView(R.layout.touchdown);


        primaryButton = findViewById(R.id.theres);
        primaryButton.setText(prefs.getString("tolerance", ""));

        secondaryButton = findViewById(R.id.sybase);
        secondaryButton.setText(prefs.getString("waterford", ""));

        primaryButton.setOnClickListener(new LaunchListener(this));
        secondaryButton.setOnClickListener(new ContinueListener(this));

        Button finish = findViewById(R.id.seed);
        RatingBar ratingbar = findViewById(R.id.site);


        ratingbar.setVisibility(View.GONE);


        finish.setOnClickListener(new FinishListener(this));

        // AdPlacement is given "" rather than null when the field is missing from the JSON.
        if (config.gemini31 == null) {
            config.gemini31 = "";
        }

        AdManager.init(this);

        AdPlacement openPlacement = new AdPlacement(config.gemini31);

        boolean showOpenAd = false;

        // The open placement is shown only if both AdManager counts for openAdKey are below the
        // placement caps, "rebecca" is below 1, "elango" is true, and AdManager.isDue accepts the
        // placement's skipFirst, everyNth and prematureCap values.
        if (AdManager.showCount(this, openAdKey) < openPlacement.showCap && AdManager.clickCount(this, openAdKey) < openPlacement.clickCap) {
            if (prefs.getLong("rebecca", 0) < 1 && prefs.getBoolean("elango", false) && AdManager.isDue(this, openAdKey, openPlacement.skipFirst, openPlacement.everyNth, openPlacement.prematureCap)) {
                showOpenAd = true;
            }
        }

        // The rating bar and the "bankimchandra" text appear only when the allAdsKey show count is
        // 0, no open placement is due, rateCount is 0 and singleButtonCount is under 5. Any other
        // case shows the "jimi" text.
        if (AdManager.showCount(this, allAdsKey) == 0 && !showOpenAd && rateCount < 1 && singleButtonCount < 5) {

            ((TextView) findViewById(R.id.displaced)).setText(prefs.getString("bankimchandra", ""));
            ratingbar.setVisibility(View.VISIBLE);

            AdConfig ratingConfig = new Gson().fromJson(prefs.getString("translator", ""), AdConfig.class);

            if (ratingConfig.gemini32 == null) {
                ratingConfig.gemini32 = "";
            }

            new AdPlacement(ratingConfig.gemini32);




            // Because && binds tighter than ||, this reads (A && B && C) || (D && E). For example,
            // kashyap = 10, eliminates = 6, enzyme = 1 and backing = 1 give 16 > 15 and 2 > 1, so
            // the second button is hidden whatever "elango", gallons or childbirth hold.
            if ((!prefs.getBoolean("elango", false) || AdManager.showCount(this, allAdsKey) == 0) && enzyme + backing > ratingConfig.gallons && ratingConfig.childbirth.equals(singleButtonMode) || kashyap + eliminates > 15 && enzyme + backing > 1)
            {
                // hide the second button and centre the first one
                secondaryButton.setVisibility(View.GONE);

                // The cast needs the button's parent to be a RelativeLayout, or it throws
                // ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        primaryButton.getLayoutParams();
                // A rule value of 0 removes ALIGN_PARENT_RIGHT, so the remaining button moves to
                // the middle.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primaryButton.setLayoutParams(layoutParams);

                editor = prefs.edit();
                editor.putLong("works", prefs.getLong("works", 0) + 1);
                editor.apply();

                // The stored "works" and the in-memory singleButtonCount are both bumped so that the
                // singleButtonCount < 5 checks here and in LaunchListener match the saved count.
                prefs = getSharedPreferences("dresden", Context.MODE_PRIVATE);
                singleButtonCount = singleButtonCount + 1;
            }


        } else {
            ((TextView) findViewById(R.id.displaced)).setText(prefs.getString("jimi", ""));
        }


        ((TextView) findViewById(R.id.genre)).setText(prefs.getString("modal", ""));
        ((TextView) findViewById(R.id.datasets)).setText(prefs.getString("widescreen", ""));


        // The request happens after every text is set, using the network, unit id and countdown of
        // the gemini31 placement, with openAdKey as its key.
        if (showOpenAd) {
            AdManager.setNetwork(openPlacement.network);
            AdManager.loadAndShow(openPlacement.adUnitId, this, openPlacement.countdown, openAdKey);
        }


        if (config.gemini32 == null) {
            config.gemini32 = "";
        }

        AdPlacement exitPlacement = new AdPlacement(config.gemini32);

        // The exit placement is preloaded under the same caps and preference checks as the open
        // placement but without isDue. ContinueListener and onResume later test
        // AdManager.isPreloadReady for it.
        if (AdManager.showCount(this, exitAdKey) < exitPlacement.showCap && AdManager.clickCount(this, exitAdKey) < exitPlacement.clickCap) {
            if (prefs.getLong("rebecca", 0) < 1 && prefs.getBoolean("elango", false)) {
                AdManager.setNetwork(exitPlacement.network);
                AdManager.preload(exitPlacement.adUnitId, this, exitAdKey);
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Resetting here means the marker holds defaultMarker when a later instance starts,
        // regardless of what LaunchListener last wrote.
        getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", defaultMarker).apply();
        super.onDestroy();

    }


    /**
     * Each click rebuilds the exit placement from the current "translator" JSON, so any change
     * saved since onCreate takes effect here.
     */
    class ContinueListener implements View.OnClickListener {

        final snooker activity;

        ContinueListener(snooker x) {
            activity = x;
        }

        public void onClick(View v) {

            boolean showExitAd = false;


            AdConfig config = new Gson().fromJson(prefs.getString("translator", ""), AdConfig.class);
            if (config.gemini32 == null) {
                config.gemini32 = "";
            }

            AdPlacement exitPlacement = new AdPlacement(config.gemini32);


            if (AdManager.showCount(activity, exitAdKey) < exitPlacement.showCap && AdManager.clickCount(activity, exitAdKey) < exitPlacement.clickCap) {
                if (prefs.getLong("rebecca", 0) < 1 && prefs.getBoolean("elango", false) && AdManager.isDue(activity, exitAdKey, exitPlacement.skipFirst, exitPlacement.everyNth, exitPlacement.prematureCap)) {
                    showExitAd = true;
                }
            }


            // The activity finishes unless both the counter checks and AdManager.isPreloadReady pass.
            if (showExitAd) {
                if (AdManager.isPreloadReady(activity)) {
                    // When the preloaded placement is shown, the activity is not finished in this
                    // method.
                    AdManager.showPreloaded(activity, exitPlacement.countdown, exitAdKey);
                } else
                    activity.finish();

            } else
                activity.finish();

        }


    }


    class FinishListener implements View.OnClickListener {

        final snooker activity;

        FinishListener(snooker x) {
            activity = x;
        }

        public void onClick(View v) {
            activity.finish();

        }


    }


    @Override
    protected void onResume() {

        super.onResume();

        // resumeCount is reset to 0 in onCreate, so the resume right after creation gives 1 and is
        // skipped. For example, create then resume gives 1 (ignored), and returning from the store
        // page gives 2 (checked).
        resumeCount = resumeCount + 1;


        // only act when returning to this activity, not on the first resume
        if (resumeCount > 1) {


            boolean proceedAll = false;


            if (resumeCount > 1) {

                // The marker is compared with countdownMarker, then adMarker, then defaultMarker. If it
                // matches none of these, proceedAll stays false and the activity finishes below.
                if (getSharedPreferences("dresden", Context.MODE_PRIVATE).getString("worldsex", "").equals(countdownMarker)) {
                    proceedAll = true;

                } else if (getSharedPreferences("dresden", Context.MODE_PRIVATE).getString("worldsex", "").equals(adMarker)) {


                    // With adMarker the screen stays only when AdManager.shownPlacement equals
                    // openAdKey, and any other placement leads to finish.
                    if (AdManager.shownPlacement.equals(openAdKey))
                        proceedAll = true;

                } else if (getSharedPreferences("dresden", Context.MODE_PRIVATE).getString("worldsex", "").equals(defaultMarker)) {

                    proceedAll = true;


                }

            }


            if (proceedAll) {
                AdConfig config = new Gson().fromJson(prefs.getString("translator", ""), AdConfig.class);
                if (config.gemini32 == null) {
                    config.gemini32 = "";
                }


                AdPlacement exitPlacement = new AdPlacement(config.gemini32);


                // A ready preload made for a different key is released and replaced with the exit
                // placement. With no ready preload, a fresh one is started, and the gates match
                // those in onCreate.
                if (AdManager.showCount(this, exitAdKey) < exitPlacement.showCap && AdManager.clickCount(this, exitAdKey) < exitPlacement.clickCap) {
                    if (prefs.getLong("rebecca", 0) < 1 && prefs.getBoolean("elango", false)) {
                        if (AdManager.isPreloadReady(this)) {
                            // Nothing is done when AdManager.preloadedPlacement already equals
                            // exitAdKey.
                            if (!AdManager.preloadedPlacement.equals(exitAdKey)) {
                                AdManager.release(this);

                                AdManager.setNetwork(exitPlacement.network);
                                AdManager.preload(exitPlacement.adUnitId, this, exitAdKey);
                            }
                        } else {
                            AdManager.setNetwork(exitPlacement.network);
                            AdManager.preload(exitPlacement.adUnitId, this, exitAdKey);
                        }
                    }
                }


            }

            // Both branches reset the marker to defaultMarker, so each comparison above only sees the
            // value written since the previous resume.
            if (!proceedAll) {
                getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", defaultMarker).apply();
                finish();
            } else {
                getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", defaultMarker).apply();

            }


        }


    }

    /**
     * Chooses one of three actions on click: the store page, the promo URL, or starting methods.
     */
    class LaunchListener implements View.OnClickListener {

        final snooker activity;
        /**
         * Parsed once, when onCreate constructs the listener, so config.cubs does not follow later
         * changes to "translator" while this activity lives.
         */
        AdConfig config = new Gson().fromJson(prefs.getString("translator", ""), AdConfig.class);


        LaunchListener(snooker x) {

            activity = x;

        }

        public void onClick(View v) {


            // This gate matches the rating-bar check in onCreate except for the showOpenAd term,
            // so the button opens the store page whenever the rating bar could have been shown.
            if (AdManager.showCount(activity, allAdsKey) == 0 && rateCount < 1 && singleButtonCount < 5) {
                try {


                    snooker.this.openStorePage(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // "rebecca" is also loaded into rateCount, so both are raised together. After
                    // one successful launch, rateCount < 1 and the "rebecca" < 1 checks fail from
                    // then on.
                    activity.editor.putLong("rebecca", activity.prefs.getLong("rebecca", 0) + 1);
                    activity.editor.apply();
                    snooker.this.prefs = getSharedPreferences("dresden", Context.MODE_PRIVATE);

                    // If openStorePage throws, neither counter changes and the activity finishes
                    // instead.
                    activity.rateCount = activity.rateCount + 1;

                } catch (ActivityNotFoundException e1) {

                    activity.finish();
                }


            } else if (((enzyme + backing) % 2 == 0 && config.cubs.toLowerCase().equals(evenPromoMode)) || config.cubs.toLowerCase().equals(promoMode)) {

                // The promo branch runs when lower-cased config.cubs equals promoMode, or equals
                // evenPromoMode while enzyme + backing is even. For example, enzyme = 3 and
                // backing = 1 give 4, which is even, so evenPromoMode also counts. The URL is
                // promoUrl followed by the "faithful" value.
                String promoPath = activity.prefs.getString("faithful", "");

                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(promoUrl + promoPath));
                intent1.addFlags(launchFlags);

                try {

                    // The marker is set before starting the intent, so onResume sees promoMarker on
                    // return. It finishes unless promoMarker equals one of the compared values.
                    getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", promoMarker).apply();

                    activity.startActivity(intent1);

                } catch (ActivityNotFoundException e1) {

                    activity.finish();
                }


            } else {
                // No marker is written here, so onResume compares whatever value the marker
                // already holds.
                Intent intent1 = new Intent(activity, methods.class);
                activity.startActivity(intent1);
            }


        }


    }

    /**
     * Opens marketUrl + package_name in the activity that belongs to targetPackage if one
     * resolves. Otherwise it falls back to webStoreUrl + package_name.
     */
    public void openStorePage(Context context, String package_name) {


        // The package name is appended directly to marketUrl, and the same name is used in the
        // webStoreUrl fallback.
        String url = marketUrl + package_name;

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        final PackageManager pm = context.getPackageManager();

        // Flags 0 lists every activity that resolves the market URI. The loop takes the first
        // whose application package equals targetPackage and stops there.
        List<ResolveInfo> activities = pm.queryIntentActivities(i, 0);
        boolean marketFound = false;


        Iterator<ResolveInfo> iterator = activities.iterator();

        while (iterator.hasNext()) {
            ResolveInfo info = iterator.next();


            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo ainfo = info.activityInfo;
                ComponentName component = new ComponentName(ainfo.applicationInfo.packageName, ainfo.name);


                // NEW_TASK lets startActivity run from a Context that is not an Activity, and the
                // other two flags shape the task the store opens in.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setComponent(component);
                context.startActivity(i);
                marketFound = true;
                break;

            }
        }


        if (!marketFound) {
            // If nothing handles the web URL either, ActivityNotFoundException reaches the caller,
            // which LaunchListener catches by finishing.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(webStoreUrl + package_name));
            context.startActivity(i);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.onActivityResult(requestCode, resultCode, data);
    }


}
