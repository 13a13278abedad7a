/*
 * Hosts three fragments in fixed containers and shows one at a time, according to the checked
 * bottom tab. On first creation the fragments are added once. After recreation the restored
 * instances are looked up by container id, so the fields point at the fragments the manager
 * actually holds. The back key goes to the shown fragment's WebView first.
 */
package com.talsano.shiyan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.talsano.shiyan.R;
import com.talsano.shiyan.fragment.MyFragment;
import com.talsano.shiyan.fragment.SpeechFragment;
import com.talsano.shiyan.fragment.SpeekFragment;

/**
 * 主界面: 底部 main_rg 切换三个网页标签
 */
public class SalternActivity extends CommonBaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mainRg;
    /**
     * These instances are used only on first creation; onCreate replaces them when state is
     * restored.
     */
    private SpeechFragment speechFragment = new SpeechFragment();
    private SpeekFragment speekFragment = new SpeekFragment();
    private MyFragment myFragment = new MyFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adding again on recreation would put a second copy into each container.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_speech, speechFragment)
                    .add(R.id.fragment_speek, speekFragment)
                    .add(R.id.fragment_my, myFragment)
                    .commit();
        } else {
            // 重建时(如拍照回来)沿用恢复的标签页
            speechFragment = (SpeechFragment) fragmentManager.findFragmentById(R.id.fragment_speech);
            speekFragment = (SpeekFragment) fragmentManager.findFragmentById(R.id.fragment_speek);
            myFragment = (MyFragment) fragmentManager.findFragmentById(R.id.fragment_my);
        }
        mainRg = (RadioGroup) findViewById(R.id.main_rg);
        mainRg.setOnCheckedChangeListener(this);
        // Called once by hand so the initial tab's fragment is shown, since the listener fires
        // only on later changes.
        onCheckedChanged(mainRg, mainRg.getCheckedRadioButtonId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the speak or my tab, including -1 when no button is checked, selects
        // speechFragment.
        Fragment shown = checkedId == R.id.tab_rb_speak ? speekFragment
                : checkedId == R.id.tab_rb_my ? myFragment : speechFragment;
        // All three are hidden and the chosen one shown in a single transaction, so exactly one
        // stays visible.
        getSupportFragmentManager().beginTransaction()
                .hide(speechFragment).hide(speekFragment).hide(myFragment)
                .show(shown)
                .commit();
    }

    //返回键: 网页能后退则后退
    @Override
    public void onBackPressed() {
        int checkedId = mainRg.getCheckedRadioButtonId();
        // Uses the same id-to-fragment mapping as onCheckedChanged, so back acts on the visible
        // page.
        WebView shown = checkedId == R.id.tab_rb_speak ? speekFragment.getWebView()
                : checkedId == R.id.tab_rb_my ? myFragment.getWebView() : speechFragment.getWebView();
        if (shown.canGoBack()) {
            shown.goBack();
        } else {
            // The activity handles back itself only when the page has no history.
            super.onBackPressed();
        }
    }
}
