package com.obsafen.wallpaper.hdwallpaper;

import android.app.Activity;

/**
 * The screen that snooker's first button opens once the rating is done.
 */
public class methods extends Activity {
}
