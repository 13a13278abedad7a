/*
 * Password-reset screen with two POST requests sent through xUtils HttpUtils, whose callbacks run
 * when the server answers. The "get code" button first checks for an 11-character phone number. It
 * then calls getAuthCodePost, which sends userName and disables the button until a reply arrives.
 * The confirm button calls modifyPasswordPost, which needs the phone, code and new password to be
 * non-blank. It sends mobile, authcode and password, and closes the screen when errorCode is "0".
 * Every other outcome is reported with a toast.
 */
package com.talsano.shiyan.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.talsano.shiyan.bean.ResultInfo;

public class ForgetPasswordActivity extends CommonBaseActivity implements OnClickListener{
    /**
     * Set in getAuthCodePost to the phone number of the latest code request.
     */
    String oldNum = "";

    private EditText phoneNumberEt;
    private EditText authCodeEt;
    private EditText newPasswordEt;
    private Button getAuthCodeBtn;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // This activity is the right-button listener, so right-button taps arrive in onClick. They
        // match no case there, because only getidentifycode is handled.
        initTitleBar("忘记密码", defaultLeftClickListener, this, 0, 0);

        // The confirm button is found by the id registerconfirmlanch inside
        // activity_forgetpassword.
        Button forgetpasswordconfirmlanch = (Button)findViewById(R.id.registerconfirmlanch);
        forgetpasswordconfirmlanch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPasswordPost();
            }
        });
        phoneNumberEt = (EditText) findViewById(R.id.forgetpasswordphonenumber);
        authCodeEt = (EditText) findViewById(R.id.forgetpassword);
        newPasswordEt =(EditText) findViewById(R.id.newpassword);

        getAuthCodeBtn =(Button) findViewById(R.id.getidentifycode);
        getAuthCodeBtn.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.getidentifycode:
                    // The length check alone decides the outcome: exactly 11 characters passes,
                    // whatever they are, spaces included. For example, a 10-digit entry gets the
                    // toast and no request is sent.
                    if(!phoneNumberEt.getText().toString().equals("") && phoneNumberEt.getText().length() == 11)
                    {
                        getAuthCodePost();
                    }else{
                        Toast.makeText(this,"请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                break;
        }
    }


    //获取验证码
    public void getAuthCodePost(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("userName",phoneNumberEt.getText().toString());
        // The number is saved as it was sent, before the reply arrives.
        oldNum = phoneNumberEt.getText().toString();
        // Disabled at once to block repeat requests while one is in flight. It is enabled again
        // only on network failure or a non-zero error code.
        getAuthCodeBtn.setEnabled(false);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://www.notesapp.example:8080/app/genAuthCode.do",
                params,

                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.v("验证码返回", responseInfo.result);
                        ResultInfo resultInfo = ResponseUtils
                                .parseResponseResult(responseInfo.result);

                        // errorCode "0" means success. The button stays disabled and is handed to
                        // VcodeUitl.
                        if (resultInfo != null && resultInfo.getErrorCode().equals("0")) {
                            Toast.makeText(ForgetPasswordActivity.this,"获取验证码成功，请注意短信通知", Toast.LENGTH_SHORT).show();
                            VcodeUitl.instance().setViewToVcode(getAuthCodeBtn);

                        } else if (resultInfo != null) {
                            getAuthCodeBtn.setEnabled(true);
                            Toast.makeText(ForgetPasswordActivity.this, resultInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the button is enabled again, so the user can retry.
                        getAuthCodeBtn.setEnabled(true);
                        Toast.makeText(ForgetPasswordActivity.this, "网络连接错误", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }


    /**
     * 提交新密码
     */
    public void modifyPasswordPost(){
        String num = phoneNumberEt.getText().toString();

        String codStr = authCodeEt.getText().toString();
        String pwdStr =newPasswordEt.getText().toString();
        // Fields are checked in order: phone, then code, then password. The first blank one gets a
        // toast and no request is sent. Whitespace-only counts as blank, but values that pass are
        // sent untrimmed, so " 1234 " is sent with its spaces.
        if(num==null || num.trim().equals("")){
            Toast.makeText(ForgetPasswordActivity.this, "请输入手机号码 ", Toast.LENGTH_LONG).show();

        }else if(codStr==null || codStr.trim().equals("")){
            Toast.makeText(ForgetPasswordActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();

        }else if(pwdStr == null || pwdStr.trim().equals("")){
            Toast.makeText(ForgetPasswordActivity.this, "请输入新密码", Toast.LENGTH_LONG).show();
        }else{
            // No 11-character check here, unlike the code request.
            RequestParams params = new RequestParams();
            params.addBodyParameter("mobile",num);
            params.addBodyParameter("authcode",codStr);
            params.addBodyParameter("password",pwdStr);
            HttpUtils http = new HttpUtils();

            http.send(HttpRequest.HttpMethod.POST, "http://www.notesapp.example:8080/app/forgotPassword.do", params, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    ResultInfo resultInfo = ResponseUtils.parseResponseResult(responseInfo.result);
                    // A null parse result shows nothing. A non-zero errorCode shows the server's
                    // message and keeps the screen open.
                    if(resultInfo != null ){
                        if(resultInfo.getErrorCode().equals("0")){
                            Toast.makeText(ForgetPasswordActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                            // finish returns to the activity that opened this screen, so the user
                            // can log in with the new password.
                            finish();
                        }else{
                            Toast.makeText(ForgetPasswordActivity.this, resultInfo.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network failure keeps the fields filled in, so the user can submit again.
                    Toast.makeText(ForgetPasswordActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
