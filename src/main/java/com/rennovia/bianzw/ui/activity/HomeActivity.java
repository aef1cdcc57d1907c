/*
 * Launcher activity that chooses the root fragment for flContainer, and only on a fresh start: the
 * main screen when a driver counts as logged in, otherwise the login fragment.
 */
package com.rennovia.bianzw.ui.activity;

import android.os.Bundle;

import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;
import com.rennovia.bianzw.R;
import com.rennovia.bianzw.base.BaseActivity;
import com.rennovia.bianzw.ui.fragment.BianZWLoginFragment;
import com.rennovia.bianzw.ui.fragment.main.MainFragment;
import com.rennovia.bianzw.utils.SharePreferenceUtil;

/**
 * The launcher: MainFragment for a logged-in driver, else the login page. A driver who has just
 * logged in with ckStatus 1 (App.mCurrentDriverBean) is stored under DRIVER_INFO, as the login
 * page hands over before storing it.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation the fragment manager restores the earlier stack, so loading a root here
        // again would add a second one.
        if (savedInstanceState == null) {
            if (isDriverLogin()) {
                loadRootFragment(R.id.flContainer, MainFragment.newInstance());
            } else {
                loadRootFragment(R.id.flContainer, BianZWLoginFragment.newInstance());
            }
        }
    }

    private boolean isDriverLogin() {
        // A missing driver, or one whose ckStatus is not 1, falls through to the inherited isLogin
        // check.
        if (App.mCurrentDriverBean != null && App.mCurrentDriverBean.getCkStatus() == 1) {
            // This check writes to preferences as a side effect, so every launch with such a
            // driver rewrites DRIVER_INFO.
            SharePreferenceUtil.setObject(Constants.DRIVER_INFO, App.mCurrentDriverBean);
            return true;
        }
        return isLogin();
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
