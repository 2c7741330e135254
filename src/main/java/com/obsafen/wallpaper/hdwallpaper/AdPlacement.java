package com.obsafen.wallpaper.hdwallpaper;

/**
 * One ad placement setting, comma-separated: network name, ad unit id ("gameId#placementId" for
 * Unity), daily show cap, daily click cap, skip-first, every-Nth, "premature" cap and the countdown
 * in milliseconds (0 shows at once). The empty string leaves "" and zeros, so no ad is asked for.
 */
public class AdPlacement {
  public String network = "";
  public String adUnitId = "";
  public long showCap;
  public long clickCap;
  public long skipFirst;
  public long everyNth;
  public long prematureCap;
  public long countdown;

  public AdPlacement(String setting) {
    if (setting.isEmpty())
      return;
    String[] parts = setting.split(",");
    network = parts[0];
    adUnitId = parts[1];
    showCap = Long.parseLong(parts[2]);
    clickCap = Long.parseLong(parts[3]);
    skipFirst = Long.parseLong(parts[4]);
    everyNth = Long.parseLong(parts[5]);
    prematureCap = Long.parseLong(parts[6]);
    countdown = Long.parseLong(parts[7]);
  }
}
