package com.cyneria.groupphoto;

import android.content.Intent;
import android.os.Bundle;

import com.cyneria.groupphoto.util.ThreadHelper;

/**
 * Launcher with no layout (the theme's background shows): waits in the background until App's
 * init has loaded the system config, which MainActivity reads in onCreate, then opens MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadHelper.runBackground(() -> {
            try {
                App.APP_INIT_COUNT_DOWN_LATCH.await();
            } catch (InterruptedException e) {
                return;
            }
            ThreadHelper.runOnUIThread(() -> {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });
        });
    }
}
