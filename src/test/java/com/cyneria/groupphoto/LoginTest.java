/*
 * Drives the login flow through the real activities. Each test starts MainActivity, opens
 * LoginActivity by switching to the My Work tab and tapping the login name, then clicks the
 * agreement, visitor or phone buttons. It then checks what UserManager and MMKVUtil hold.
 * openLogin is the shared path: it asserts the intent MainActivity started and builds
 * LoginActivity from that intent, so the login screen gets the same extras it would on a device.
 * Session state lives in the UserManager singleton and in MMKV storage. That is why the restore
 * and refused-token tests write or clear it before a second MainActivity is built.
 */
package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyneria.groupphoto.bean.user.UserInfo;
import com.cyneria.groupphoto.manager.UserManager;
import com.cyneria.groupphoto.util.MMKVUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /** Opens LoginActivity the way the user does: tapping the name on the My Work page. */
    private ActivityController<LoginActivity> openLogin(MainActivity main) {
        // The login name sits on the My Work page, so that tab is selected before the name is
        // looked up.
        main.binding.btnWork.performClick();
        TextView name = main.findViewById(R.id.tv_login);
        // The name shows the login prompt only while nobody is logged in, so a session left over
        // from an earlier test would fail here first.
        assertEquals("立即登录", name.getText().toString());
        name.performClick();
        // Robolectric records started intents instead of launching them, so the next one is taken
        // and used to build the activity by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    @Test
    public void visitorLoginStoresTheSessionAndShowsTheUser() {
        awaitAppInit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = openLogin(main.get()).get();
        // The agreement is accepted first; without it the visitor button only shows a toast, as
        // the next test checks.
        login.binding.btnAgree.performClick();
        login.binding.btnVisitor.performClick();
        // Finishing is the sign that login is complete, because LoginActivity closes itself once
        // the session is set; up to ten seconds is allowed for the reply.
        idleUntil(login::isFinishing, 10000);

        UserInfo user = UserManager.getInstance().getUserInfo();
        assertNotNull(user);
        // The stored uuid and token must equal the in-memory user's, because a later start reads
        // them back.
        assertEquals(user.uuid, MMKVUtil.getInstance().readString("uuid", ""));
        assertEquals(user.token, MMKVUtil.getInstance().readString("token", ""));
        // Pausing and resuming makes MainActivity redraw the name from the new session instead of
        // the prompt it drew at creation.
        main.pause().resume();
        assertEquals(user.nickname, ((TextView) main.get().findViewById(R.id.tv_login)).getText().toString());
        assertTrue(user.nickname.startsWith("游客"));
        TextView type = main.get().findViewById(R.id.tv_user_type);
        assertEquals(View.VISIBLE, type.getVisibility());
        assertEquals("普通用户", type.getText().toString());
    }

    @Test
    public void withoutTheAgreementLoginOnlyShowsTheToast() throws Exception {
        awaitAppInit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main).get();
        // Both login buttons are tapped without the agreement.
        login.binding.btnVisitor.performClick();
        login.binding.btnPhone.performClick();
        // The sleep and a short idle give queued work time to run, so a login that went ahead
        // anyway would show up in the checks below.
        Thread.sleep(300);
        idleUntil(() -> true, 1000);
        assertEquals("同意用户协议才能登录", ShadowToast.getTextOfLatestToast());
        // The activity stays open and no user is set, so neither button started a login.
        assertFalse(login.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo());
    }

    @Test
    public void oneTapPhoneLoginEndsWithAPhoneUser() {
        awaitAppInit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openLogin(main).get();
        // Runs the looper once before the clicks, so work queued by opening the screen is done
        // first.
        idleUntil(() -> true, 1000);
        login.binding.btnAgree.performClick();
        login.binding.btnPhone.performClick();
        idleUntil(login::isFinishing, 10000);

        UserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals("phone", user.account_type);
        // The number must be 138 followed by exactly eight digits.
        assertTrue(user.mobile.matches("138\\d{8}"));
        // The cached uuid must follow the new user as well.
        assertEquals(user.uuid, UserManager.getInstance().getCacheUUID());
    }

    @Test
    public void aStoredSessionIsRestoredAtStart() {
        awaitAppInit();
        // a first start logs in as a visitor; the app is then started again with only the stored session
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = openLogin(first.get()).get();
        login.binding.btnAgree.performClick();
        login.binding.btnVisitor.performClick();
        idleUntil(login::isFinishing, 10000);
        // The nickname is kept and the in-memory user is dropped, so only the stored uuid and
        // token remain for the next start to use.
        String nickname = UserManager.getInstance().getUserInfo().nickname;
        UserManager.getInstance().setUserInfo(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.tv_login);
        // The name is polled rather than read once, because the session is restored asynchronously
        // after setup.
        idleUntil(() -> nickname.equals(name.getText().toString()), 10000);
        assertEquals(nickname, UserManager.getInstance().getUserInfo().nickname);
    }

    @Test
    public void aRefusedTokenLeavesNobodyLoggedIn() {
        awaitAppInit();
        // Stores a uuid and token the server does not accept, so the restore at start fails.
        UserManager.getInstance().saveCacheInfo("no-such-uuid", "stale-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failure toast marks the end of the restore attempt.
        idleUntil(() -> "初始化数据失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(UserManager.getInstance().getUserInfo());
        // With nobody logged in, tapping the name opens the login screen again.
        main.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
