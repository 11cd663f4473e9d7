/*
 * Checks a cold start. SplashActivity is built from the package's launch intent and waits for the
 * config reply, then opens MainActivity. MainActivity must show the Template tab selected and no
 * error toast. The config reply is slowed for the whole class, so the splash really has to wait
 * for it.
 */
package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyneria.groupphoto.manager.SystemConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs in a process of its own (see pom.xml), as the launcher does on a device. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * Runs once before any test, so the config request answers only after five seconds and the
     * splash cannot move on early.
     */
    @BeforeClass
    public static void aSlowConfigReply() {
        server.setConfigDelay(5000);
    }

    @Test
    public void theLauncherOpensTheTemplateTabOnceTheConfigHasLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Confirms that the manifest names SplashActivity as the launcher.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda pass the captured intent out; the fifteen-second
        // limit leaves room past the five-second delay.
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 15000);
        // The config must be set by the time the splash has moved on.
        assertNotNull(SystemConfig.ossConfig);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // No toast means the config loaded without error.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.binding.btnTemplate.isSelected());
        assertFalse(activity.binding.btnWork.isSelected());
        // The selected tab's text is opaque white and the other tab's is opaque grey.
        assertEquals(0xffffffff, activity.binding.tvTemplate.getCurrentTextColor());
        assertEquals(0xff888888, activity.binding.tvMywork.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.binding.pageTemplate.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.userPage.getVisibility());
    }
}
