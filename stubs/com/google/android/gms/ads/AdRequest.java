package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served by any registry here): an ad request carries nothing.
 */
public class AdRequest {
  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
