package com.obsafen.wallpaper.hdwallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, its host here (`mvn -q test -Dtest=Launch`; `mvn test` leaves
 * it out): opens the launcher activity of the manifest with the settings that ship with the app,
 * then prints each view's text and visibility and what the ad stand-ins logged.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
    System.out.println("screen " + screen.getSimpleName());
    print(activity.findViewById(android.R.id.content));
    for (ShadowLog.LogItem item : ShadowLog.getLogs())
      if (Arrays.asList("AdMob", "FacebookAds", "UnityAds", "simmons").contains(item.tag))
        System.out.println("log " + item.tag + ": " + item.msg);
  }

  private static void print(View view) {
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        print(((ViewGroup) view).getChildAt(i));
    } else {
      String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
      String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
      System.out.println(name + text + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
    }
  }
}
