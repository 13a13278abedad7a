/*
 * Registers a new account in two server round trips: the code button posts the typed phone number
 * to ask for a texted code, then the confirm button posts number, code and password. Both requests
 * go through xUtils HttpUtils, and each answer is parsed into a ResultInfo whose errorCode "0"
 * means success. The code button is disabled while its request is pending and is handed to
 * VcodeUitl on success. On a successful registration the account is stored through
 * WritePasswordActivity.keepUser before FinishInformationActivity opens and this screen closes.
 */
package com.talsano.shiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.talsano.shiyan.R;
import com.talsano.shiyan.Util.ResponseUtils;
import com.talsano.shiyan.Util.VcodeUitl;
import com.talsano.shiyan.base.ShiyanConstant;
import com.talsano.shiyan.bean.ResultInfo;

/**
 * 注册
 */
public class RegisterActivity extends CommonBaseActivity implements OnClickListener {

    /**
     * Looked up once in onCreate, and every handler below reads them, so they must be set before
     * any click arrives.
     */
    private EditText phoneNumberEt;
    private EditText passwordEt;
    private EditText authCodeEt;
    /**
     * Disabled while a code request is pending, and enabled again after a refused or failed
     * request.
     */
    private Button getAuthCodeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitleBar("注册", defaultLeftClickListener, this, 0, 0);

        phoneNumberEt = (EditText) findViewById(R.id.registerphonenumber);
        passwordEt = (EditText) findViewById(R.id.registerwritepassword);
        authCodeEt = (EditText) findViewById(R.id.registeridentifycode);
        getAuthCodeBtn = (Button) findViewById(R.id.getidentifycode);
        // The activity handles only this button's clicks; the confirm button gets its own
        // anonymous listener below.
        getAuthCodeBtn.setOnClickListener(this);
        Button registerconfirmlanch = (Button) findViewById(R.id.registerconfirmlanch);
        registerconfirmlanch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPost();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the code button is routed here, so any other id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.getidentifycode:
                // Only the length is checked: "13800138000" passes, while "12345" shows the toast
                // and sends nothing.
                if (phoneNumberEt.getText().length() == 11) {
                    getAuthCodePost();
                } else {
                    Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //获取验证码
    public void getAuthCodePost() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName", phoneNumberEt.getText().toString());
        // Disabled before sending, so a second tap cannot post another request while this one is
        // pending.
        getAuthCodeBtn.setEnabled(false);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ShiyanConstant.BASE_URL + "genAuthCode.do", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultInfo resultInfo = ResponseUtils.parseResponseResult(responseInfo.result);
                // A null parse result matches neither branch, so nothing is shown.
                if (resultInfo != null && resultInfo.getErrorCode().equals("0")) {
                    Toast.makeText(RegisterActivity.this, "获取验证码成功，请注意短信通知", Toast.LENGTH_SHORT).show();
                    // VcodeUitl takes over the button from here, and this method does not enable
                    // it again.
                    VcodeUitl.instance().setViewToVcode(getAuthCodeBtn);
                } else if (resultInfo != null) {
                    getAuthCodeBtn.setEnabled(true);
                    Toast.makeText(RegisterActivity.this, resultInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure enables the button again so the user can ask once more.
                getAuthCodeBtn.setEnabled(true);
                Toast.makeText(RegisterActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 注册
     */
    public void registerPost() {
        // These are final because the callback reads them after the response arrives, to store the
        // account.
        final String num = phoneNumberEt.getText().toString();
        final String pwdStr = passwordEt.getText().toString();
        String codStr = authCodeEt.getText().toString();
        // The checks run in the order number, code, password, and only the first empty field is
        // reported. Because of trim, whitespace-only input counts as empty, but the untrimmed
        // values are what gets sent.
        if (num.trim().equals("")) {
            Toast.makeText(this, "请输入手机号码 ", Toast.LENGTH_LONG).show();
        } else if (codStr.trim().equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
        } else if (pwdStr.trim().equals("")) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile", num);
            params.addBodyParameter("authcode", codStr);
            params.addBodyParameter("password", pwdStr);
            // The server checks the code, and a wrong code or a taken number comes back as a
            // nonzero errorCode whose message is toasted.
            new HttpUtils().send(HttpRequest.HttpMethod.POST, ShiyanConstant.BASE_URL + "register.do", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ResultInfo resultInfo = ResponseUtils.parseResponseResult(responseInfo.result);
                    if (resultInfo != null) {
                        if (resultInfo.getErrorCode().equals("0")) {
                            // Stores the parsed user, the typed number and password, and the login
                            // flag before the next screen starts, so that screen can read them.
                            WritePasswordActivity.keepUser(resultInfo, num, pwdStr);
                            startActivity(new Intent(RegisterActivity.this, FinishInformationActivity.class));
                            // Finishing removes registration from the back stack.
                            finish();
                        } else {
                            Toast.makeText(RegisterActivity.this, resultInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // There is no button state to restore here, because the confirm button is
                    // never disabled.
                    Toast.makeText(RegisterActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
