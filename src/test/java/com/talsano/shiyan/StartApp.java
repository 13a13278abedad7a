/*
 * Starts the launcher activity declared in the manifest and checks what the launch screen offers,
 * then checks that the WeChat callback entry starts. The launcher is found through the package
 * manager rather than named in code, so the test follows whatever the manifest declares, and it
 * must declare exactly one. After startup DBManager's instance and YanTanApplication.sp must be
 * set, and the visible view tree is turned into text, which goes both to standard output and into
 * the assertion.
 */
package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.talsano.shiyan.Db.DBManager;
import com.talsano.shiyan.application.YanTanApplication;
import com.talsano.shiyan.wxapi.WXEntryActivity;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as its host does: the manifest's launcher activity, under YanTanApplication, and
 * prints what the launch screen shows. Run alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startsLauncherThroughTheApplication() throws Exception {
        // The cast fails unless Robolectric created the application class named in the manifest.
        YanTanApplication app = (YanTanApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<?> launcher = Class.forName(launchers.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class)).setup().get();

        assertNotNull(DBManager.getInstance());
        assertNotNull(YanTanApplication.sp);
        StringBuilder shown = new StringBuilder();
        print(activity.getWindow().getDecorView(), shown);
        System.out.println(activity.getClass().getSimpleName() + " shows:\n" + shown);
        // The dump is also the failure message, so a failing run shows what the screen held; 登录
        // must be a Button, printed in brackets, while the other two texts may sit in any
        // TextView.
        assertTrue(shown.toString(), shown.toString().contains("[登录]") && shown.toString().contains("注册")
                && shown.toString().contains("游客访问"));
    }

    @Test
    public void weChatCallbackEntryStarts() {
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The entry must extend the share library's WeChat callback activity and still be running
        // after setup.
        assertTrue(entry instanceof WXCallbackActivity);
        assertTrue(!entry.isFinishing());
    }

    /**
     * Walks the tree depth first, and a view that is not VISIBLE is skipped along with all its
     * children. Button is tested inside the TextView branch because it extends TextView, so a
     * Button labelled 登录 prints as "  [登录]" and a plain label as "  登录"; views that are neither
     * are not printed.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            out.append(view instanceof android.widget.Button ? "  [" + text + "]\n" : "  " + text + "\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
