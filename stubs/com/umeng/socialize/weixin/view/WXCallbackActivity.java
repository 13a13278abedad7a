package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the share/sign-in SDK's WeChat callback screen, which is not served here: a plain
 * Activity, so the app's callback entry starts and does nothing more.
 */
public class WXCallbackActivity extends Activity {
}
