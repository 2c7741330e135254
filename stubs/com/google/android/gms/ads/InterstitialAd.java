package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AdMob SDK (not served by any registry here): no network and no real ad. A load
 * answers on the main looper: an empty unit id fails with error code 1 (invalid request), any
 * other is loaded. show() of a loaded ad writes one log line naming the unit.
 */
public class InterstitialAd {
  /** The last listener handed in, so that a test can play what a user does (a click on the ad). */
  public static AdListener listener;
  private String adUnitId = "";
  private AdListener adListener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
    listener = adListener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (adUnitId.isEmpty()) {
          adListener.onAdFailedToLoad(1);
        } else {
          loaded = true;
          adListener.onAdLoaded();
        }
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (!loaded)
      return;
    loaded = false;
    Log.i("AdMob", "show interstitial " + adUnitId);
    adListener.onAdOpened();
  }
}
