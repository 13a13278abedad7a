package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push service SDK, which is not served here: the app's calls are accepted and
 * nothing is pushed.
 */
public class JPushInterface {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
