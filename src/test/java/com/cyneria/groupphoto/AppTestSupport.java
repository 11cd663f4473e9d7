/*
 * Base class for the Robolectric tests. It starts one StandInServer per JVM over stubs/server/data
 * and routes HttpManager to it through a system property. It also offers helpers that pump the
 * main looper until background work lands. Tests call awaitAppInit or idleUntil between UI
 * actions, and resetAppState wipes singletons and saved files after each test.
 */
package com.cyneria.groupphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.cyneria.groupphoto.bean.user.UserInfo;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.manager.SystemConfig;
import com.cyneria.groupphoto.manager.UserManager;
import com.cyneria.groupphoto.manager.WorkManager;
import com.cyneria.groupphoto.manager.HistoryManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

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
    /**
     * Static, so every test class in the run shares one server; nothing here stops it.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs once per test class, so this null check keeps later classes from
        // starting a second server.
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
            // Idling runs tasks that background threads posted to the main thread, so their
            // results are visible before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after the condition fails, so a condition that is
            // already true returns even past the deadline.
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            try {
                // The short sleep gives worker threads time to progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in as a new visitor through LoginActivity, as the user does. */
    protected static UserInfo loginAsVisitor() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.btnAgree.performClick();
        login.binding.btnVisitor.performClick();
        // Login counts as done once LoginActivity finishes.
        idleUntil(login::isFinishing, 10000);
        return UserManager.getInstance().getUserInfo();
    }

    /** Sets a static field to null, as a new process would find it. */
    protected static void clearStatic(String className, String fieldName) throws Exception {
        // getDeclaredField looks only at that class itself, and it throws if the field is renamed,
        // which fails the cleanup.
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // A null target is how Field.set addresses a static field.
        field.set(null, null);
    }

    @After
    public void resetAppState() throws Exception {
        PayTask.answerPaidForTest(false);
        server.setAvailableCode(0);
        new File(WorkManager.WORK_PATH).delete();
        new File(HistoryManager.HISTORY_PATH).delete();
        // Each pair is a class name and one of its static fields. A wrong name throws and leaves
        // the rest of the list uncleared.
        for (String[] f : new String[][]{
                {"com.cyneria.groupphoto.manager.UserManager", "userManager"},
                {"com.cyneria.groupphoto.manager.WorkManager", "workManager"},
                {"com.cyneria.groupphoto.manager.HistoryManager", "historyManager"},
                {"com.cyneria.groupphoto.manager.DataDeliver", "dataDeliver"},
                {"com.cyneria.groupphoto.util.MMKVUtil", "mUtils"},
                {"com.cyneria.groupphoto.util.MMKVUtil", "rootDir"},
                {"com.cyneria.groupphoto.manager.SystemConfig", "ossConfig"},
                {"com.calvimex.openglsdk.RenderSDK", "magicEffectList"}}) {
            clearStatic(f[0], f[1]);
        }
        SystemConfig.availableCode = 0;
    }
}
