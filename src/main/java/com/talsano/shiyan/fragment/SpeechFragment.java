/*
 * Shows a bundled HTML speech page in a WebView, exposes the signed-in user to its scripts, and
 * lets its file input take a photo or pick an image. A file request is held in mUploadMessage
 * while a bottom popup offers the camera or the gallery. The choice launches an activity for
 * result, and onActivityResult or the popup's dismissal answers the page with a URI or null. For
 * camera shots, the target file path is chosen before launch and kept in the static path. That
 * path is also written to the saved-instance Bundle so it survives re-creation. A nested
 * WebViewClient keeps asset pages in the WebView and toggles the activity's tab bar.
 */
package com.talsano.shiyan.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.talsano.shiyan.R;
import com.talsano.shiyan.Util.UserCenter;
import com.talsano.shiyan.bean.User;

import java.io.File;

/**
 * 语音识别图片转换
 */
public class SpeechFragment extends Fragment implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity activity;
    /**
     * Callback for the page's pending file request. While it is non-null, new chooser requests are
     * ignored.
     */
    private ValueCallback<Uri> mUploadMessage;
    private PopupWindow popup;
    private Uri cameraUri;
    /**
     * Set only while the popup waits for a choice. It tells onDismiss to cancel the request with
     * null.
     */
    private boolean isOpenFile;
    private File cameraFile;
    /**
     * Static, so every instance of this fragment shares it and it lasts as long as the process. It
     * carries the camera's output file from onClick to onActivityResult.
     */
    static String path;
    private WebView webview;
    private String originUrl;

    /**
     * The empty public constructor is what the framework calls to re-create the fragment after a
     * configuration change or process restart.
     */
    public SpeechFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_speech, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the camera path saved by onSaveInstanceState, so the photo can still be found
        // after re-creation. Null or empty values leave the current fields untouched.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("photo_url");
            if (path != null && !path.isEmpty()) {
                cameraFile = new File(path);
                cameraUri = Uri.fromFile(cameraFile);
            }
        }
        activity = getActivity();
        webview = (WebView) activity.findViewById(R.id.speech);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // Start page address. onPageFinished compares each loaded URL with it to show or hide the
        // tab bar.
        originUrl = "file:///android_asset/html/saltyu-nav.html#/";
        webview.loadUrl(originUrl);
        webview.setWebViewClient(new webViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            //            上传图片
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // A second request while one is pending is dropped. Otherwise, the callback is
                // stored and the choice popup opens.
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    cameraUri = null;
                    isOpenFile = true;
                    imagePopupWindow();
                }
            }

            // Both other overloads delegate to the two-argument form and ignore the capture hint.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

        });
        // Makes getUser callable from page scripts as window.user.
        webview.addJavascriptInterface(this, "user");
    }

    public WebView getWebView() {
        return webview;
    }

    //    回调返回user
    @JavascriptInterface
    public String getUser() {
        // Runs on the WebView's bridge thread. Returns an empty string when signed out, and
        // otherwise Gson's JSON of the user.
        User user = UserCenter.getInstance().getUser();
        if (user == null) {
            return "";
        } else {
            return new Gson().toJson(user);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the data URI on RESULT_OK with data present, and null otherwise. Even
        // null must be sent so the page's file input is released.
        if (requestCode == 1) {
            if (mUploadMessage != null) {
                Uri imageUri = data != null && resultCode == Activity.RESULT_OK ? data.getData()
                        : null;
                mUploadMessage.onReceiveValue(imageUri);
                mUploadMessage = null;
            }
        } else if (requestCode == 2) {
            if (mUploadMessage != null) {
                // The camera writes to path, so the file URI is built from it instead of the
                // intent data; a cancelled shot sends null.
                if (path != null) {
                    File cameraFile = new File(path);
                    Uri cameraFileUri = resultCode == Activity.RESULT_OK ? Uri.fromFile(cameraFile) : null;
                    mUploadMessage.onReceiveValue(cameraFileUri);
                    mUploadMessage = null;
                }
            }
        }
    }

    //    弹出提示框
    public void imagePopupWindow() {
        // Builds a new popup for each request. The background drawable plus outside-touchable let
        // an outside tap or the back key dismiss it.
        View root = activity.getLayoutInflater().inflate(R.layout.popupwindow_eidt, null);
        popup = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(root);

        ColorDrawable dw = new ColorDrawable();
        popup.setBackgroundDrawable(dw);

        ImageView cancle = (ImageView) root.findViewById(R.id.cancledelete);
        cancle.setOnClickListener(this);
        ImageView camera = (ImageView) root.findViewById(R.id.camerapictrue);
        camera.setOnClickListener(this);
        ImageView picture = (ImageView) root.findViewById(R.id.localpicture);
        picture.setOnClickListener(this);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity window to half opacity until onDismiss sets it back to 1.0.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // Set before showing, so every way of closing the popup reaches onDismiss.
        popup.setOnDismissListener(this);
        popup.showAtLocation(webview, Gravity.BOTTOM, 0, 5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancledelete:
                popup.dismiss();
                break;
            case R.id.camerapictrue: {
                // Clearing isOpenFile before dismiss keeps onDismiss from cancelling the request.
                // The answer then comes from onActivityResult.
                isOpenFile = false;
                Intent cameraIntent = new Intent();
                // With EXTRA_OUTPUT, the camera writes the full image to the given file rather
                // than returning it in the result intent. That is why onActivityResult rebuilds
                // the URI from path.
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // Each shot gets a fresh timestamped file, so earlier photos are not overwritten
                // unless two shots fall in the same millisecond.
                path = getPhotopath();
                cameraFile = new File(path);
                cameraUri = Uri.fromFile(cameraFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(cameraIntent, 2);
                popup.dismiss();
                break;
            }
            case R.id.localpicture: {
                // The gallery case uses the same ordering, and its result comes back as request 1.
                isOpenFile = false;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                popup.dismiss();
                break;
            }
            default:
                break;
        }
    }

    private String getPhotopath() {
        // Returns <external storage>/DCIM/<current millis>.jpg and creates the DCIM folder if it
        // is missing. For example, at millis 1234 it gives .../DCIM/1234.jpg.
        String pathUrl = Environment.getExternalStorageDirectory() + "/DCIM/";
        String imageName = System.currentTimeMillis() + ".jpg";
        File file = new File(pathUrl);
        file.mkdirs();
        return pathUrl + imageName;
    }

    @Override
    public void onDismiss() {
        // Only a close without a chosen picker sends null. isOpenFile is true only right after
        // mUploadMessage is assigned, so the callback exists here.
        if (isOpenFile) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            cameraUri = null;
            isOpenFile = false;
        }
        // Restores full window opacity on every dismissal.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "photo_url", the key onActivityCreated reads back. A null path is stored as
        // null and skipped on restore.
        outState.putString("photo_url", path);
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true in every branch, so the WebView never navigates by itself. Bundled
            // asset pages are loaded explicitly, and other links open in an external app. When no
            // app can handle a link, it is logged and dropped.
            if (url == null) {
                return true;
            }
            if (url.startsWith("file:///android_asset/")) {
                view.loadUrl(url);
            } else {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the exact start URL, hash included, shows the tab bar. Every other page, such
            // as ".../saltyu-nav.html#/x", hides it.
            if (url.equals(originUrl)) {
                RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.main_rg);
                radioGroup.setVisibility(View.VISIBLE);
            } else {
//            隐藏底部导航栏
                RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.main_rg);
                radioGroup.setVisibility(View.GONE);
            }
        }
    }
}
