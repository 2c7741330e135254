package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK (not served by any registry here): the callbacks.
 */
public interface IUnityAdsListener {
  void onUnityAdsReady(String placementId);

  void onUnityAdsStart(String placementId);

  void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

  void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
