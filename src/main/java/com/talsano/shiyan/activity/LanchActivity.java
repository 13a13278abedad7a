/*
 * Entry screen with three choices. The login button opens WritePasswordActivity, the register text
 * opens RegisterActivity, and the visitor text sets the UserCenter user to null before opening
 * SalternActivity. It extends plain Activity, so it calls JPushInterface.onResume and onPause
 * itself. None of the choices finish this screen, so Back comes back to it.
 */
package com.talsano.shiyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talsano.shiyan.R;
import com.talsano.shiyan.Util.UserCenter;

public class LanchActivity extends Activity{
    private View.OnClickListener lanchClickListener;
    private View.OnClickListener registerClickListener;
    private View.OnClickListener visitorlanchOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanch);
        Button lanch = (Button) findViewById(R.id.loginbotton);
        TextView register = (TextView)findViewById(R.id.register);
        TextView visitorlanch = (TextView) findViewById(R.id.visitorlanch);
        lanchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(LanchActivity.this,WritePasswordActivity.class);
                startActivity(intent);
            }
        };
        registerClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(LanchActivity.this,RegisterActivity.class);
                startActivity(intent);
            }
        };

        visitorlanchOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitor entry first passes null to UserCenter's setUser, so SalternActivity is
                // not opened with a previously set user.
                UserCenter.getInstance().setUser(null);
                Intent intent = new Intent(LanchActivity.this,SalternActivity.class);
                startActivity(intent);

            }
        };
        // Each listener opens a new activity on top without calling finish.
        lanch.setOnClickListener(lanchClickListener);
        register.setOnClickListener(registerClickListener);
        visitorlanch.setOnClickListener(visitorlanchOnClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below, so the SDK is told about each foreground
        // interval of this screen.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
