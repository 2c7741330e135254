/*
 * Shows interstitial ads from one of three SDKs (Google Mobile Ads, Facebook Audience Network,
 * Unity Ads), picking the SDK by comparing the name given to setNetwork with keys that init reads
 * from the "dresden" preferences. An ad is either loaded and shown at once (loadAndShow, then
 * showLoaded) or loaded early and shown later (preload, isPreloadReady, showPreloaded). Both show
 * paths add to daily "languages" counters, then either call show directly or start pistols for a
 * result, after which onActivityResult calls show. Click and completion callbacks add to daily
 * "inning" counters, which showCount and clickCount read. All state is static and shared: the
 * fromShowLoaded flag chooses which set of ad objects show uses, and callbacks read placements,
 * activities and prefs as they stand when they fire.
 */
package com.obsafen.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Every member is static, so one set of ads, placements and activities is shared by the whole
 * process, and each new load overwrites what the previous one stored.
 */
public class AdManager {
  /**
   * Assigned only in init, so the daily counter keys built with it need init to have run first;
   * String.replace throws NullPointerException on a null target.
   */
  private static String dateSeparator;
  /**
   * Ad object from loadAndShow, which show uses when fromShowLoaded is true; preloadedFacebookAd
   * is its counterpart from preload.
   */
  private static InterstitialAd facebookAd;
  private static InterstitialAd preloadedFacebookAd;
  /**
   * Placement of the latest loadAndShow. Click callbacks read it when they fire, so a later
   * loadAndShow changes which key an earlier ad's click is counted under.
   */
  public static String loadedPlacement;
  public static String lastPlacement;
  /**
   * Filled from the "gameId#placementId" unit id in loadAndShow and emptied before each split;
   * isPreloadReady also empties both.
   */
  public static String unityGameId = "";
  public static String unityPlacementId = "";
  /**
   * Same as the two fields above, but for preload; show uses these when fromShowLoaded is false.
   */
  public static String preloadedUnityGameId = "";
  public static String preloadedUnityPlacementId = "";
  private static Context applicationContext;
  private static int loadCount;
  /**
   * Reassigned to the "dresden" file from the caller's activity in almost every method; callbacks
   * use whichever instance is current when they run.
   */
  private static SharedPreferences prefs;
  private static com.google.android.gms.ads.InterstitialAd adMobAd;
  private static String facebookKey;
  private static String admobKey;
  private static String unityKey;
  /**
   * One request object shared by both load paths and rebuilt on each load.
   */
  private static AdRequest adRequest;
  /**
   * Activity of the latest loadAndShow or preload. showLoaded launches pistols from it, Unity
   * shows on it, and isPreloadReady and showPreloaded compare its class with the caller's.
   */
  private static Activity currentActivity;
  /**
   * Activity passed to showPreloaded, which launches pistols from it.
   */
  private static Activity resultActivity;
  /**
   * Context for the toasts raised by load errors and by showLoaded.
   */
  private static Context activityContext;
  /**
   * Default for every preference read, so an absent key yields an empty string.
   */
  private static String emptyString;
  /**
   * Appended to logged and toasted load errors; read from "appeared" in init.
   */
  private static String errorSuffix;
  private static String simulationDefault;
  /**
   * Passed to startActivityForResult and matched again in onActivityResult, so both must see the
   * same value from init.
   */
  private static int requestCode;
  public static String preloadedPlacement;
  public static com.google.android.gms.ads.InterstitialAd preloadedAdMobAd;
  private static String networkName;
  /**
   * Only the argument is lowercased; the stored keys are compared exactly as read. This must run
   * before loadAndShow, preload, isPreloadReady or show, which call networkName.equals and
   * otherwise end in their catch blocks.
   */
  public static void setNetwork(String name)
  {
    networkName = name.toLowerCase();
  }
  /**
   * Runs once per process: after the first call facebookKey holds a non-null string (the empty
   * default when the key is absent), so later calls return at once even with another activity.
   */
  public static void init(Activity currentContext) {

    if(facebookKey == null) {
      prefs = currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE);
      AdManager.loadCount = 0;
      AdManager.emptyString = "";
      AdManager.errorSuffix = prefs.getString("appeared", AdManager.emptyString);
      // Used only as the fallback for "simulation" below.
      simulationDefault = prefs.getString("investor", AdManager.emptyString);
      AdManager.facebookKey = prefs.getString("disorder", AdManager.emptyString);
      AdManager.admobKey = prefs.getString("fracture", AdManager.emptyString);
      AdManager.unityKey = prefs.getString("ontology", AdManager.emptyString);
      // parseInt throws NumberFormatException when neither "simulation" nor the "investor"
      // fallback holds an integer, and nothing here catches it. The parsed value is the request
      // code that onActivityResult later matches.
      AdManager.requestCode = Integer.parseInt(prefs.getString("simulation", simulationDefault));
      // Assigned after parseInt, so when that throws it stays null; facebookKey is set by then, so
      // a later init call does not retry.
      dateSeparator = "-";
    }
  }
  /**
   * Returns the number of shows counted today for the key, or 0 when none is stored. The date part
   * of the key changes each day, so counts start again from 0 without any reset; prefs is also
   * reassigned here.
   */
  public static long showCount(Activity currentActivity, String key) {
    // Daily counters are keyed by prefix + date without separators + key
    String today = new Date(System.currentTimeMillis()).toString();
    // java.sql.Date.toString gives the local date as yyyy-mm-dd; with the separator removed the
    // key becomes "languages" + yyyymmdd + key.
    String uniqueID = "languages" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + key;
    AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    return AdManager.prefs.getLong(uniqueID, 0);
  }
  /**
   * Same as showCount but for the "inning" prefix, which the click and completion handlers
   * increment.
   */
  public static long clickCount(Activity currentActivity, String key) {
    String today = new Date(System.currentTimeMillis()).toString();
    String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + key;
    AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    return AdManager.prefs.getLong(uniqueID, 0);
  }
  /**
   * Increments the per-item "lauderdale" counter on every call, whatever the result, then decides.
   * It returns true once the count passes skipFirst and then every everyNth calls, while the
   * "premature" count for the item is below prematureCap. For example, with skipFirst 2 and
   * everyNth 3 it is true at counts 3, 6, 9, ...
   */
  public static Boolean isDue(Activity currentActivity, String itemID, Long skipFirst, Long everyNth, Long prematureCap)
  {
    AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = AdManager.prefs.edit();
    String preferenceID = "lauderdale" + itemID;
    // The stored count is raised before the decision below, so every call advances the cycle even
    // when it returns false.
    Long openCount = AdManager.prefs.getLong(preferenceID, 0);
    openCount += 1;
    editor.putLong(preferenceID, openCount);
    editor.apply();
    AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    String prematureID = "premature" + itemID;
    Long prematureCount = AdManager.prefs.getLong(prematureID, 0);
    // An everyNth of 0 throws ArithmeticException in the modulo below, and any null argument
    // fails on unboxing. Nothing here increments the "premature" counter.
    Long afterSkip = openCount - skipFirst - 1;
    // Tracing skipFirst 2 and everyNth 3: count 6 gives afterSkip 3 and 3 % 3 == 0, so true; count
    // 5 gives afterSkip 2 and false. Once the premature count reaches prematureCap every call is
    // false.
    if (openCount > skipFirst && (afterSkip % everyNth) == 0 && prematureCount < prematureCap)
    {
      return true;
    }
    return false;
  }
  /**
   * Loads an interstitial and shows it as soon as it is ready: each network's load (for Unity, the
   * ready callback) goes through showLoaded, which counts the show. countdown is passed on
   * to showLoaded unchanged.
   */
  public static void loadAndShow(String adUnitId, Activity currentContext, Long countdown, String placementName) {
    // Set before the try so the catch block can read the "dirty" flag.
    AdManager.prefs = currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    try {
      // These statics are what the callbacks below read later, so a second call before the first
      // ad loads redirects where the first one shows and counts.
      currentActivity = currentContext;
      activityContext = currentContext;
      loadedPlacement = placementName;
      lastPlacement = placementName;
      // isPreloadReady returns false while this is still 0.
      AdManager.loadCount++;
      if(networkName.equals(admobKey))
      {
        // A new ad object replaces the previous one on each call; a listener of an earlier ad
        // still calls showLoaded with the activity current at that time.
        adMobAd = new com.google.android.gms.ads.InterstitialAd(currentContext);
        adMobAd.setAdUnitId(adUnitId);

        adRequest = new AdRequest.Builder().build();

        adMobAd.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            if (adMobAd != null)
              showLoaded(currentActivity, countdown, placementName);
          }

          @Override
          public void onAdFailedToLoad(int error) {
            System.out.println(error +errorSuffix);
            // The "dirty" preference gates every toast in this class; without it errors only reach
            // standard output or the log.
            if(AdManager.prefs.getBoolean("dirty", false))
            {
              Toast.makeText(AdManager.activityContext,error +errorSuffix, Toast.LENGTH_LONG).show();
            }
          }

          @Override
          public void onAdOpened() {
          }

          // Adds one to two "inning" counters, read by clickCount. One is for the placement held in
          // loadedPlacement when the click happens. The other is for the key stored under "matter",
          // which is empty if that preference is absent.
          @Override
          public void onAdLeftApplication() {
            // Leaving the app through the ad is counted as a click. Both puts are built from
            // prefs, not the pending editor, so when loadedPlacement equals the "matter" value the
            // shared key goes up by one, not two.
            SharedPreferences.Editor editor = AdManager.prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.loadedPlacement;
            Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
            editor.putLong(uniqueID, tmpHighScore);

            uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
            tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
            editor.putLong(uniqueID, tmpHighScore);
            editor.apply();
            // Refreshes prefs from the activity current now, which may differ from the one that
            // requested this ad.
            AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
          }

          @Override
          public void onAdClosed() {
          }
        });
        adMobAd.loadAd(adRequest);
      }
      else if(networkName.equals(facebookKey)) {
        // As with AdMob, each call replaces the stored Facebook ad.
        facebookAd = new InterstitialAd(currentContext, adUnitId);
        InterstitialAdListener adListener = new InterstitialAdListener() {
          @Override
          public void onInterstitialDisplayed(Ad ad) {
          }
          @Override
          public void onInterstitialDismissed(Ad ad) {
          }
          @Override
          public void onError(Ad ad, AdError error) {
            System.out.println(error.getErrorMessage());
            if(AdManager.prefs.getBoolean("dirty", false))
            {
              Toast.makeText(AdManager.activityContext,error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
          }
          @Override
          public void onAdLoaded(Ad ad) {
            if(facebookAd != null)
              showLoaded(currentActivity, countdown, placementName);
          }
          @Override
          public void onAdClicked(Ad ad) {
            // Counts a click under the current loadedPlacement and the "matter" key, like the
            // AdMob branch.
            SharedPreferences.Editor editor = AdManager.prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.loadedPlacement;
            Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
            editor.putLong(uniqueID, tmpHighScore);

            uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
            tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
            editor.putLong(uniqueID, tmpHighScore);
            editor.apply();
            AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
          }
          @Override
          public void onLoggingImpression(Ad ad) {

          }
        };
        facebookAd.setAdListener(adListener);
        facebookAd.loadAd();
      }
      else if(networkName.equals(unityKey))
      {
        // Unity ad unit ids are given as "gameId#placementId"
        String[] splitString = adUnitId.split("#");
        // Cleared first, so a malformed unit id leaves both empty rather than holding the previous
        // ids.
        unityGameId = "";
        unityPlacementId = "";
        // For "G#P" the ids become G and P. "G" or "G#P#Q" split into 1 or 3 parts, set no ids,
        // and reach the else below, which toasts the "studied" text.
        if(splitString.length == 2)
        {
          unityGameId = splitString[0];
          unityPlacementId = splitString[1];
          boolean isReady = UnityAds.isReady(unityPlacementId);
          // initialize, and with it the ready callback that calls showLoaded, runs only when the
          // placement is not yet ready.
          if(!isReady)
          {
            UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {

              @Override
              public void onUnityAdsReady(String s) {
                // Ready events for other placements are ignored; unityPlacementId is read when the
                // event arrives, so a later loadAndShow can change what matches.
                if(s.equals(unityPlacementId))
                {
                  showLoaded(currentActivity, countdown, placementName);
                }
                }

              @Override
              public void onUnityAdsStart(String s) {

              }

              @Override
              public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                // COMPLETED and ERROR both add to the "inning" counters; SKIPPED adds nothing.
                if(finishState == UnityAds.FinishState.COMPLETED)
                {
                  SharedPreferences.Editor editor = AdManager.prefs.edit();
                  String today = new Date(System.currentTimeMillis()).toString();
                  String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.loadedPlacement;
                  Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
                  editor.putLong(uniqueID, tmpHighScore);

                  uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
                  tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
                  editor.putLong(uniqueID, tmpHighScore);
                  editor.apply();
                  AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
                }
                else if(finishState == UnityAds.FinishState.SKIPPED) {

                } else if(finishState == UnityAds.FinishState.ERROR) {
                  SharedPreferences.Editor editor = AdManager.prefs.edit();
                  String today = new Date(System.currentTimeMillis()).toString();
                  String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.loadedPlacement;
                  Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
                  editor.putLong(uniqueID, tmpHighScore);

                  uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
                  tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
                  editor.putLong(uniqueID, tmpHighScore);
                  editor.apply();
                  AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
                }
              }

              @Override
              public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                System.out.println(s);
                if(AdManager.prefs.getBoolean("dirty", false))
                {
                  Toast.makeText(AdManager.activityContext,s, Toast.LENGTH_LONG).show();
                }
              }
            }, prefs.getBoolean("dirty",false));
          }
        }
        else
        {
          if(AdManager.prefs.getBoolean("dirty", false))
          {
            Toast.makeText(AdManager.activityContext,AdManager.prefs.getString("studied", AdManager.emptyString), Toast.LENGTH_LONG).show();
          }
        }
      }
    } catch(Exception ex) {
      System.out.println(ex.getMessage());
      if(AdManager.prefs.getBoolean("dirty", false))
      {
        Toast.makeText(AdManager.activityContext,ex.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }
  /**
   * Preloads an interstitial without showing it. showPreloaded shows it later, through show. Clicks
   * are counted under preloadedPlacement. The Unity branch counts finishes under loadedPlacement,
   * the placement of the last loadAndShow call.
   */
  public static void preload(String adUnitId, Activity currentContext, String placementName) {
    AdManager.prefs = currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    try {

      currentActivity = currentContext;
      activityContext = currentContext;
      // Clicks on the preloaded ad are counted under this field, read when the click happens.
      preloadedPlacement = placementName;
      lastPlacement = preloadedPlacement;
      // Makes isPreloadReady able to return true; the counter is only compared with zero.
      AdManager.loadCount++;
      if(networkName.equals(admobKey))
      {
        preloadedAdMobAd = new com.google.android.gms.ads.InterstitialAd(currentContext);
        preloadedAdMobAd.setAdUnitId(adUnitId);
        adRequest = new AdRequest.Builder().build();
        preloadedAdMobAd.setAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(int error) {
            Log.e("simmons", error +errorSuffix);
            if(AdManager.prefs.getBoolean("dirty", false))
            {
              Toast.makeText(AdManager.activityContext,error + errorSuffix, Toast.LENGTH_LONG).show();
            }
          }

          @Override
          public void onAdOpened() {
          }

          // Loading only stores the ad; readiness is checked later through isPreloadReady.
          @Override
          public void onAdLoaded() {
          }

          @Override
          public void onAdLeftApplication() {

            SharedPreferences.Editor editor = AdManager.prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            // Same double count as in loadAndShow, but keyed by preloadedPlacement.
            String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.preloadedPlacement;
            Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
            editor.putLong(uniqueID, tmpHighScore);

            uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
            tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
            editor.putLong(uniqueID, tmpHighScore);
            editor.apply();

            AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
          }

          @Override
          public void onAdClosed() {
          }
        });
        preloadedAdMobAd.loadAd(adRequest);
      }
      else if(networkName.equals(facebookKey)) {
        // Replaces any earlier preloaded Facebook ad; the loadAndShow ad in facebookAd is left as
        // it is.
        preloadedFacebookAd = new InterstitialAd(currentContext, adUnitId);
        InterstitialAdListener adListener = new InterstitialAdListener() {
          @Override
          public void onInterstitialDisplayed(Ad ad) {
          }
          @Override
          public void onInterstitialDismissed(Ad ad) {
          }
          @Override
          public void onError(Ad ad, AdError error) {
            Log.e("simmons",error.getErrorMessage()+errorSuffix);
            if(AdManager.prefs.getBoolean("dirty", false))
            {
              Toast.makeText(AdManager.activityContext,error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
          }
          @Override
          public void onAdLoaded(Ad ad) {
          }
          @Override
          public void onAdClicked(Ad ad) {
            SharedPreferences.Editor editor = AdManager.prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.preloadedPlacement;
            Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
            editor.putLong(uniqueID, tmpHighScore);

            uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
            tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
            editor.putLong(uniqueID, tmpHighScore);
            editor.apply();
            AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
          }
          @Override
          public void onLoggingImpression(Ad ad) {

          }
        };
        preloadedFacebookAd.setAdListener(adListener);
        preloadedFacebookAd.loadAd();
      }
      else if(networkName.equals(unityKey))
      {
        String[] splitString = adUnitId.split("#");
        preloadedUnityGameId = "";
        preloadedUnityPlacementId = "";
        if(splitString.length == 2)
        {
          preloadedUnityGameId = splitString[0];
          preloadedUnityPlacementId = splitString[1];
          // As in loadAndShow, initialize runs only when the placement is not ready yet; its ready
          // callback shows nothing.
          boolean isReady = UnityAds.isReady(preloadedUnityPlacementId);
          if(!isReady)
          {
            UnityAds.initialize(currentActivity, preloadedUnityGameId, new IUnityAdsListener() {

              @Override
              public void onUnityAdsReady(String s) {

              }

              @Override
              public void onUnityAdsStart(String s) {

              }

              @Override
              public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                if(finishState == UnityAds.FinishState.COMPLETED)
                {
                  SharedPreferences.Editor editor = AdManager.prefs.edit();
                  String today = new Date(System.currentTimeMillis()).toString();
                  String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.loadedPlacement;
                  Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
                  editor.putLong(uniqueID, tmpHighScore);

                  uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
                  tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
                  editor.putLong(uniqueID, tmpHighScore);
                  editor.apply();

                  AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
                }
                else if(finishState == UnityAds.FinishState.SKIPPED) {

                } else if(finishState == UnityAds.FinishState.ERROR) {
                  SharedPreferences.Editor editor = AdManager.prefs.edit();
                  String today = new Date(System.currentTimeMillis()).toString();
                  String uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.loadedPlacement;
                  Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
                  editor.putLong(uniqueID, tmpHighScore);

                  uniqueID = "inning" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
                  tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
                  editor.putLong(uniqueID, tmpHighScore);
                  editor.apply();

                  AdManager.prefs = currentActivity.getSharedPreferences("dresden", Context.MODE_PRIVATE);
                }
              }

              @Override
              public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                System.out.println(s);
                if(AdManager.prefs.getBoolean("dirty", false))
                {
                  Toast.makeText(AdManager.activityContext,s, Toast.LENGTH_LONG).show();
                }
              }
            }, prefs.getBoolean("dirty",false));
          }
        }
      }
      else
      {
        if(AdManager.prefs.getBoolean("dirty", false))
        {
          Toast.makeText(AdManager.activityContext,currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE).getString("studied", AdManager.emptyString), Toast.LENGTH_LONG).show();
        }
      }
    } catch(Exception ex) {
      System.out.println(ex.getMessage());
      // Logged with errorSuffix under the "simmons" tag as well as printed.
      Log.e("simmons", ex.getMessage() +errorSuffix);
      if(AdManager.prefs.getBoolean("dirty", false))
      {
        Toast.makeText(AdManager.activityContext,ex.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }
  /**
   * True only when an ad loaded by preload is ready and the caller has the same activity class
   * as the one that requested it. Classes are compared by local name, so a new instance of that
   * activity also passes.
   */
  public static boolean isPreloadReady(Activity currentContext) {
    if(currentActivity == null)
      return false;
    if(currentContext == null)
      return false;
    // Read by the catch block and by the toast for an unknown network.
    AdManager.prefs = currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    String orgClass = currentActivity.getLocalClassName();
    String newClass = currentContext.getLocalClassName();
    // getLocalClassName is the class name relative to the app package, so two instances of one
    // activity class compare equal.
    if(!orgClass.equals(newClass)) {
      return false;
    }
    try {
      if (AdManager.loadCount == 0)
        return false;
      if(networkName.equals(admobKey))
      {
        if(preloadedAdMobAd == null)
          return false;
        // isLoaded reports whether the SDK has finished loading this ad object.
        return preloadedAdMobAd.isLoaded();
      }
      else if(networkName.equals(facebookKey)) {
        if(preloadedFacebookAd == null)
          return false;
        return preloadedFacebookAd.isAdLoaded();
      }
      else if(networkName.equals(unityKey))
      {
        // Clears the Unity ids kept by loadAndShow before checking the preload placement.
        unityGameId = "";
        unityPlacementId = "";
        // Asks the Unity SDK directly, since the preload listener records nothing when the
        // placement becomes ready.
        return UnityAds.isReady(preloadedUnityPlacementId);
      }
      else
      {
        if(AdManager.prefs.getBoolean("dirty", false))
        {
          Toast.makeText(applicationContext,prefs.getString("studied", emptyString), Toast.LENGTH_LONG).show();
        }
        return false;
      }
    } catch(Exception ex) {
      Log.e("simmons", ex.getMessage() +errorSuffix);
      if(AdManager.prefs.getBoolean("dirty", false))
      {
        Toast.makeText(applicationContext,ex.getMessage(), Toast.LENGTH_LONG).show();
      }
      return false;
    }
  }
  public static String shownPlacement;
  /**
   * True after showLoaded and false after showPreloaded; show reads it to choose between the
   * loadAndShow and preload ad objects.
   */
  static private boolean fromShowLoaded;
  /**
   * Shows the ad loaded by preload. The flag is cleared before anything else so that show
   * picks the preload objects. The caller must have the same activity class as the one that loaded
   * the ad; otherwise the "royalties" text is toasted and nothing is shown or counted.
   */
  public static void showPreloaded(Activity currentContext, long countdown, String key) {
    AdManager.prefs =currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    fromShowLoaded = false;
    try {
      // Kept so pistols is launched from this activity, not from the one that preloaded the ad.
      resultActivity = currentContext;

      // applicationContext is assigned only here, yet the toasts in isPreloadReady, show and release
      // rely on it.
      applicationContext = currentContext.getApplicationContext();
      // If neither loadAndShow nor preload has run, currentActivity is null and this ends in the
      // catch block.
      String orgClass = currentActivity.getLocalClassName();
      String newClass = resultActivity.getLocalClassName();
      if(!orgClass.equals(newClass)) {
        if(AdManager.prefs.getBoolean("dirty", false))
        {
          Toast.makeText(applicationContext,prefs.getString("royalties", emptyString), Toast.LENGTH_LONG).show();
        }
        return;
      }
      // Set only after the activity check passes.
      shownPlacement = key;
      // The show is counted now, before the ad is shown, so it counts even if pistols returns
      // without RESULT_OK.
      SharedPreferences.Editor editor = AdManager.prefs.edit();
      String today = new Date(System.currentTimeMillis()).toString();
      String uniqueID = "languages" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + key;
      Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
      editor.putLong(uniqueID, tmpHighScore);

      // Reads prefs, not the pending editor: if the "matter" value equals key, both puts write the
      // same count, so that key goes up by one, not two.
      uniqueID = "languages" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
      tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
      editor.putLong(uniqueID, tmpHighScore);
      editor.apply();

      AdManager.prefs =currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE);

      // A non-zero value first starts pistols for a result; the ad is then shown only when
      // onActivityResult receives RESULT_OK with the same request code. Zero shows it at once.
      if(countdown != 0)
      {

        // Sends countdown under "bang" and the "catalogs" preference to pistols.
        Intent intent = new Intent(applicationContext, pistols.class);
        intent.putExtra("bang", countdown);
        intent.putExtra("catalogs", AdManager.prefs.getString("catalogs", emptyString));
        resultActivity.startActivityForResult(intent, requestCode);
        }
      else
      {
        show();
      }
    } catch(Exception ex) {
      Log.e("simmons", ex.getMessage() +errorSuffix);
      if(AdManager.prefs.getBoolean("dirty", false))
      {
        Toast.makeText(applicationContext,ex.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }
  /**
   * Reached from the load callbacks in loadAndShow. It sets the flag so that show picks
   * loadAndShow's ad objects. Unlike showPreloaded it does no activity-class check, and it launches
   * from currentActivity.
   */
  public static void showLoaded(Activity currentContext, long countdown, String key) {
    // Unlike showPreloaded, this does not set applicationContext or resultActivity; its toasts use
    // activityContext.
    AdManager.prefs = currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE);
    fromShowLoaded = true;
    try {
      shownPlacement = key;
      SharedPreferences.Editor editor = AdManager.prefs.edit();
      String today = new Date(System.currentTimeMillis()).toString();
      // Counts the show under key and under the "matter" key, with the same single-increment rule
      // when the two keys are equal.
      String uniqueID = "languages" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + key;
      Long tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
      editor.putLong(uniqueID, tmpHighScore);

      uniqueID = "languages" + today.replace(AdManager.dateSeparator, AdManager.emptyString) + AdManager.prefs.getString("matter", AdManager.emptyString);
      tmpHighScore = AdManager.prefs.getLong(uniqueID, 0) + 1;
      editor.putLong(uniqueID, tmpHighScore);
      editor.apply();
      AdManager.prefs = currentContext.getSharedPreferences("dresden", Context.MODE_PRIVATE);

      if(countdown != 0)
      {

        // "worldsex" is set from "buffers" here; show overwrites it with "qays" just before
        // showing.
        AdManager.prefs.edit().putString("worldsex", AdManager.prefs.getString("buffers",emptyString)).apply();
        // Launched from currentActivity, so that activity receives the result and must hand it to
        // onActivityResult.
        Intent intent = new Intent(activityContext, pistols.class);
        intent.putExtra("bang", countdown);
        intent.putExtra("catalogs", AdManager.prefs.getString("catalogs",emptyString));
        currentActivity.startActivityForResult(intent, requestCode);
        }
      else
      {
        show();
      }
    } catch(Exception ex) {
      if(AdManager.prefs.getBoolean("dirty", false))
      {
        Toast.makeText(activityContext,ex.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }
  /**
   * The parameter hides the static currentActivity; it serves only as the toast context here.
   */
  public static void release(Activity currentActivity) {
    try{
      if(networkName != null)
      {
        // The AdMob objects are only dropped; no SDK call is made for them.
        if(networkName.equals(admobKey))
        {
          if(preloadedAdMobAd != null)
            preloadedAdMobAd = null;
          if(adMobAd != null)
            adMobAd = null;
        }
        else if(networkName.equals(facebookKey)) {
          // Facebook ads are destroyed through the SDK, but both fields keep their references.
          if(preloadedFacebookAd != null)
            preloadedFacebookAd.destroy();
          if(facebookAd != null)
            facebookAd.destroy();
        }
        else if(networkName.equals(unityKey))
        {

        }
        else
        {
          if(AdManager.prefs.getBoolean("dirty", false))
          {
            Toast.makeText(currentActivity,prefs.getString("studied", emptyString), Toast.LENGTH_LONG).show();
          }
        }
      }
    } catch(Exception ex) {
      Log.e("simmons", ex.getMessage());
      if(AdManager.prefs.getBoolean("dirty", false))
      {
        Toast.makeText(currentActivity,ex.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }
  /**
   * Package-private; the activity that started pistols must forward its result here. Any result
   * other than RESULT_OK, such as RESULT_CANCELED, shows nothing, though the show was already
   * counted.
   */
  static void onActivityResult(int receivedRequestCode, int resultCode, Intent data) {
    if (receivedRequestCode != requestCode)
      return;
    if (resultCode == Activity.RESULT_OK) {
      show();
    }
  }
  /**
   * Shows the ad chosen by the flag from the last showPreloaded or showLoaded call and writes
   * "qays" into "worldsex" just before. A null AdMob or Facebook ad means nothing is shown or
   * written. Unity always writes and then shows.
   */
  static void show() {
    try{
      // Read once before the network branches so every branch writes the same value.
      String tmp = AdManager.prefs.getString("qays",emptyString);
      if(networkName.equals(admobKey))
      {
        if(fromShowLoaded) {
          if (adMobAd != null) {
            AdManager.prefs.edit().putString("worldsex",tmp).apply();
            adMobAd.show();
            }
        }
        else {
          if (preloadedAdMobAd != null) {
            AdManager.prefs.edit().putString("worldsex",tmp).apply();
            preloadedAdMobAd.show();
            }
        }
      }
      else if(networkName.equals(facebookKey)) {
        if(fromShowLoaded) {
          if (facebookAd != null) {
            AdManager.prefs.edit().putString("worldsex",tmp).apply();
            facebookAd.show();
            }
        }
        else
        {
          if (preloadedFacebookAd != null) {
            AdManager.prefs.edit().putString("worldsex",tmp).apply();
            preloadedFacebookAd.show();
            }
        }
      }
      else if(networkName.equals(unityKey))
      {
        // No readiness check here; Unity is asked to show the chosen placement on currentActivity
        // as it stands now.
        if(fromShowLoaded)
        {
          AdManager.prefs.edit().putString("worldsex",tmp).apply();
          UnityAds.show(currentActivity,unityPlacementId);
        }
        else
        {
          AdManager.prefs.edit().putString("worldsex",tmp).apply();
          UnityAds.show(currentActivity,preloadedUnityPlacementId);
        }
      }
      else
      {
        // Reached when networkName matches none of the three keys; nothing is shown.
        if(AdManager.prefs.getBoolean("dirty", false))
        {
          Toast.makeText(applicationContext,prefs.getString("studied", emptyString), Toast.LENGTH_LONG).show();
        }
      }
    } catch(Exception ex) {
      Log.e("simmons", ex.getMessage());
      if(AdManager.prefs.getBoolean("dirty", false))
      {
        Toast.makeText(applicationContext,ex.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }
}
