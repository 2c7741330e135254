/*
 * Drives the snooker screen under Robolectric and checks what it shows, which activities it starts
 * and which ads it asks for, all from the "dresden" preferences. Each test writes preferences,
 * then start() stores the "translator" JSON that carries two placement settings, builds the screen
 * and drains the main looper so that posted ad loads answer before any assert. Outcomes are read
 * back from the log line each ad SDK class writes on show, and from per-day counters in the same
 * preferences. back() plays leaving the screen and returning. The last tests call AdManager and
 * AdPlacement directly to pin down the rules.
 */
package com.obsafen.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen's behaviour, then the rules it rests on. The "dresden" settings are the input;
 * AdManager reads the network keys once per process, so every test writes the same ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SnookerTest {
  /**
   * The package whose launcher intent is looked up; the tests expect it after the "cock" and
   * "privately" prefixes in the store links.
   */
  private static final String PACKAGE = "com.obsafen.wallpaper.hdwallpaper";
  /**
   * Its package manager resolves the intents the tests register, and its preferences hold every
   * setting the screen reads.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private SharedPreferences prefs;

  /**
   * Runs before each test. The strings here come back as screen texts, link parts and toast texts
   * in the asserts below.
   */
  @Before
  public void settings() {
    // Mode 0 is Context.MODE_PRIVATE.
    prefs = app.getSharedPreferences("dresden", 0);
    // apply() updates the in-memory preferences at once, so the screen built right after sees
    // these values even before they reach disk.
    prefs.edit()
        .putString("fracture", "admob").putString("disorder", "facebook").putString("ontology", "unity")
        .putString("personal", "open").putString("studio", "exit").putString("matter", "all")
        .putString("vodafone", "stay").putString("buffers", "ad").putString("qays", "shown")
        .putString("warehouses", "link").putString("modal", "Title").putString("widescreen", "Sets")
        .putString("tolerance", "Rate").putString("waterford", "Exit").putString("bankimchandra", "Rate us")
        .putString("jimi", "Thanks").putString("cock", "market://details?id=")
        .putString("privately", "https://store.test/?id=").putString("calhoun", "com.market")
        .putString("throwing", "https://promo.test/").putString("faithful", "app").putString("thangavel", "promo")
        .putString("catalogs", "Ad in 3").putString("studied", "unknown network")
        .putString("royalties", "other screen").putString("appeared", " failed").putBoolean("elango", true)
        .apply();
    // The static field outlives a test, and UnityAds.isReady answers false while it is null, so a
    // Unity placement from an earlier test cannot count as ready until initialize runs again.
    UnityAds.listener = null;
  }

  /**
   * The first setting goes to "gemini31", the one shown on start and counted under "open"; the
   * second goes to "gemini32", preloaded and shown from the exit button and counted under "exit".
   * An empty string asks for no ad.
   */
  private ActivityController<snooker> start(String gemini31, String gemini32) {
    prefs.edit().putString("translator", "{\"gemini31\":\"" + gemini31 + "\",\"gemini32\":\"" + gemini32
        + "\",\"childbirth\":\"c\",\"cubs\":\"Promo\",\"gallons\":1}").apply();
    // setup() runs the screen through create, start and resume. The ad SDK classes post their load
    // answers to the main looper, so loads, and the open ad that follows them, happen only in
    // idle().
    ActivityController<snooker> controller = Robolectric.buildActivity(snooker.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /**
   * Throws if the id is not on the screen or is not a TextView.
   */
  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /**
   * Every show logs a message ending in a space and the unit, for example "show interstitial
   * unit-2" ends with " unit-2". Logs pile up during a test, so this stays true after the first
   * show of that unit.
   */
  private static boolean logged(String tag, String unit) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
      if (item.msg.endsWith(" " + unit))
        return true;
    return false;
  }

  /**
   * java.sql.Date prints year-month-day in the local time zone; without the dashes it is the
   * eight-digit day key of the counters.
   */
  private static String day(long millis) {
    return new java.sql.Date(millis).toString().replace("-", "");
  }

  /**
   * A counter key is the counter name, the day and the placement, for example "languages" + day +
   * "open"; an absent key reads 0.
   */
  private long today(String counter, String key) {
    return prefs.getLong(counter + day(System.currentTimeMillis()) + key, 0);
  }

  /**
   * Pausing then resuming plays a return from an ad or a link; idle() lets a reload posted on
   * resume answer.
   */
  private void back(ActivityController<snooker> controller) {
    controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void launcherOpensSnookerWithTextsAndRatingPromptOrThanks() {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
    // The manifest's launcher activity must be snooker.
    assertEquals(snooker.class.getName(), launch.getComponent().getClassName());
    snooker screen = start("", "").get();
    assertEquals("Title", text(screen, R.id.genre));
    assertEquals("Sets", text(screen, R.id.datasets));
    assertEquals("Rate", text(screen, R.id.theres));
    assertEquals("Exit", text(screen, R.id.sybase));
    assertEquals("Rate us", text(screen, R.id.displaced));
    assertEquals(View.VISIBLE, screen.findViewById(R.id.site).getVisibility());

    // A rate click leaves "rebecca" at 1, as rateOpensMarketAppElseWebPageOnce asserts; here it is
    // set by hand.
    prefs.edit().putLong("rebecca", 1).apply();
    screen = start("", "").get();
    assertEquals("Thanks", text(screen, R.id.displaced));
    assertEquals(View.GONE, screen.findViewById(R.id.site).getVisibility());
  }

  // Both sides of the rule's ||
  @Test
  public void ratingRuleHidesSecondButtonCentresFirstAndCounts() {
    // First side: "retirement" holds "c", the letter the JSON's "childbirth" also holds, with
    // "positive" at 2. The start also raises "works" from 0 to 1.
    prefs.edit().putString("retirement", "c").putLong("positive", 2).apply();
    snooker screen = start("", "").get();
    assertEquals(View.GONE, screen.findViewById(R.id.sybase).getVisibility());
    // getRules() is indexed by verb; RelativeLayout.TRUE (-1) marks a rule that is set, 0 one that
    // is not.
    int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.theres).getLayoutParams()).getRules();
    assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
    assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
    assertEquals(1, prefs.getLong("works", 0));

    // Second side: with "retirement" no longer "c" and "cheng" at 10, "namish" 6 hides the exit
    // button while 5 shows it.
    prefs.edit().putString("retirement", "x").putLong("cheng", 10).putLong("namish", 6).apply();
    assertEquals(View.GONE, start("", "").get().findViewById(R.id.sybase).getVisibility());
    prefs.edit().putLong("namish", 5).apply();
    assertEquals(View.VISIBLE, start("", "").get().findViewById(R.id.sybase).getVisibility());
  }

  @Test
  public void rateOpensMarketAppElseWebPageOnce() {
    // Robolectric's package manager only resolves what is registered, so this entry makes an app
    // of the "calhoun" package answer the market link.
    ResolveInfo market = new ResolveInfo();
    market.activityInfo = new ActivityInfo();
    market.activityInfo.name = "com.market.Details";
    market.activityInfo.packageName = "com.market";
    market.activityInfo.applicationInfo = new ApplicationInfo();
    market.activityInfo.applicationInfo.packageName = "com.market";
    Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, market);

    snooker screen = start("", "").get();
    screen.findViewById(R.id.theres).performClick();
    Intent opened = shadowOf(screen).getNextStartedActivity();
    assertEquals(new ComponentName("com.market", "com.market.Details"), opened.getComponent());
    assertEquals(details.getData(), opened.getData());
    assertEquals(1, prefs.getLong("rebecca", 0));
    // With "rebecca" now 1, the same button opens the promo link, "throwing" plus "faithful".
    screen.findViewById(R.id.theres).performClick();
    assertEquals("https://promo.test/app", shadowOf(screen).getNextStartedActivity().getDataString());

    // "calhoun" now names a package that nothing registered, so the web page "privately" plus the
    // package opens instead.
    prefs.edit().putString("calhoun", "com.other").putLong("rebecca", 0).apply();
    screen = start("", "").get();
    screen.findViewById(R.id.theres).performClick();
    assertEquals("https://store.test/?id=" + PACKAGE, shadowOf(screen).getNextStartedActivity().getDataString());
  }

  // Returning with a marker that matches nothing
  @Test
  public void promoLinkOpensWithFlagsAndClosesOnReturn() {
    // "aniteja" holds the link's flags as a decimal string; FLAG_ACTIVITY_NEW_TASK is 0x10000000,
    // that is "268435456".
    prefs.edit().putLong("rebecca", 1).putString("aniteja", String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK)).apply();
    ActivityController<snooker> controller = start("", "");
    controller.get().findViewById(R.id.theres).performClick();
    Intent link = shadowOf(controller.get()).getNextStartedActivity();
    assertEquals("https://promo.test/app", link.getDataString());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
    // Opening the link stores the "warehouses" text as the marker. After back() the screen is
    // finishing, unlike returns with "stay" or "ad" in returnStaysByMarkerAndResetsIt.
    assertEquals("link", prefs.getString("worldsex", ""));
    back(controller);
    assertTrue(controller.get().isFinishing());
  }

  @Test
  public void firstButtonOpensNextScreenOnceRatedWithoutPromo() {
    // With "thangavel" at "none" instead of "promo", a rated click opens methods instead of the
    // promo link.
    prefs.edit().putLong("rebecca", 1).putString("thangavel", "none").apply();
    snooker screen = start("", "").get();
    screen.findViewById(R.id.theres).performClick();
    assertEquals(methods.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void closeButtonFinishes() {
    snooker screen = start("", "").get();
    screen.findViewById(R.id.seed).performClick();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void openAdLoadsShowsAndCountsShowAndClickForEachNetwork() {
    // Each setting caps shows and clicks at 5, skips 0, takes every 1st, caps premature at 5 and
    // has no countdown, so the ad is due at once. A click is played per network: AdMob leaving the
    // app, Facebook onAdClicked, Unity a completed finish.
    openAd("admob,unit-1,5,5,0,1,5,0", "AdMob", "unit-1", () -> InterstitialAd.listener.onAdLeftApplication());
    openAd("facebook,place-1,5,5,0,1,5,0", "FacebookAds", "place-1",
        () -> com.facebook.ads.InterstitialAd.listener.onAdClicked(null));
    openAd("unity,game#place-1,5,5,0,1,5,0", "UnityAds", "place-1",
        () -> UnityAds.listener.onUnityAdsFinish("place-1", UnityAds.FinishState.COMPLETED));
  }

  /**
   * The counters are read first because the three calls of one test share the preferences, so only
   * the rise by one is checked.
   */
  private void openAd(String setting, String tag, String unit, Runnable click) {
    long shows = today("languages", "open");
    long clicks = today("inning", "open");
    start(setting, "");
    assertTrue(logged(tag, unit));
    assertEquals(shows + 1, today("languages", "open"));
    click.run();
    assertEquals(clicks + 1, today("inning", "open"));
  }

  @Test
  public void preloadOnOpenAndOnReturnForEachNetwork() {
    for (String setting : new String[] {"admob,unit-2,5,5,0,1,5,0", "facebook,place-2,5,5,0,1,5,0",
        "unity,game#place-2,5,5,0,1,5,0"}) {
      ActivityController<snooker> controller = start("", setting);
      // start() has already drained the looper, so the posted load has answered.
      assertTrue(setting, AdManager.isPreloadReady(controller.get()));
      AdManager.release(controller.get());
      // UnityAds.isReady looks only at its static listener, game id and placement, so release does
      // not make a Unity placement unready.
      if (!setting.startsWith("unity"))
        assertFalse(setting, AdManager.isPreloadReady(controller.get()));
      // Resuming loads the preload again.
      back(controller);
      assertTrue(setting, AdManager.isPreloadReady(controller.get()));
    }
  }

  @Test
  public void exitShowsPreloadedAdThenClosesOrFinishesWithoutOne() {
    // After the exit ad shows, the screen stays open until the return, then finishes.
    String[][] networks = {{"admob,unit-2,5,5,0,1,5,0", "AdMob", "unit-2"},
        {"facebook,place-2,5,5,0,1,5,0", "FacebookAds", "place-2"}, {"unity,game#place-2,5,5,0,1,5,0", "UnityAds", "place-2"}};
    for (String[] network : networks) {
      long shows = today("languages", "exit");
      ActivityController<snooker> controller = start("", network[0]);
      controller.get().findViewById(R.id.sybase).performClick();
      assertTrue(network[1], logged(network[1], network[2]));
      assertEquals(shows + 1, today("languages", "exit"));
      assertFalse(controller.get().isFinishing());
      back(controller);
      assertTrue(controller.get().isFinishing());
    }
    // An empty unit id fails to load, so the exit button finishes at once.
    snooker screen = start("", "admob,,5,5,0,1,5,0").get();
    screen.findViewById(R.id.sybase).performClick();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void countdownAnswersOkAndTheAdShows() {
    // A countdown of 3000 ms makes the exit button start pistols for a result instead of showing
    // the ad.
    ActivityController<snooker> controller = start("", "admob,unit-2,5,5,0,1,5,3000");
    controller.get().findViewById(R.id.sybase).performClick();
    Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
    assertEquals(pistols.class.getName(), request.getComponent().getClassName());
    pistols countdown = Robolectric.buildActivity(pistols.class, request).setup().get();
    ViewGroup content = countdown.findViewById(android.R.id.content);
    assertEquals("Ad in 3", ((TextView) content.getChildAt(0)).getText().toString());
    // At 2500 ms the 3000 ms delay has not run out; 500 ms more reaches it and pistols answers and
    // finishes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    assertFalse(countdown.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertTrue(countdown.isFinishing());
    assertFalse(logged("AdMob", "unit-2"));
    // Handing pistols' RESULT_OK back is what shows the ad, and the marker becomes the "qays"
    // text.
    shadowOf(controller.get()).receiveResult(request, shadowOf(countdown).getResultCode(), null);
    assertTrue(logged("AdMob", "unit-2"));
    assertEquals("shown", prefs.getString("worldsex", ""));
  }

  @Test
  public void countdownBackedOutOrOtherRequestDropsTheAd() {
    snooker screen = start("", "admob,unit-2,5,5,0,1,5,3000").get();
    screen.findViewById(R.id.sybase).performClick();
    ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
    // Neither the cancelled answer nor RESULT_OK for another request code shows the ad; RESULT_OK
    // with the request's own code does.
    shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
    AdManager.onActivityResult(request.requestCode + 1, Activity.RESULT_OK, null);
    assertFalse(logged("AdMob", "unit-2"));
    AdManager.onActivityResult(request.requestCode, Activity.RESULT_OK, null);
    assertTrue(logged("AdMob", "unit-2"));
  }

  // Back from the open ad (shown for this screen's placement) and with the "ad" marker
  @Test
  public void returnStaysByMarkerAndResetsIt() {
    // The open ad unit-1 shows on start and sets the marker to "shown". Returning keeps the
    // screen, resets the marker to the "vodafone" text and reloads unit-2.
    ActivityController<snooker> controller = start("admob,unit-1,5,5,0,1,5,0", "admob,unit-2,5,5,0,1,5,0");
    assertEquals("shown", prefs.getString("worldsex", ""));
    back(controller);
    assertFalse(controller.get().isFinishing());
    assertEquals("stay", prefs.getString("worldsex", ""));
    assertTrue(AdManager.isPreloadReady(controller.get()));

    prefs.edit().putString("worldsex", "ad").apply();
    back(controller);
    assertFalse(controller.get().isFinishing());
    assertEquals("stay", prefs.getString("worldsex", ""));
  }

  @Test
  public void debugMessagesAreToastedOnlyWhenDirty() {
    // An empty unit id fails to load; with "dirty" unset nothing is toasted.
    start("admob,,5,5,0,1,5,0", "");
    assertEquals(0, ShadowToast.shownToastCount());
    prefs.edit().putBoolean("dirty", true).apply();
    start("admob,,5,5,0,1,5,0", "");
    // AdMob's error code 1 followed by the "appeared" text.
    assertEquals("1 failed", ShadowToast.getTextOfLatestToast());
    start("facebook,,5,5,0,1,5,0", "");
    start("unity,#place-3,5,5,0,1,5,0", "");
    // The empty Facebook placement and the empty Unity game id add one toast each, three in all.
    assertEquals(3, ShadowToast.shownToastCount());
    // A network name outside admob, facebook and unity toasts the "studied" text.
    start("", "other,unit-2,5,5,0,1,5,0");
    assertEquals("unknown network", ShadowToast.getTextOfLatestToast());
    start("", "admob,unit-2,5,5,0,1,5,0");
    // Asked from an activity other than the screen, showPreloaded toasts the "royalties" text and
    // shows nothing.
    AdManager.showPreloaded(Robolectric.buildActivity(methods.class).setup().get(), 0, "exit");
    assertEquals("other screen", ShadowToast.getTextOfLatestToast());
    assertFalse(logged("AdMob", "unit-2"));
  }

  @Test
  public void everyNthAfterSkipWhilePrematureUnderCap() {
    snooker screen = start("", "").get();
    StringBuilder shown = new StringBuilder();
    for (int count = 1; count <= 9; count++)
      if (AdManager.isDue(screen, "item", 2L, 3L, 1L))
        shown.append(count);
    // With 2, 3 and 1 passed, calls 3, 6 and 9 of nine are due.
    assertEquals("369", shown.toString());
    // With "premature" + "item" at 1, calls 10 to 12 are not due, 12 included though it is a
    // multiple of 3.
    prefs.edit().putLong("premature" + "item", 1).apply();
    for (int count = 10; count <= 12; count++)
      assertFalse(AdManager.isDue(screen, "item", 2L, 3L, 1L));
  }

  @Test
  public void dailyShowAndClickCapsStopTheOpenAd() {
    String today = day(System.currentTimeMillis());
    // Today's shows at the cap of 2 stop the open ad; next, today's clicks at the cap of 5 stop it
    // too. Neither start logs unit-1.
    prefs.edit().putLong("languages" + today + "open", 2).apply();
    start("admob,unit-1,2,5,0,1,5,0", "");
    prefs.edit().putLong("languages" + today + "open", 0).putLong("inning" + today + "open", 5).apply();
    start("admob,unit-1,2,5,0,1,5,0", "");
    assertFalse(logged("AdMob", "unit-1"));

    // 86400000 ms is 24 hours, so this is the day key before today.
    String yesterday = day(System.currentTimeMillis() - 86400000L);
    prefs.edit().putLong("inning" + today + "open", 0).putLong("inning" + yesterday + "open", 5)
        .putLong("languages" + yesterday + "open", 2).apply();
    start("admob,unit-1,2,5,0,1,5,0", "");
    // Caps reached yesterday do not count today, so the ad shows.
    assertTrue(logged("AdMob", "unit-1"));
  }

  @Test
  public void placementSettingParsesInOrderAndEmptyAsksForNothing() {
    // Fields are read in order: network, unit, then the six numbers 3 to 8.
    AdPlacement full = new AdPlacement("admob,game#place,3,4,5,6,7,8");
    assertEquals("admob", full.network);
    assertEquals("game#place", full.adUnitId);
    assertEquals("3 4 5 6 7 8",
        full.showCap + " " + full.clickCap + " " + full.skipFirst + " " + full.everyNth + " " + full.prematureCap + " " + full.countdown);
    AdPlacement empty = new AdPlacement("");
    assertEquals("", empty.network + empty.adUnitId);
    assertEquals(0, empty.showCap + empty.clickCap + empty.skipFirst + empty.everyNth + empty.prematureCap + empty.countdown);
  }
}
