/*
 * Runs once at process start, before any activity: sets up the database manager, the push client
 * and the media helper, and publishes the private "config" preferences through a static field.
 */
package com.talsano.shiyan.application;

import android.app.Application;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.talsano.shiyan.Db.DBManager;
import com.talsano.shiyan.Util.MediarUtil;

public class YanTanApplication extends Application{
        /**
         * Assigned in onCreate, so any read before then sees null.
         */
        public static SharedPreferences sp;
        @Override
        public void onCreate() {
            super.onCreate();
            new DBManager(getApplicationContext());
            sp = getSharedPreferences("config", MODE_PRIVATE);
            JPushInterface.init(this);
            MediarUtil.context = this;
        }

    }
