package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.talsano.shiyan.Util.UserCenter;
import com.talsano.shiyan.activity.LanchActivity;
import com.talsano.shiyan.activity.RegisterActivity;
import com.talsano.shiyan.activity.WritePasswordActivity;
import com.talsano.shiyan.application.YanTanApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh server stand-in on port 8080, which stubs/hosts points the app's
 * hosts at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppServerTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // The port is fixed, so stopServer must stop each test's server before the next one
        // starts.
        server = AppServer.start(8080);
        // Clears any user left by an earlier test.
        forgetUser();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds, as the app's HTTP answers arrive there. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 10000 ms, polling every 10 ms. idle() runs queued main-looper
        // tasks, such as HTTP callbacks, before each check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Clicks and waits for the next toast, returning its text. */
    protected static String clickForToast(Activity activity, int viewId) throws Exception {
        // The count is taken before the click, so an earlier toast can't satisfy the wait. A click
        // that shows no toast times out.
        final int shown = ShadowToast.shownToastCount();
        activity.findViewById(viewId).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and waits for the screen to start another, returning its intent. */
    protected static Intent clickForActivity(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        // peek leaves the intent queued so getNextStartedActivity can still return it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** UserCenter is a singleton that outlives a test's application: start each test with none. */
    protected static void forgetUser() throws Exception {
        // The static field is reset to null so the next getInstance builds a new UserCenter. The
        // preferences are cleared as well.
        Field instance = UserCenter.class.getDeclaredField("userCenter");
        instance.setAccessible(true);
        instance.set(null, null);
        // commit() rather than apply() so the clear is finished before the test goes on.
        YanTanApplication.sp.edit().clear().commit();
    }

    /** Registers through the launch screen's register link; answers the screen it opens next. */
    protected Intent register(String mobile, String password) throws Exception {
        LanchActivity lanch = Robolectric.buildActivity(LanchActivity.class).setup().get();
        Intent next = clickForActivity(lanch, R.id.register);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        type(register, R.id.registerphonenumber, mobile);
        // The code has to be requested first. authCodeFor answers the code the server issued for
        // that number.
        assertEquals("获取验证码成功，请注意短信通知", clickForToast(register, R.id.getidentifycode));
        type(register, R.id.registeridentifycode, server.authCodeFor(mobile));
        type(register, R.id.registerwritepassword, password);
        // This returns whatever screen the confirm click starts.
        return clickForActivity(register, R.id.registerconfirmlanch);
    }

    /** The login screen as the launch screen's login button opens it, with both fields typed. */
    protected static WritePasswordActivity loginScreen(String mobile, String password) throws Exception {
        LanchActivity lanch = Robolectric.buildActivity(LanchActivity.class).setup().get();
        Intent next = clickForActivity(lanch, R.id.loginbotton);
        assertEquals(WritePasswordActivity.class.getName(), next.getComponent().getClassName());
        WritePasswordActivity login = Robolectric.buildActivity(WritePasswordActivity.class, next).setup().get();
        type(login, R.id.phonenumber, mobile);
        type(login, R.id.writepassword, password);
        return login;
    }

    protected static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }
}
