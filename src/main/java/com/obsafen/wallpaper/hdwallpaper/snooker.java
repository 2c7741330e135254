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


    String associates, tues, yarn, jovi, calculate, intangible, identity, bathing, xenical, standing;
    SharedPreferences prefs;
    String diarrhea, cote, poornachandra, krishnamurthy, diocese, chatham, previous, intra, together;
    String loyal, cvsroot, pricetool, targetPackage;
    int launchFlags;
    String democratic;
    Button primaryButton, secondaryButton;
    SharedPreferences.Editor editor;
    long resumeCount, kashyap, eliminates, blows, graphic, mukunda, enzyme, backing;
    approx settings;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "dresden", Context.MODE_PRIVATE, R.xml.dresden, false);


        resumeCount = 0;
        settings = new approx();
        prefs = getSharedPreferences("dresden", Context.MODE_PRIVATE);

        //data load
        democratic = prefs.getString("vodafone", "");
        xenical = prefs.getString("personal", "");
        yarn = prefs.getString("studio", "");
        loyal = prefs.getString("buffers", "");
        cvsroot = prefs.getString("qays", "");
        pricetool = prefs.getString("warehouses", "");
        tues = prefs.getString("matter", "");
        jovi = prefs.getString("thangavel", "");
        standing = prefs.getString("brad", "");
        targetPackage = prefs.getString("calhoun", "");
        associates = "";
        calculate = prefs.getString("appeared", "");
        intra = prefs.getString("invoice", "");
        together = prefs.getString("josh", "");
        diarrhea = prefs.getString("synthesis", "");
        krishnamurthy = prefs.getString("tips", "");
        diocese = prefs.getString("barry", "");
        cote = prefs.getString("materials", "");
        poornachandra = prefs.getString("cock", "");
        identity = prefs.getString("privately", "");
        chatham = prefs.getString("throwing", "");
        previous = prefs.getString("searching", "");
        bathing = prefs.getString("closely", "");
        intangible = prefs.getString("retirement", "");
        // If "aniteja" is absent the value of "closely" is parsed instead; either must be an
        // integer string or parseInt throws NumberFormatException.
        launchFlags = Integer.parseInt(prefs.getString("aniteja", bathing));


        // The "worldsex" marker starts as democratic, so onResume's democratic branch matches
        // unless a listener has overwritten it in the meantime.
        getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", democratic).apply();


        approx gearty = new Gson().fromJson(prefs.getString("translator", ""), approx.class);
        enzyme = prefs.getLong("positive", 0);
        backing = prefs.getLong("sequencing", 0);
        kashyap = prefs.getLong("cheng", 0);
        eliminates = prefs.getLong("namish", 0);
        blows = prefs.getLong("grilled", 0);
        graphic = prefs.getLong("rebecca", 0);
        mukunda = prefs.getLong("works", 0);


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

        // kennel is given "" rather than null when the field is missing from the JSON.
        if (gearty.gemini31 == null) {
            gearty.gemini31 = "";
        }

        richter.init(this);

        kennel aquaman = new kennel(gearty.gemini31);

        boolean proceed2 = false;

        if (richter.showCount(this, xenical) < aquaman.showCap && richter.clickCount(this, xenical) < aquaman.clickCap) {
            if (prefs.getLong("rebecca", 0) < 1 && prefs.getBoolean("elango", false) && richter.isDue(this, xenical, aquaman.skipFirst, aquaman.everyNth, aquaman.prematureCap)) {
                proceed2 = true;
            }
        }

        if (richter.showCount(this, tues) == 0 && !proceed2 && graphic < 1 && mukunda < 5) {

            ((TextView) findViewById(R.id.displaced)).setText(prefs.getString("bankimchandra", ""));
            ratingbar.setVisibility(View.VISIBLE);

            approx jellyfish = new Gson().fromJson(prefs.getString("translator", ""), approx.class);

            if (jellyfish.gemini32 == null) {
                jellyfish.gemini32 = "";
            }

            new kennel(jellyfish.gemini32);




            // Since && binds tighter than ||, this is (first three checks together) or (kashyap +
            // eliminates > 15 and enzyme + backing > 1). For example, kashyap 10, eliminates 6 and
            // enzyme + backing 2 hide the second button whatever the first group says.
            if ((!prefs.getBoolean("elango", false) || richter.showCount(this, tues) == 0) && enzyme + backing > jellyfish.gallons && jellyfish.childbirth.equals(intangible) || kashyap + eliminates > 15 && enzyme + backing > 1)
            {
                // hide the second button and centre the first one
                secondaryButton.setVisibility(View.GONE);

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

                // The stored "works" and the in-memory mukunda are both bumped so that the mukunda
                // < 5 checks here and in LaunchListener match the saved count.
                prefs = getSharedPreferences("dresden", Context.MODE_PRIVATE);
                mukunda = mukunda + 1;
            }


        } else {
            ((TextView) findViewById(R.id.displaced)).setText(prefs.getString("jimi", ""));
        }


        ((TextView) findViewById(R.id.genre)).setText(prefs.getString("modal", ""));
        ((TextView) findViewById(R.id.datasets)).setText(prefs.getString("widescreen", ""));


        if (proceed2) {
            richter.setNetwork(aquaman.network);
            richter.loadAndShow(aquaman.adUnitId, this, aquaman.countdown, xenical);
        }


        if (gearty.gemini32 == null) {
            gearty.gemini32 = "";
        }

        kennel taylor = new kennel(gearty.gemini32);

        if (richter.showCount(this, yarn) < taylor.showCap && richter.clickCount(this, yarn) < taylor.clickCap) {
            if (prefs.getLong("rebecca", 0) < 1 && prefs.getBoolean("elango", false)) {
                richter.setNetwork(taylor.network);
                richter.preload(taylor.adUnitId, this, yarn);
            }
        }

    }


    @Override
    protected void onDestroy() {
        // The marker is reset on destroy so a later instance does not read a stale value.
        getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", democratic).apply();
        super.onDestroy();

    }


    class ContinueListener implements View.OnClickListener {

        final snooker activity;

        ContinueListener(snooker x) {
            activity = x;
        }

        public void onClick(View v) {

            boolean proceed3 = false;


            approx jellyfish = new Gson().fromJson(prefs.getString("translator", ""), approx.class);
            if (jellyfish.gemini32 == null) {
                jellyfish.gemini32 = "";
            }

            kennel lennon = new kennel(jellyfish.gemini32);


            if (richter.showCount(activity, yarn) < lennon.showCap && richter.clickCount(activity, yarn) < lennon.clickCap) {
                if (prefs.getLong("rebecca", 0) < 1 && prefs.getBoolean("elango", false) && richter.isDue(activity, yarn, lennon.skipFirst, lennon.everyNth, lennon.prematureCap)) {
                    proceed3 = true;
                }
            }


            // The activity finishes unless both the counter checks and richter.isPreloadReady pass.
            if (proceed3) {
                if (richter.isPreloadReady(activity)) {
                    richter.showPreloaded(activity, lennon.countdown, yarn);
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

        resumeCount = resumeCount + 1;


        // only act when returning to this activity, not on the first resume
        if (resumeCount > 1) {


            boolean proceedAll = false;


            if (resumeCount > 1) {

                // The marker is compared with loyal, then cvsroot, then democratic. If it matches
                // none of these, proceedAll stays false and the activity finishes below.
                if (getSharedPreferences("dresden", Context.MODE_PRIVATE).getString("worldsex", "").equals(loyal)) {
                    proceedAll = true;

                } else if (getSharedPreferences("dresden", Context.MODE_PRIVATE).getString("worldsex", "").equals(cvsroot)) {


                    if (richter.shownPlacement.equals(xenical))
                        proceedAll = true;

                } else if (getSharedPreferences("dresden", Context.MODE_PRIVATE).getString("worldsex", "").equals(democratic)) {

                    proceedAll = true;


                }

            }


            if (proceedAll) {
                approx jellyfish = new Gson().fromJson(prefs.getString("translator", ""), approx.class);
                if (jellyfish.gemini32 == null) {
                    jellyfish.gemini32 = "";
                }


                kennel andy = new kennel(jellyfish.gemini32);


                if (richter.showCount(this, yarn) < andy.showCap && richter.clickCount(this, yarn) < andy.clickCap) {
                    if (prefs.getLong("rebecca", 0) < 1 && prefs.getBoolean("elango", false)) {
                        if (richter.isPreloadReady(this)) {
                            // Nothing is done when richter.preloadedPlacement already equals yarn.
                            if (!richter.preloadedPlacement.equals(yarn)) {
                                richter.release(this);

                                richter.setNetwork(andy.network);
                                richter.preload(andy.adUnitId, this, yarn);
                            }
                        } else {
                            richter.setNetwork(andy.network);
                            richter.preload(andy.adUnitId, this, yarn);
                        }
                    }
                }


            }

            // Both branches reset the marker to democratic, so each comparison above only sees the
            // value written since the previous resume.
            if (!proceedAll) {
                getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", democratic).apply();
                finish();
            } else {
                getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", democratic).apply();

            }


        }


    }

    class LaunchListener implements View.OnClickListener {

        final snooker activity;
        /**
         * Parsed once, when the listener is built in onCreate; later changes to "translator" are
         * not seen by this listener.
         */
        approx config = new Gson().fromJson(prefs.getString("translator", ""), approx.class);


        LaunchListener(snooker x) {

            activity = x;

        }

        public void onClick(View v) {


            // The same counters gate the rating branch in onCreate, so this path is taken only
            // while that branch's rating bar could be showing.
            if (richter.showCount(activity, tues) == 0 && graphic < 1 && mukunda < 5) {
                try {


                    snooker.this.suspect(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // "rebecca" is also loaded into graphic, so both are raised together. After
                    // one successful launch, graphic < 1 and the "rebecca" < 1 checks fail from
                    // then on.
                    activity.editor.putLong("rebecca", activity.prefs.getLong("rebecca", 0) + 1);
                    activity.editor.apply();
                    snooker.this.prefs = getSharedPreferences("dresden", Context.MODE_PRIVATE);

                    // If suspect throws, neither counter changes and the activity finishes
                    // instead.
                    activity.graphic = activity.graphic + 1;

                } catch (ActivityNotFoundException e1) {

                    activity.finish();
                }


            } else if (((enzyme + backing) % 2 == 0 && config.cubs.toLowerCase().equals(jovi)) || config.cubs.toLowerCase().equals(standing)) {

                String ue = activity.prefs.getString("faithful", "");

                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(chatham + ue));
                intent1.addFlags(launchFlags);

                try {

                    // The marker is set before starting the intent, so onResume sees pricetool on
                    // return. It finishes unless pricetool equals one of the compared values.
                    getSharedPreferences("dresden", Context.MODE_PRIVATE).edit().putString("worldsex", pricetool).apply();

                    activity.startActivity(intent1);

                } catch (ActivityNotFoundException e1) {

                    activity.finish();
                }


            } else {
                Intent intent1 = new Intent(activity, methods.class);
                activity.startActivity(intent1);
            }


        }


    }

    /**
     * Opens poornachandra + package_name in the activity that belongs to targetPackage if one
     * resolves. Otherwise it falls back to identity + package_name.
     */
    public void suspect(Context context, String package_name) {


        String url = poornachandra + package_name;

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        final PackageManager pm = context.getPackageManager();

        List<ResolveInfo> activities = pm.queryIntentActivities(i, 0);
        boolean marketFound = false;


        Iterator<ResolveInfo> iterator = activities.iterator();

        while (iterator.hasNext()) {
            ResolveInfo info = iterator.next();


            // Only the first matching activity is used, and the loop stops right after launching
            // it.
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo ainfo = info.activityInfo;
                ComponentName component = new ComponentName(ainfo.applicationInfo.packageName, ainfo.name);


                // The explicit component plus these flags start the target in its own task and
                // clear any activities above it.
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
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(identity + package_name));
            // This launch can throw ActivityNotFoundException; LaunchListener catches it and
            // finishes.
            context.startActivity(i);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        richter.onActivityResult(requestCode, resultCode, data);
    }


}
