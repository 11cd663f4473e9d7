/*
 * Covers the My Work page, the settings screen, the web page screen and the first-start privacy
 * dialog, each through clicks on real views. Works are added to WorkManager and saved before
 * MainActivity is built, so the page lists them. The delete test then checks both the adapter and
 * the saved work file. The settings tests log in as a visitor first and open SettingActivity from
 * the menu button's recorded intent. They then check that logging out or deleting the account
 * clears UserManager and the stored uuid and token. find locates dialogs that live as views inside
 * the activity's tree.
 */
package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneria.groupphoto.bean.WorkBean;
import com.cyneria.groupphoto.manager.UserManager;
import com.cyneria.groupphoto.manager.WorkManager;
import com.cyneria.groupphoto.util.FileUtils;
import com.cyneria.groupphoto.util.MMKVUtil;
import com.cyneria.groupphoto.view.ConfirmDialog;
import com.cyneria.groupphoto.view.secret.DialogSecret;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyWorksAndSettingsTest extends AppTestSupport {

    /**
     * Depth-first search that returns the first view, root included, that is an instance of type,
     * or null if there is none. Children are visited in index order, so an earlier sibling wins.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void myWorksAreListedNewestFirstOpenedAndDeleted() {
        // Makes two works with createTime 1 (beach) and 2 (city); city is newer, so it must be
        // listed first.
        for (int i = 1; i <= 2; i++) {
            WorkBean work = new WorkBean();
            work.resultUrl = server.baseUrl() + "/static/" + (i == 1 ? "beach" : "city") + ".png";
            work.createTime = i;
            work.state = WorkBean.SUC;
            WorkManager.getInstance().getWorkList();
            WorkManager.getInstance().addWork(work);
        }
        // Saving before MainActivity is built means the page reads these as stored works.
        WorkManager.getInstance().saveWork();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.btnWork.performClick();
        RecyclerView works = main.findViewById(R.id.rv_work);
        assertEquals(2, ((GridLayoutManager) works.getLayoutManager()).getSpanCount());
        // Waits until the second holder is bound, so both grid cells exist before any click.
        idleUntil(() -> works.findViewHolderForAdapterPosition(1) != null, 5000);

        // Position 0 holds the newest work (city, createTime 2), so tapping its cover opens
        // ResultActivity with city.png.
        works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cover).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("result").endsWith("/city.png"));

        works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_more).performClick();
        // ConfirmDialog is a view inside the user page, found by type rather than by id.
        ConfirmDialog confirm = (ConfirmDialog) find(main.binding.userPage, ConfirmDialog.class);
        assertEquals("确认删除？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.btn_cancel).performClick();
        // Cancel only hides the dialog, and both works remain.
        assertEquals(View.INVISIBLE, confirm.getVisibility());
        assertEquals(2, works.getAdapter().getItemCount());

        // The same dialog instance serves the second delete.
        works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_more).performClick();
        confirm.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, works.getAdapter().getItemCount());
        // The file is polled because it may be rewritten after the adapter changes; city.png must
        // disappear while beach.png stays.
        idleUntil(() -> !FileUtils.readFile(WorkManager.WORK_PATH).contains("city.png"), 5000);
        assertTrue(FileUtils.readFile(WorkManager.WORK_PATH).contains("beach.png"));
    }

    private SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.btn_menu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void settingsShowPagesContactVersionAndLogOut() {
        awaitAppInit();
        // Sets a session first, so the log-out panel is visible.
        loginAsVisitor();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = openSettings(main.get());

        settings.binding.btnUser.performClick();
        Intent user = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        // Each page button opens WebViewActivity with its URL taken from DialogSecret.
        assertEquals(DialogSecret.USER_URL, user.getStringExtra("url"));
        settings.binding.btnPrivacy.performClick();
        assertEquals(DialogSecret.PRIVACY_URL, shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        assertEquals(SettingActivity.CONTACT_MAIL, settings.binding.ivContact.getText().toString());
        assertEquals("1.0.0", settings.binding.tvVersion.getText().toString());

        assertEquals(View.VISIBLE, settings.binding.panelLoginOut.getVisibility());
        settings.binding.btnLoginOut.performClick();
        // Logging out clears the in-memory user and the stored uuid and token, which then read
        // back as the empty default.
        assertNull(UserManager.getInstance().getUserInfo());
        assertEquals("", MMKVUtil.getInstance().readString("uuid", ""));
        assertEquals("", MMKVUtil.getInstance().readString("token", ""));
        // Resuming makes MainActivity redraw the name, which falls back to the login prompt.
        main.pause().resume();
        assertEquals("立即登录", ((TextView) main.get().findViewById(R.id.tv_login)).getText().toString());

        SettingActivity loggedOut = openSettings(main.get());
        // A fresh settings screen with no session removes the log-out panel from layout entirely
        // (GONE, not just invisible).
        assertEquals(View.GONE, loggedOut.binding.panelLoginOut.getVisibility());
    }

    @Test
    public void deletingTheAccountAsksFirstThenClearsTheSession() {
        awaitAppInit();
        loginAsVisitor();
        SettingActivity settings = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        settings.binding.btnDelete.performClick();
        ConfirmDialog confirm = (ConfirmDialog) find(settings.binding.getRoot(), ConfirmDialog.class);
        // Cancel keeps the session.
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertFalse(UserManager.getInstance().getUserInfo() == null);

        settings.binding.btnDelete.performClick();
        // The dialog found earlier is reused; OK clears both the user and the cached token.
        confirm.findViewById(R.id.btn_ok).performClick();
        assertNull(UserManager.getInstance().getUserInfo());
        assertEquals("", UserManager.getInstance().getCacheToken());
    }

    @Test
    public void aWebPageShowsItsUrlAndTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", DialogSecret.PRIVACY_URL);
        intent.putExtra("title", "隐私政策");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView shadow records the last URL passed to it for loading.
        assertEquals(DialogSecret.PRIVACY_URL, shadowOf(web.binding.webView).getLastLoadedUrl());
        assertEquals("隐私政策", web.binding.title.getText().toString());
        web.binding.btnBack.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void thePrivacyDialogCoversTheFirstStartUntilAgreed() {
        // On a first start the privacy dialog is part of MainActivity's own view tree.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogSecret dialog = (DialogSecret) find(first.binding.getRoot(), DialogSecret.class);
        assertTrue(dialog.isShown());

        TextView content = dialog.findViewById(R.id.tv_content);
        List<String> urls = new ArrayList<>();
        // Clicks every ClickableSpan in the dialog text in span order. Each must open
        // WebViewActivity, and the URLs must come out as privacy, third-party SDK, then user
        // agreement.
        for (ClickableSpan link : ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class)) {
            link.onClick(content);
            Intent page = shadowOf(first).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            urls.add(page.getStringExtra("url"));
        }
        assertEquals(List.of(DialogSecret.PRIVACY_URL, DialogSecret.THIRD_SDK_URL, DialogSecret.USER_URL), urls);

        dialog.findViewById(R.id.btn_ok).performClick();
        // Agreeing removes the dialog, and a later MainActivity does not add it again, so the
        // agreement is remembered.
        assertNull(find(first.binding.getRoot(), DialogSecret.class));
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(find(later.binding.getRoot(), DialogSecret.class));
    }
}
