/*
 * Starts the system camera to write a photo to a file under DCIM, named by the current time in
 * milliseconds. It returns that path as "image_path" with RESULT_OK, or RESULT_CANCELED otherwise.
 * The path is saved across recreation, so a result that arrives after the activity was rebuilt
 * still knows where the photo went.
 */
package com.talsano.shiyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统相机拍照, 返回 RESULT_OK 和照片路径 "image_path"
 */
public class UseCameraActivity extends Activity {
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is rebuilt the camera has already been started, so only the path is
        // restored and no second capture begins.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("image_path");
            return;
        }
        // 照片存到 DCIM, 以毫秒时间命名
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/");
        dir.mkdirs();
        path = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        // Request code 1 is not checked in onActivityResult; any returned result finishes this
        // screen.
        startActivityForResult(cameraIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("image_path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", path);
    }
}
