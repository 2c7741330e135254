/*
 * Pairs a long value with an AdConfig, both as public mutable fields.
 */
package com.obsafen.wallpaper.hdwallpaper;

public class sauces {
  public long sanchit;
  public AdConfig biscuit;
}
