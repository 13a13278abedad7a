/*
 * Drives the forgotten-password screen, reached through the login screen's link, against the test
 * server. It covers the 11-digit check on the code button, the countdown after a code is sent, the
 * code check on reset, and refusals for an unregistered number or an unreachable server. Tests
 * that obtain a code stop VcodeUitl's count before returning.
 */
package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.talsano.shiyan.Util.VcodeUitl;
import com.talsano.shiyan.activity.ForgetPasswordActivity;
import com.talsano.shiyan.activity.SalternActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetPasswordTest extends AppServerTest {
    private static final String MOBILE = "13900139000";

    /**
     * The login screen gets empty fields, because only its forget link is used.
     */
    private static ForgetPasswordActivity forgetScreen() throws Exception {
        Intent next = clickForActivity(loginScreen("", ""), R.id.writeforgetpassword);
        return Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
    }

    @Test
    public void authCodeNeedsElevenDigitsThenCountsDown() throws Exception {
        register(MOBILE, "old");
        ForgetPasswordActivity forget = forgetScreen();
        type(forget, R.id.forgetpasswordphonenumber, "12345");
        assertEquals("请填写正确的手机号", clickForToast(forget, R.id.getidentifycode));
        // The short number never reaches the server, so no code exists for it.
        assertNull(server.authCodeFor("12345"));

        type(forget, R.id.forgetpasswordphonenumber, MOBILE);
        assertEquals("获取验证码成功，请注意短信通知", clickForToast(forget, R.id.getidentifycode));
        final Button button = (Button) forget.findViewById(R.id.getidentifycode);
        // The regex matches 80 to 89 seconds, so the countdown has started and ticked without the
        // test depending on exact timing.
        await(() -> button.getText().toString().matches("8\\ds后再次发送"));
        assertFalse(button.isEnabled());
        VcodeUitl.instance().stopTimeCount();
    }

    @Test
    public void newPasswordNeedsTheTextedCode() throws Exception {
        register(MOBILE, "old");
        ForgetPasswordActivity forget = forgetScreen();
        type(forget, R.id.forgetpasswordphonenumber, MOBILE);
        clickForToast(forget, R.id.getidentifycode);
        type(forget, R.id.newpassword, "new");
        assertEquals("请输入验证码", clickForToast(forget, R.id.registerconfirmlanch));
        type(forget, R.id.forgetpassword, "wrong");
        // A wrong code keeps the screen open; only the right code finishes it.
        assertEquals("验证码错误", clickForToast(forget, R.id.registerconfirmlanch));
        assertFalse(forget.isFinishing());
        type(forget, R.id.forgetpassword, server.authCodeFor(MOBILE));
        assertEquals("密码修改成功，请重新登录", clickForToast(forget, R.id.registerconfirmlanch));
        assertTrue(forget.isFinishing());

        // After the reset the old password is refused and the new one reaches the main screen.
        assertEquals("用户名或密码错误", clickForToast(loginScreen(MOBILE, "old"), R.id.writeconfirmlanch));
        Intent next = clickForActivity(loginScreen(MOBILE, "new"), R.id.writeconfirmlanch);
        assertEquals(SalternActivity.class.getName(), next.getComponent().getClassName());
        VcodeUitl.instance().stopTimeCount();
    }

    @Test
    public void unknownNumberAndServerDownAreRefused() throws Exception {
        ForgetPasswordActivity forget = forgetScreen();
        type(forget, R.id.forgetpasswordphonenumber, MOBILE);
        type(forget, R.id.forgetpassword, "123456");
        type(forget, R.id.newpassword, "new");
        assertEquals("该手机号未注册", clickForToast(forget, R.id.registerconfirmlanch));

        // With the server stopped, both requests fail at the network layer and the code button
        // ends up enabled again.
        server.stop();
        assertEquals("网络连接错误", clickForToast(forget, R.id.registerconfirmlanch));
        assertEquals("网络连接错误", clickForToast(forget, R.id.getidentifycode));
        assertTrue(forget.findViewById(R.id.getidentifycode).isEnabled());
    }
}
