package com.obsafen.wallpaper.hdwallpaper;

/**
 * Gson model of the "translator" preference: the two ad placement settings read by AdPlacement and
 * the values that the screen's rules compare.
 */
public class AdConfig {
  public String gemini31;
  public String gemini32;
  public String childbirth;
  public String cubs;
  public long gallons;
}
