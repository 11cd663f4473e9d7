/*
 * Base activity that makes every screen immersive, with a transparent, light-mode status bar. It
 * also subscribes the activity to the default EventBus while it is in the foreground, which
 * subclasses turn on by overriding needRegisterEvent.
 */
package com.cyneria.groupphoto;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    protected boolean isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar, and the sticky immersive flag lets a swipe show it briefly
        // without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.transparentStatusBar(this);
        BarUtils.getStatusBarHeight();
    }

    protected void updateVipState() {}
    protected void fitShortCut(){}

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the subscription balanced, as long
        // as needRegisterEvent returns the same value both times.
        if (needRegisterEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needRegisterEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean needRegisterEvent() {
        return false;
    }

    protected BaseActivity getActivity() {
        return this;
    }
}
