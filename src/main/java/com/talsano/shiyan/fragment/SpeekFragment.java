/*
 * Shows a bundled HTML voice page in a WebView with DOM storage and wide-viewport layout on, and
 * exposes the signed-in user to its scripts. A file input on the page opens a bottom popup
 * offering the camera or the gallery. The pending callback is held in mUploadMessage until
 * onActivityResult or the popup's dismissal answers it with a URI or null. The camera writes to a
 * timestamped file whose path is kept only in the static path field. A nested WebViewClient keeps
 * asset pages inside the WebView and toggles the activity's tab bar by page.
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
 * 语音读取界面
 */
public class SpeekFragment extends Fragment implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity activity;
    /**
     * Non-null while the page waits for a file. openFileChooser ignores requests that arrive
     * during that time.
     */
    private ValueCallback<Uri> mUploadMessage;
    private PopupWindow popup;
    private Uri cameraUri;
    /**
     * True only between the chooser request and a picker choice. onDismiss uses it to tell a
     * cancel from a choice.
     */
    private boolean isOpenFile;
    private File cameraFile;
    /**
     * Static and not written to any Bundle. The camera target survives fragment re-creation within
     * the same process but not a process restart.
     */
    static String path;
    /**
     * Start page address. onPageFinished shows the tab bar only when the loaded URL equals it.
     */
    private String originUrl;
    private WebView webview;

    /**
     * The framework calls this empty public constructor when it re-creates the fragment.
     */
    public SpeekFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_speak, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        webview = (WebView) activity.findViewById(R.id.speak);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Overview mode together with the wide viewport below fits the page's declared width to
        // the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        // Pages that declare no charset are decoded as UTF-8.
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // Lets the page use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        originUrl = "file:///android_asset/html/salt-nav.html#/";
        webview.loadUrl(originUrl);
        webview.setWebViewClient(new webViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            //            上传图片
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // If a request is already pending, the new one is dropped. Otherwise, the callback
                // is kept and the choice popup opens.
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    cameraUri = null;
                    isOpenFile = true;
                    imagePopupWindow();
                }
            }
            // The other forms delegate to the two-argument one, and the capture hint is unused.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

        });
        // Exposes getUser to page scripts as window.user.
        webview.addJavascriptInterface(this, "user");
    }

    public WebView getWebView() {
        return webview;
    }

    //    回调返回user
    @JavascriptInterface
    public String getUser() {
        // Called on the WebView's bridge thread. An empty string means nobody is signed in, and
        // otherwise the result is the user as Gson JSON.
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
        // Request 1 is the gallery. A cancel or missing data sends null, which still frees the
        // page's file input.
        if (requestCode == 1) {
            if (mUploadMessage != null) {
                Uri imageUri = data != null && resultCode == Activity.RESULT_OK ? data.getData()
                        : null;
                mUploadMessage.onReceiveValue(imageUri);
                mUploadMessage = null;
            }
        } else if (requestCode == 2) {
            if (mUploadMessage != null) {
                // The result intent carries no image; the file at path, written by the camera, is
                // sent back, or null when the shot was cancelled.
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
        // A new popup is built for every request. Being focusable and outside-touchable with a
        // background drawable lets taps outside or the back key close it.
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
        // Half-dims the activity window while the popup is open.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // onDismiss restores full alpha and also cancels an unanswered upload.
        popup.setOnDismissListener(this);
        // Shown at the bottom of the WebView's window, raised 5 pixels.
        popup.showAtLocation(webview, Gravity.BOTTOM, 0, 5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancledelete:
                popup.dismiss();
                break;
            case R.id.camerapictrue: {
                // isOpenFile is cleared before dismiss, so the request stays open for
                // onActivityResult instead of being cancelled.
                isOpenFile = false;
                Intent cameraIntent = new Intent();
                // With EXTRA_OUTPUT set, the camera stores the full image in that file and returns
                // no image in the result, so the path must be remembered here.
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // Each shot gets a new timestamped file, so only shots in the same millisecond
                // would collide.
                path = getPhotopath();
                cameraFile = new File(path);
                cameraUri = Uri.fromFile(cameraFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(cameraIntent, 2);
                popup.dismiss();
                break;
            }
            case R.id.localpicture: {
                // Same ordering as the camera case. The answer arrives as request 1.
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
        // Gives <external storage>/DCIM/<current millis>.jpg and creates the DCIM folder first.
        // For example, at millis 1234 the result ends in DCIM/1234.jpg.
        String pathUrl = Environment.getExternalStorageDirectory() + "/DCIM/";
        String imageName = System.currentTimeMillis() + ".jpg";
        File file = new File(pathUrl);
        file.mkdirs();
        return pathUrl + imageName;
    }

    @Override
    public void onDismiss() {
        // A cancel icon, outside tap or back key arrive here with isOpenFile still true. In that
        // case mUploadMessage was assigned in the same step, so it is non-null.
        if (isOpenFile) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            cameraUri = null;
            isOpenFile = false;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so the WebView never loads a link by itself. Asset pages
            // are loaded explicitly, and other URLs go to an external app. When no app can handle
            // one, it is logged and ignored.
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
            // Only the exact start URL, hash route included, keeps the tab bar visible. For
            // example, ".../salt-nav.html#/x" hides it.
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
