package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK (not served by any registry here): no network and no real ad.
 * initialize answers on the main looper: an empty game id gives onUnityAdsError; otherwise every
 * non-empty placement is ready, and the listener hears onUnityAdsReady for each placement that
 * isReady was asked about. show() writes one log line naming the placement.
 */
public class UnityAds {
  public enum FinishState { COMPLETED, SKIPPED, ERROR }

  public enum UnityAdsError { INITIALIZE_FAILED }

  /** The last listener handed in, so that a test can play what a user does (the end of a video). */
  public static IUnityAdsListener listener;
  private static String gameId = "";
  private static final Set<String> asked = new LinkedHashSet<String>();

  public static boolean isReady(String placementId) {
    asked.add(placementId);
    return listener != null && !gameId.isEmpty() && !placementId.isEmpty();
  }

  public static void initialize(Activity activity, final String gameId, final IUnityAdsListener listener, boolean testMode) {
    UnityAds.gameId = gameId;
    UnityAds.listener = listener;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        if (gameId.isEmpty()) {
          listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Empty game id");
          return;
        }
        for (String placementId : asked.toArray(new String[0]))
          if (!placementId.isEmpty())
            listener.onUnityAdsReady(placementId);
      }
    });
  }

  public static void show(Activity activity, String placementId) {
    Log.i("UnityAds", "show " + placementId);
    listener.onUnityAdsStart(placementId);
  }
}
