/*
 * Runs the Alipay cashier through ThreadHelper.runBackground and shows the outcome as a toast.
 * aliPay returns before the payment ends, and the caller gets no result back.
 */
package com.cyneria.groupphoto.manager;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.ThreadHelper;

import java.util.Map;

/**
 * Starts payments and tells the user how they ended.
 */
public class PayManager {
    private static PayManager payManager;

    public static PayManager getInstance() {
        if (payManager == null) {
            payManager = new PayManager();
        }
        return payManager;
    }

    /**
     * PayTask blocks until the cashier closes, so it runs off the UI thread. Status 9000 is a
     * completed payment; anything else did not go through.
     */
    public void aliPay(Activity activity, String payInfo) {
        ThreadHelper.runBackground(() -> {
            // The second argument lets PayTask show its loading view while the cashier starts.
            Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
            // A missing resultStatus compares as not equal, so it counts as not completed.
            if ("9000".equals(result.get("resultStatus"))) {
                MToast.show("支付成功");
            } else {
                MToast.show("支付未完成");
            }
        });
    }
}
