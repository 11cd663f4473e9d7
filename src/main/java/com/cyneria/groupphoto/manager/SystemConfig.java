/*
 * Loads the server's config into two static fields. load sends the request and then waits on a
 * latch of count 1. Either callback releases the latch, and the success path releases it in a
 * finally block so a decoding error cannot leave load waiting the full 15 seconds. The fields are
 * volatile because they are written on OkHttp's thread and read elsewhere. When load gives up
 * after the timeout, a reply that arrives later still writes them.
 */
package com.cyneria.groupphoto.manager;

import android.util.Log;

import com.cyneria.groupphoto.bean.OssConfig;
import com.cyneria.groupphoto.bean.request.SystemConfigResponse;
import com.cyneria.groupphoto.util.JsonUtil;
import com.cyneria.groupphoto.util.encrypt.Aes;
import com.cyneria.groupphoto.util.encrypt.AesConstant;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * The server's system config: where uploads go, and which main page the template tab shows.
 */
public class SystemConfig {

    /**
     * Stays null until the config has loaded; MainActivity takes null for a network problem.
     */
    public static volatile OssConfig ossConfig;
    /**
     * 1 shows the filter page in place of the template page.
     */
    public static volatile int availableCode;

    /**
     * Asks the server and waits for the answer, at most 15 seconds; call it off the UI thread.
     */
    public static void load() {
        CountDownLatch done = new CountDownLatch(1);
        HttpManager.getInstance().requestSystemConfig(new HttpManager.HttpReqCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The return is inside try, so the finally below still counts the latch down.
                    if (response.body() == null) return;
                    String data = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                    SystemConfigResponse configResponse = JsonUtil.deserialize(data, SystemConfigResponse.class);
                    // The fields change only when every level of the reply is present. A partial
                    // reply leaves any earlier values in place.
                    if (configResponse != null && configResponse.data != null && configResponse.data.info != null) {
                        availableCode = configResponse.data.info.available_code;
                        ossConfig = configResponse.data.info.ossConfig;
                    }
                } catch (Exception e) {
                    Log.e("SystemConfig", "decrpt failed: " + e);
                } finally {
                    done.countDown();
                }
            }

            @Override
            public void onFailed() {
                done.countDown();
            }
        });
        try {
            // The boolean result is ignored, so load returns the same way whether the reply
            // arrived or 15 seconds passed. On interrupt it restores the flag and returns early.
            done.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
