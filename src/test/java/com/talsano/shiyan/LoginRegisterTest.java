/*
 * Walks registration and login end to end against the test server, through the screens the launch
 * page opens. It checks that a successful register or login sets UserCenter's login flag and leads
 * to the next screen, and that the stored account refills the login form. It also checks that the
 * my tab hands the user to its page as json. Wrong codes, taken numbers, empty fields and wrong
 * passwords must be refused with a message and no next screen.
 */
package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talsano.shiyan.Util.UserCenter;
import com.talsano.shiyan.activity.FinishInformationActivity;
import com.talsano.shiyan.activity.ForgetPasswordActivity;
import com.talsano.shiyan.activity.RegisterActivity;
import com.talsano.shiyan.activity.SalternActivity;
import com.talsano.shiyan.activity.WritePasswordActivity;
import com.talsano.shiyan.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginRegisterTest extends AppServerTest {
    private static final String MOBILE = "13800138000";

    @Test
    public void registerKeepsTheUserAndLeadsToTheMainScreen() throws Exception {
        // register returns the intent that the register screen starts after a successful confirm.
        Intent next = register(MOBILE, "secret");
        assertEquals(FinishInformationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserCenter.getInstance().isLogin());

        FinishInformationActivity info = Robolectric.buildActivity(FinishInformationActivity.class, next).setup().get();
        next = clickForActivity(info, R.id.finishinformationconfirmlanch);
        SalternActivity main = Robolectric.buildActivity(SalternActivity.class, next).setup().get();
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_my);
        // The my fragment is registered as the page's javascript object named user, and getUser
        // returns the stored User as json.
        MyFragment bridge = (MyFragment) shadowOf(my.getWebView()).getJavascriptInterface("user");
        // The fields come from the result json that was stored at registration.
        assertEquals("{\"id\":1,\"userName\":\"13800138000\"}", bridge.getUser());
    }

    @Test
    public void registerRefusesAWrongCodeAndATakenNumber() throws Exception {
        // Built directly, not through the launch page, because only the code check is under test
        // here.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.registerphonenumber, MOBILE);
        clickForToast(register, R.id.getidentifycode);
        type(register, R.id.registeridentifycode, "wrong");
        type(register, R.id.registerwritepassword, "secret");
        assertEquals("验证码错误", clickForToast(register, R.id.registerconfirmlanch));
        // A refused code starts no screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        // After the number is registered for real, the server reports it as taken even though no
        // code was requested for this attempt.
        register(MOBILE, "secret");
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.registerphonenumber, MOBILE);
        type(again, R.id.registeridentifycode, "123456");
        type(again, R.id.registerwritepassword, "other");
        assertEquals("该手机号已注册", clickForToast(again, R.id.registerconfirmlanch));
    }

    @Test
    public void loginKeepsTheUserAndFillsTheNextLogin() throws Exception {
        register(MOBILE, "secret");
        // Clears UserCenter so that the login alone has to set the flag.
        forgetUser();
        WritePasswordActivity login = loginScreen(MOBILE, "secret");
        Intent next = clickForActivity(login, R.id.writeconfirmlanch);
        assertEquals(SalternActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserCenter.getInstance().isLogin());

        // A fresh login screen reads back what the login stored.
        WritePasswordActivity again = Robolectric.buildActivity(WritePasswordActivity.class).setup().get();
        assertEquals(MOBILE, ((EditText) again.findViewById(R.id.phonenumber)).getText().toString());
        assertEquals("secret", ((EditText) again.findViewById(R.id.writepassword)).getText().toString());
        next = clickForActivity(again, R.id.writeforgetpassword);
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginNeedsBothFieldsAndTheRightPassword() throws Exception {
        register(MOBILE, "secret");
        forgetUser();
        WritePasswordActivity login = loginScreen(MOBILE, "");
        // loginScreen typed an empty password, so the password prompt shows.
        assertEquals("请输入密码", clickForToast(login, R.id.writeconfirmlanch));
        type(login, R.id.writepassword, "wrong");
        assertEquals("用户名或密码错误", clickForToast(login, R.id.writeconfirmlanch));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves the flag unset.
        assertTrue(!UserCenter.getInstance().isLogin());
    }
}
