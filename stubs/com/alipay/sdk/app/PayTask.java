// Stand-in for Alipay's payment SDK (billing, not rebuilt): no payment is ever made. It answers
// unpaid (resultStatus 6001, the user left the cashier) unless a test itself calls
// answerPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the following payV2 calls answer paid (9000) or unpaid (6001). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
