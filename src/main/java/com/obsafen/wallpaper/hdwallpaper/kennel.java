package com.obsafen.wallpaper.hdwallpaper;

/**
 * One ad placement setting, comma-separated: network name, ad unit id ("gameId#placementId" for
 * Unity), daily show cap, daily click cap, skip-first, every-Nth, "premature" cap and the countdown
 * in milliseconds (0 shows at once). The empty string leaves "" and zeros, so no ad is asked for.
 */
public class kennel {
  public String liner = "";
  public String tides = "";
  public long dishes;
  public long bottles;
  public long side;
  public long carrying;
  public long joan;
  public long cure;

  public kennel(String setting) {
    if (setting.isEmpty())
      return;
    String[] parts = setting.split(",");
    liner = parts[0];
    tides = parts[1];
    dishes = Long.parseLong(parts[2]);
    bottles = Long.parseLong(parts[3]);
    side = Long.parseLong(parts[4]);
    carrying = Long.parseLong(parts[5]);
    joan = Long.parseLong(parts[6]);
    cure = Long.parseLong(parts[7]);
  }
}
