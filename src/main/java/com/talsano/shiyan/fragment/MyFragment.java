/*
 * Shows a bundled HTML user page in a WebView and bridges it to native code through an object
 * registered as "user". Scripts can read the signed-in user as JSON or log out. A file input on
 * the page opens a bottom popup offering the camera or the gallery. The pending upload callback
 * stays in mUploadMessage from the chooser request until either onActivityResult or the popup's
 * dismissal answers it. Each answer clears the field, because openFileChooser ignores new requests
 * while one is held. A nested WebViewClient keeps asset pages inside the WebView, hands other
 * links to the system, and shows the activity's tab bar only on the start page.
 */
package com.talsano.shiyan.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.talsano.shiyan.activity.UseCameraActivity;
import com.talsano.shiyan.bean.User;

import java.io.File;

/**
 * 我的界面
 */
public class MyFragment extends Fragment implements View.OnClickListener, PopupWindow.OnDismissListener {


    private Activity activity;
    /**
     * Callback for the page's pending file request. Non-null means a request is open, and further
     * chooser requests are dropped.
     */
    private ValueCallback<Uri> mUploadMessage;
    private PopupWindow popup;
    private Uri imageUri, cameraUri;
    /**
     * True while the popup is up for a request and no picker has been chosen yet. When it is true,
     * onDismiss answers the page with null.
     */
    private boolean isOpenFile;
    private File cameraFile;
    private WebView webview;
    /**
     * Start page address. onPageFinished compares each loaded URL with it to decide whether the
     * tab bar shows.
     */
    private String originUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Looked up through the activity, which finds it once the view returned by onCreateView is
        // attached to the activity's hierarchy.
        webview = (WebView) activity.findViewById(R.id.my);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        originUrl = "file:///android_asset/html/user-nav.html#/";
        webview.loadUrl(originUrl);
        // Exposes getUser and logout, the @JavascriptInterface methods below, to page scripts as
        // window.user.
        webview.addJavascriptInterface(this, "user");
        webview.setWebViewClient(new webViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            //            上传图片
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    imageUri = null;
                    cameraUri = null;
                    isOpenFile = true;
                    imagePopupWindow();
                }
            }

            // The one- and three-argument forms both funnel into the two-argument form. The
            // capture hint is ignored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

        });
    }

    public WebView getWebView() {
        return webview;
    }

    //    回调返回user
    @JavascriptInterface
    public String getUser() {
        User user = UserCenter.getInstance().getUser();
        if (user == null) {
            return "";
        } else {
            return new Gson().toJson(user);
        }
    }

    //    退出登录
    @JavascriptInterface
    public void logout() {
        // Clears the stored user first and then finishes the host activity.
        UserCenter.getInstance().setUser(null);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive with no pending request are ignored, including those after the popup
        // was cancelled.
        if (mUploadMessage == null) return;
        // Request 1 is the gallery picker. A cancelled or empty result passes null to the page,
        // which still releases its file input.
        if (requestCode == 1) {
            imageUri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            mUploadMessage.onReceiveValue(imageUri);
            mUploadMessage = null;
            imageUri = null;
        } else if (requestCode == 2) {
            Uri cameraFileUri = null;
            String cameraFilePath = data != null ? data.getStringExtra("image_path") : null;
            if (cameraFilePath != null && !cameraFilePath.isEmpty()) {
                File imageFile = new File(cameraFilePath);
                cameraFileUri = Uri.fromFile(imageFile);
            }
            mUploadMessage.onReceiveValue(cameraFileUri);
            mUploadMessage = null;
        }
    }

    //    弹出提示框
    public void imagePopupWindow() {
        // Builds a fresh popup for each request. Focusable, outside-touchable and a background
        // drawable together let a tap outside or the back key close it, and closing it runs
        // onDismiss.
        View root = activity.getLayoutInflater().inflate(R.layout.popupwindow_eidt, null);
        popup = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(this);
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

        // Dims the whole activity window to half opacity. onDismiss restores it to 1.0.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // Anchored to the bottom edge and raised 5 pixels.
        popup.showAtLocation(webview, Gravity.BOTTOM, 0, 5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancledelete:
                popup.dismiss();
                break;
            case R.id.camerapictrue: {
                // isOpenFile is cleared before dismiss so that onDismiss does not answer null. The
                // callback then waits for onActivityResult with request code 2.
                isOpenFile = false;
                Intent cameraIntent = new Intent(activity, UseCameraActivity.class);
                startActivityForResult(cameraIntent, 2);
                popup.dismiss();
                break;
            }
            case R.id.localpicture: {
                // Uses the same ordering as the camera case. The gallery answer comes back as
                // request 1.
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
        // Builds a timestamped .jpg path under DCIM on external storage and creates the folder if
        // needed. For example, at millis 1234 it returns <storage>/DCIM/1234.jpg.
        String pathUrl = Environment.getExternalStorageDirectory() + "/DCIM/";
        String imageName = System.currentTimeMillis() + ".jpg";
        File file = new File(pathUrl);
        file.mkdirs();
        return pathUrl + imageName;
    }

    @Override
    public void onDismiss() {
        // Only a dismissal with no picker chosen (cancel icon, outside tap or back key) answers
        // the page, and it answers with null. mUploadMessage is non-null here because isOpenFile
        // is only set to true right after it is assigned.
        if (isOpenFile) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            imageUri = null;
            cameraUri = null;
            isOpenFile = false;
        }
        // Undoes the dimming from imagePopupWindow however the popup was closed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
            // Only the exact start URL, hash route included, shows the tab bar. Any other route,
            // such as ".../user-nav.html#/x", hides it.
            if (!url.equals(originUrl)) {
//            隐藏底部导航栏
                RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.main_rg);
                radioGroup.setVisibility(View.GONE);
            } else {
                RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.main_rg);
                radioGroup.setVisibility(View.VISIBLE);
            }
        }
    }
}
