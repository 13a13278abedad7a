/*
 * Logs in by posting the typed number and password to the server. On errorCode "0" it stores the
 * user in UserCenter and opens the main tab screen. The fields start filled from UserCenter, so a
 * stored account is offered again. keepUser is shared with registration, so both flows leave
 * UserCenter in the same state.
 */
package com.talsano.shiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.talsano.shiyan.R;
import com.talsano.shiyan.Util.ResponseUtils;
import com.talsano.shiyan.Util.UserCenter;
import com.talsano.shiyan.base.ShiyanConstant;
import com.talsano.shiyan.bean.ResultInfo;
import com.talsano.shiyan.bean.User;

/**
 * 登录
 */
public class WritePasswordActivity extends CommonBaseActivity implements OnClickListener {

    private EditText phoneNumberEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writepassword);
        initTitleBar("登录", defaultLeftClickListener, this, 0, 0);

        phoneNumberEt = (EditText) findViewById(R.id.phonenumber);
        passwordEt = (EditText) findViewById(R.id.writepassword);
        // Values stored by keepUser after a successful login or registration show up here on the
        // next visit.
        phoneNumberEt.setText(UserCenter.getInstance().getUserAccount());
        passwordEt.setText(UserCenter.getInstance().getPwd());

        Button writeconfirmlanch = (Button) findViewById(R.id.writeconfirmlanch);
        writeconfirmlanch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPost();
            }
        });
        TextView writeforgetpassword = (TextView) findViewById(R.id.writeforgetpassword);
        writeforgetpassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WritePasswordActivity.this, ForgetPasswordActivity.class));
            }
        });
    }

    /**
     * The activity is passed to initTitleBar as a listener, and this handler does nothing with any
     * click.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 登录
     */
    public void loginPost() {
        // Final because the response callback stores both values with keepUser.
        final String num = phoneNumberEt.getText().toString();
        final String pwdStr = passwordEt.getText().toString();
        // The number is checked before the password, so with both empty only the number prompt
        // shows; whitespace-only input counts as empty.
        if (num.trim().equals("")) {
            Toast.makeText(this, "请输入手机号码 ", Toast.LENGTH_LONG).show();
        } else if (pwdStr.trim().equals("")) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("userName", num);
            params.addBodyParameter("password", pwdStr);
            HttpUtils http = new HttpUtils();
            // A wrong password comes back as a nonzero errorCode whose message is toasted, for
            // example "用户名或密码错误" in the tests.
            http.send(HttpRequest.HttpMethod.POST, ShiyanConstant.BASE_URL + "login.do", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ResultInfo resultInfo = ResponseUtils.parseResponseResult(responseInfo.result);
                    // A null parse result is neither success nor error, and it shows nothing.
                    if (resultInfo != null) {
                        if (resultInfo.getErrorCode().equals("0")) {
                            keepUser(resultInfo, num, pwdStr);
                            startActivity(new Intent(WritePasswordActivity.this, SalternActivity.class));
                            // The login screen leaves the back stack once the main screen starts.
                            finish();
                        } else {
                            Toast.makeText(WritePasswordActivity.this, resultInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Toast.makeText(WritePasswordActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 保存登录用户, 注册成功时也用
     */
    static void keepUser(ResultInfo resultInfo, String account, String pwd) {
        // Package-private and static so RegisterActivity can call it without an instance.
        UserCenter userCenter = UserCenter.getInstance();
        // Gson maps the result json onto User by field name, for example
        // {"id":1,"userName":"13800138000"} in the tests.
        userCenter.setUser(new Gson().fromJson(resultInfo.getResult(), User.class));
        userCenter.setUserAccount(account);
        userCenter.setPwd(pwd);
        // The login flag is set last, after the user, account and password are stored.
        userCenter.setLogin(true);
    }
}
