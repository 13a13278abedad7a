/*
 * Handles WeChat callbacks entirely through the inherited Umeng activity behavior.
 */
package com.talsano.shiyan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Adds nothing; every callback is handled by WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {

}
