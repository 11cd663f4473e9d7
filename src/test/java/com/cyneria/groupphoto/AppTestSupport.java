package com.cyneria.groupphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.manager.SystemConfig;
import com.cyneria.groupphoto.manager.WorkManager;
import com.cyneria.groupphoto.manager.HistoryManager;
import com.cyneria.groupphoto.util.MMKVUtil;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Starts the server stand-in once for the whole run, before any Application is created, and
 * points the app at it; after each test it clears what the app keeps in static fields and files,
 * so that every test starts as a fresh install.
 */
public abstract class AppTestSupport {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(new File("stubs/server/data")).start();
            System.setProperty(HttpManager.BASE_URL_PROPERTY, server.baseUrl());
        }
    }

    /** Waits for App's background init: the system config from the server. */
    protected static void awaitAppInit() {
        idleUntil(() -> SystemConfig.ossConfig != null, 15000);
    }

    /** Runs the main looper and waits, until the condition holds or the timeout fails the test. */
    protected static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void resetAppState() throws Exception {
        PayTask.answerPaidForTest(false);
        server.setAvailableCode(0);
        new File(WorkManager.PROJECT_PATH).delete();
        new File(HistoryManager.HISTORY_PATH).delete();
        for (String[] f : new String[][]{
                {"com.cyneria.groupphoto.manager.UserManager", "userManager"},
                {"com.cyneria.groupphoto.manager.WorkManager", "projectManager"},
                {"com.cyneria.groupphoto.manager.HistoryManager", "historyManager"},
                {"com.cyneria.groupphoto.manager.DataDeliver", "dataDeliver"},
                {"com.cyneria.groupphoto.util.MMKVUtil", "mUtils"},
                {"com.cyneria.groupphoto.util.MMKVUtil", "rootDir"},
                {"com.cyneria.groupphoto.manager.SystemConfig", "ossConfig"},
                {"com.calvimex.openglsdk.RenderSDK", "magicEffectList"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        SystemConfig.availableCode = 0;
    }
}
