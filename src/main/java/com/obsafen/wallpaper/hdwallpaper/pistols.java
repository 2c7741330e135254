package com.obsafen.wallpaper.hdwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Countdown before an interstitial: shows the "catalogs" extra and, after "bang" milliseconds,
 * answers RESULT_OK. Backing out first leaves RESULT_CANCELED, and AdManager.onActivityResult drops
 * the ad.
 */
public class pistols extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView text = new TextView(this);
    text.setText(getIntent().getStringExtra("catalogs"));
    setContentView(text);
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      public void run() {
        setResult(RESULT_OK);
        finish();
      }
    }, getIntent().getLongExtra("bang", 0));
  }
}
