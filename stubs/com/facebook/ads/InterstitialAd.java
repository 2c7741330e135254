package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network SDK (not served by any registry here): no network
 * and no real ad. A load answers on the main looper: an empty placement id gives onError, any
 * other is loaded. show() writes one log line naming the placement; destroy() unloads.
 */
public class InterstitialAd implements Ad {
  /** The last listener handed in, so that a test can play what a user does (a click on the ad). */
  public static InterstitialAdListener listener;
  private final String placementId;
  private InterstitialAdListener adListener;
  private boolean loaded;

  public InterstitialAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public void setAdListener(InterstitialAdListener adListener) {
    this.adListener = adListener;
    listener = adListener;
  }

  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (placementId.isEmpty()) {
          adListener.onError(InterstitialAd.this, new AdError("Empty placement id"));
        } else {
          loaded = true;
          adListener.onAdLoaded(InterstitialAd.this);
        }
      }
    });
  }

  public boolean isAdLoaded() {
    return loaded;
  }

  public void show() {
    if (!loaded)
      return;
    loaded = false;
    Log.i("FacebookAds", "show interstitial " + placementId);
    adListener.onInterstitialDisplayed(this);
  }

  public void destroy() {
    loaded = false;
  }
}
