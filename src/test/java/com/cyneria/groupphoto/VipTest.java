package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.cyneria.groupphoto.bean.ProductPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTestSupport {

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int frame(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_frame).getVisibility();
    }

    /** Taps the VIP banner on the My Work page. */
    private static Intent tapBanner(MainActivity main) {
        main.binding.btnWork.performClick();
        main.findViewById(R.id.banner_vip).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private VipActivity openVip() {
        awaitAppInit();
        loginAsVisitor();
        Intent intent = tapBanner(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(VipActivity.class.getName(), intent.getComponent().getClassName());
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        idleUntil(() -> vip.binding.rvProduct.findViewHolderForAdapterPosition(2) != null, 10000);
        return vip;
    }

    @Test
    public void theBannerAsksForALoginFirst() {
        Intent intent = tapBanner(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void pricesAreListedWithTheFirstSelected() {
        VipActivity vip = openVip();
        RecyclerView list = vip.binding.rvProduct;
        assertEquals("月度会员:", text(list, 0, R.id.tv_name));
        assertEquals("￥18.0", text(list, 0, R.id.tv_price));
        assertEquals("每月不限次生成合照", text(list, 0, R.id.tv_info));
        assertEquals(11, vip.selectedPrice.id);
        assertEquals(View.VISIBLE, frame(list, 0));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> frame(list, 1) == View.VISIBLE && frame(list, 0) == View.INVISIBLE, 5000);
        assertEquals(12, vip.selectedPrice.id);
    }

    @Test
    public void purchaseCreatesAnOrderAndReportsTheUnpaidOutcome() {
        VipActivity vip = openVip();
        vip.binding.rvProduct.findViewHolderForAdapterPosition(1).itemView.performClick();
        int before = server.orders().size();
        vip.binding.btnPurchase.performClick();
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Map<String, Object> order = server.orders().get(before);
        assertEquals("ali", order.get("pay_type"));
        assertEquals("年度会员", order.get("combo"));

        PayTask.answerPaidForTest(true);
        vip.binding.btnPurchase.performClick();
        idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void anUnknownComboShowsTheServersMessage() {
        VipActivity vip = openVip();
        ProductPrice unknown = new ProductPrice();
        unknown.id = 999;
        vip.selectedPrice = unknown;
        vip.binding.btnPurchase.performClick();
        idleUntil(() -> "套餐不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        VipActivity vip = openVip();
        Spanned text = (Spanned) vip.binding.tvAgree.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(vip.binding.tvAgree);
        Intent page = shadowOf(vip).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.app-service.example/h5/app/user.html", page.getStringExtra("url"));
    }
}
