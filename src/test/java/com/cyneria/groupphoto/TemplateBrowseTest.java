/*
 * Checks the template tab against the server's data. Categories become eight tabs, each pager page
 * shows its own category's templates, and a reply that cannot be decrypted leaves no tabs. texts
 * collects, depth first, the text of every view with a given id, so titles can be compared as
 * ordered lists. The revisit test reads the expected names from stubs/server/data/templates.json.
 * It walks the pages out of order so that recycled page holders must rebind.
 */
package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyneria.groupphoto.manager.HttpManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TemplateBrowseTest extends AppTestSupport {

    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // Any view with a matching id is treated as a TextView; a view of another type with that
        // id would throw ClassCastException.
        if (view.getId() == id) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    @Test
    public void categoriesBecomeTabsAndTheFirstPageShowsItsTemplates() {
        awaitAppInit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_category);
        // Tabs appear only after the category reply, so the count is polled.
        idleUntil(() -> tabs.getTabCount() == 8, 10000);
        assertEquals(Arrays.asList("热门", "毕业季", "婚礼", "家庭", "旅行", "闺蜜", "节日", "宠物"), texts(tabs, R.id.item_tab_category));

        ViewPager2 pager = activity.findViewById(R.id.template_pager);
        idleUntil(() -> {
            RecyclerView grid = pager.findViewById(R.id.rv_data_list);
            // Waits until the grid exists, holds three items and has all three titles bound.
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3
                    && texts(grid, R.id.tv_title).size() == 3;
        }, 10000);
        RecyclerView grid = pager.findViewById(R.id.rv_data_list);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("海边合影", "城市夜景", "森林野餐"), texts(grid, R.id.tv_title));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPageReachedAgainShowsItsOwnTemplates() throws Exception {
        Map<String, List<Map<String, Object>>> templates = new ObjectMapper().readValue(
                new File("stubs/server/data/templates.json"), Map.class);
        awaitAppInit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_category);
        idleUntil(() -> tabs.getTabCount() == 8, 10000);
        ViewPager2 pager = activity.findViewById(R.id.template_pager);
        // ViewPager2's first child is its inner RecyclerView, whose holders are the pages.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Through every page and back, farther than ViewPager2 keeps pages, so holders are rebound.
        for (int position : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 0, 5, 2, 7, 1, 6, 3}) {
            pager.setCurrentItem(position, false);
            List<String> expected = new ArrayList<>();
            // The JSON keys are category numbers starting at 1, so page p reads key p+1; for
            // example, page 0 reads "1".
            for (Map<String, Object> t : templates.get(String.valueOf(position + 1))) expected.add((String) t.get("name"));
            idleUntil(() -> {
                RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(position);
                // Only the holder at this position counts, so titles left over from a previous
                // binding fail the wait.
                return page != null && texts(page.itemView, R.id.tv_title).equals(expected);
            }, 10000);
        }
    }

    @Test
    public void aReplyThatDoesNotDecryptIsLoggedAndShowsNoTabs() throws Exception {
        awaitAppInit();
        // Port 0 takes any free loopback port; this server answers every path with the same
        // unencrypted JSON.
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", ex -> {
            byte[] body = "{\"code\":200,\"data\":[{\"id\":1,\"name\":\"明文\"}]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        plain.start();
        // The base URL property is pointed at this server and restored in finally, so later tests
        // reach the usual server again.
        String base = System.getProperty(HttpManager.BASE_URL_PROPERTY);
        System.setProperty(HttpManager.BASE_URL_PROPERTY,
                "http://" + plain.getAddress().getHostString() + ":" + plain.getAddress().getPort());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for the failure log under the tag initTemplateData, which shows that the reply
            // was received and rejected.
            idleUntil(() -> ShadowLog.getLogsForTag("initTemplateData").stream().anyMatch(l -> l.msg.startsWith("decrpt failed")), 10000);
            TabLayout tabs = activity.findViewById(R.id.tab_category);
            assertEquals(0, tabs.getTabCount());
            // The template page stays shown even though no tabs were added.
            assertTrue(activity.binding.pageTemplate.isShown());
        } finally {
            System.setProperty(HttpManager.BASE_URL_PROPERTY, base);
            plain.stop(0);
        }
    }
}
