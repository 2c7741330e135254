package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by any registry here): the interstitial callbacks.
 */
public abstract class AdListener {
  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdOpened() {
  }

  public void onAdLeftApplication() {
  }

  public void onAdClosed() {
  }
}
