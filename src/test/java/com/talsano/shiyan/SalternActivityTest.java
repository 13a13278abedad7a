/*
 * Drives the main screen the way a visitor reaches it and checks its three tabs, each a fragment
 * around a WebView. Setup runs in a fixed order: a fake media provider is registered, a user is
 * set, the launch screen's visitor button starts the main screen, and the three fragments are
 * looked up by container id. The tests then switch tabs, fire page-finished events, call the
 * pages' user bridge by reflection, answer the file chooser through its popup and through activity
 * results, recreate the screen and press back. Activity results are handed back by hand, since
 * Robolectric does not deliver them from one activity to another.
 */
package com.talsano.shiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.talsano.shiyan.Util.UserCenter;
import com.talsano.shiyan.activity.LanchActivity;
import com.talsano.shiyan.activity.SalternActivity;
import com.talsano.shiyan.activity.UseCameraActivity;
import com.talsano.shiyan.bean.User;
import com.talsano.shiyan.fragment.MyFragment;
import com.talsano.shiyan.fragment.SpeechFragment;
import com.talsano.shiyan.fragment.SpeekFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SalternActivityTest {
    /**
     * getUser's answer is compared with this string verbatim, so its key order and spacing must
     * match the user as the bridge serializes it.
     */
    private static final String USER_JSON = "{\"id\":7,\"userName\":\"13800138000\"}";
    private SalternActivity main;
    private SpeechFragment speech;
    private SpeekFragment speek;
    private MyFragment my;
    /**
     * Every value the pages' file chooser callback receives, in order and including nulls, so a
     * test can both read the latest answer and count them all.
     */
    private final List<Uri> answers = new ArrayList<Uri>();

    /** Stands in for the device's media provider, which turns a camera's file output into a content Uri. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The arg of the last call; the camera tests read it as the path of the photo file.
         */
        static String scanned;

        /**
         * Records the arg and answers each call with the same fixed content Uri under
         * EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
            return answer;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void openAsVisitor() {
        // media is the authority MediaStore content Uris use, so the app's media provider calls
        // reach this class; it is registered before any activity starts.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // A user is set before launch, so the bridge test below can show what the visitor path
        // leaves behind.
        UserCenter.getInstance().setUser(new Gson().fromJson(USER_JSON, User.class));
        LanchActivity lanch = Robolectric.buildActivity(LanchActivity.class).setup().get();
        // The visitor button must start SalternActivity, and the main screen is then built from
        // that same intent, so whatever the launch screen put in it reaches the main screen.
        lanch.findViewById(R.id.visitorlanch).performClick();
        Intent next = shadowOf(lanch).getNextStartedActivity();
        assertEquals(SalternActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(SalternActivity.class, next).setup().get();
        // All three tab fragments exist from the start; switching tabs only hides and shows them,
        // as assertShown checks.
        speech = (SpeechFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_speech);
        speek = (SpeekFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_speek);
        my = (MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_my);
    }

    /**
     * Fragment show and hide may be posted to the main looper, so it is idled before any isHidden
     * check.
     */
    private void chooseTab(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exactly the given tab is visible and the other two are hidden.
     */
    private void assertShown(Fragment shown) {
        for (Fragment tab : new Fragment[] {speech, speek, my}) {
            assertEquals(tab != shown, tab.isHidden());
        }
    }

    @Test
    public void tabsShowTheirPagesAndTheBarShowsOnStartPagesOnly() throws Exception {
        // Each tab loads its own asset page at the start route #/.
        assertEquals("file:///android_asset/html/saltyu-nav.html#/", shadowOf(speech.getWebView()).getLastLoadedUrl());
        assertEquals("file:///android_asset/html/salt-nav.html#/", shadowOf(speek.getWebView()).getLastLoadedUrl());
        assertEquals("file:///android_asset/html/user-nav.html#/", shadowOf(my.getWebView()).getLastLoadedUrl());
        // Opening each file proves the pages exist in the assets, not only that their URLs were
        // requested; open throws if one is missing.
        for (String page : new String[] {"saltyu-nav", "salt-nav", "user-nav"}) {
            main.getAssets().open("html/" + page + ".html").close();
        }
        assertShown(speech);
        chooseTab(R.id.tab_rb_speak);
        assertShown(speek);
        chooseTab(R.id.tab_rb_my);
        assertShown(my);

        WebView page = my.getWebView();
        // The page-finished callback is called directly: a route other than #/ hides the bottom
        // tab bar with GONE, and coming back to #/ shows it again.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageFinished(page, "file:///android_asset/html/user-nav.html#/notes");
        assertEquals(View.GONE, main.findViewById(R.id.main_rg).getVisibility());
        client.onPageFinished(page, "file:///android_asset/html/user-nav.html#/");
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_rg).getVisibility());
    }

    @Test
    public void bridgeAnswersTheUserAndLogsOut() throws Exception {
        // Each of the three pages exposes an object named user whose getUser carries
        // @JavascriptInterface, without which page scripts on newer Android versions cannot call
        // it.
        for (WebView page : new WebView[] {speech.getWebView(), speek.getWebView(), my.getWebView()}) {
            Object bridge = shadowOf(page).getJavascriptInterface("user");
            Method getUser = bridge.getClass().getMethod("getUser");
            assertTrue(getUser.isAnnotationPresent(JavascriptInterface.class));
            // Although setup set a user, the first call answers an empty string after the visitor
            // entry; with a user set it answers that user's JSON, and each pass clears the user at
            // its end so the next page starts from the same empty state.
            assertEquals("", getUser.invoke(bridge));
            UserCenter.getInstance().setUser(new Gson().fromJson(USER_JSON, User.class));
            assertEquals(USER_JSON, getUser.invoke(bridge));
            UserCenter.getInstance().setUser(null);
        }
        UserCenter.getInstance().setUser(new Gson().fromJson(USER_JSON, User.class));
        // On the my tab the bridge object is the MyFragment itself, and its logout clears the user
        // and finishes the main screen.
        MyFragment bridge = (MyFragment) shadowOf(my.getWebView()).getJavascriptInterface("user");
        assertTrue(MyFragment.class.getMethod("logout").isAnnotationPresent(JavascriptInterface.class));
        bridge.logout();
        assertNull(UserCenter.getInstance().getUser());
        assertTrue(main.isFinishing());
    }

    /** The page's file input: the chooser opens the popup, and the choice is clicked in it. */
    private Intent choose(WebView page, int choice) {
        // Calls the hidden three-argument openFileChooser that older Android WebViews use;
        // answers::add collects what the page would receive.
        shadowOf(page).getWebChromeClient().openFileChooser(answers::add, "image/*", "");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
        // The cancel item starts no activity, so null is returned; any other item must have
        // started one for result, and the caller answers that intent.
        return choice == R.id.cancledelete ? null : shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private Uri lastAnswer() {
        // Throws when no answer has come yet; every caller chooses first.
        return answers.get(answers.size() - 1);
    }

    @Test
    public void galleryCameraAndCancelAnswerThePage() {
        // The speech and speek tabs are tested in turn without switching tabs; each gives four
        // answers (gallery, camera OK, camera cancelled, cancel), making the total of 8 checked at
        // the end, which shows no choice answers the page twice or not at all.
        for (Fragment tab : new Fragment[] {speech, speek}) {
            WebView page = tab == speech ? speech.getWebView() : speek.getWebView();
            Intent pick = choose(page, R.id.localpicture);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri picked = Uri.parse("content://media/external/images/media/1");
            // A gallery pick reaches the page unchanged, as the data Uri of the result.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals(picked, lastAnswer());

            Intent shoot = choose(page, R.id.camerapictrue);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
            // A capture result with OK and no data answers the page with Uri.fromFile of the path
            // the app passed to the media provider.
            shadowOf(main).receiveResult(shoot, Activity.RESULT_OK, null);
            assertEquals(Uri.fromFile(new File(MediaProvider.scanned)), lastAnswer());
            // A cancelled capture still answers the page, with null.
            shadowOf(main).receiveResult(choose(page, R.id.camerapictrue), Activity.RESULT_CANCELED, null);
            assertNull(lastAnswer());

            // Cancel in the popup answers null at once, with no activity result involved.
            choose(page, R.id.cancledelete);
            assertNull(lastAnswer());
        }
        assertEquals(8, answers.size());
    }

    @Test
    public void myTabShootsThroughUseCameraActivity() {
        // Unlike the other two tabs, the my tab starts UseCameraActivity, which in turn starts the
        // capture and saves the photo in a folder named DCIM.
        chooseTab(R.id.tab_rb_my);
        Intent toCamera = choose(my.getWebView(), R.id.camerapictrue);
        assertEquals(UseCameraActivity.class.getName(), toCamera.getComponent().getClassName());
        UseCameraActivity camera = Robolectric.buildActivity(UseCameraActivity.class, toCamera).setup().get();
        Intent shoot = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        File photo = new File(MediaProvider.scanned);
        assertEquals("DCIM", photo.getParentFile().getName());
        // On OK the camera activity finishes with RESULT_OK; its result intent is fed to the main
        // screen by hand, and the page gets the photo's file Uri.
        shadowOf(camera).receiveResult(shoot, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(main).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals(Uri.fromFile(photo), lastAnswer());

        toCamera = choose(my.getWebView(), R.id.camerapictrue);
        camera = Robolectric.buildActivity(UseCameraActivity.class, toCamera).setup().get();
        shoot = shadowOf(camera).getNextStartedActivityForResult().intent;
        // A cancelled capture passes RESULT_CANCELED on through both activities, and the page gets
        // null.
        shadowOf(camera).receiveResult(shoot, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        shadowOf(main).receiveResult(toCamera, Activity.RESULT_CANCELED, shadowOf(camera).getResultIntent());
        assertNull(lastAnswer());
    }

    @Test
    public void recreatedScreenKeepsOneFragmentATab() {
        // Built without the launch intent and then recreated; one child per container shows the
        // restored fragments are not added a second time.
        main = Robolectric.buildActivity(SalternActivity.class).setup().recreate().get();
        for (int container : new int[] {R.id.fragment_speech, R.id.fragment_speek, R.id.fragment_my}) {
            assertEquals(1, ((ViewGroup) main.findViewById(container)).getChildCount());
        }
        // With no page history, back finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backGoesBackInThePageBeforeLeaving() {
        // Back first asks the shown page, the speech tab: while it can go back, one goBack is made
        // and the screen stays; once it cannot, back finishes the screen.
        WebView page = speech.getWebView();
        shadowOf(page).setCanGoBack(true);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
