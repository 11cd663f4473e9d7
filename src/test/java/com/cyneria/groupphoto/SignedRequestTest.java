package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cyneria.groupphoto.bean.request.BaseParams;
import com.cyneria.groupphoto.bean.request.CategoryResponse;
import com.cyneria.groupphoto.util.JsonUtil;
import com.cyneria.groupphoto.util.encrypt.Aes;
import com.cyneria.groupphoto.util.encrypt.AesConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest extends AppTestSupport {

    private CategoryResponse post(Map<String, String> params) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        params.forEach(body::add);
        Request request = new Request.Builder().url(server.baseUrl() + "/api/template/category").post(body.build()).build();
        String reply = new OkHttpClient().newCall(request).execute().body().string();
        return JsonUtil.deserialize(Aes.Decrypt(reply, AesConstant.AES_KEY), CategoryResponse.class);
    }

    @Test
    public void aParamChangedAfterSigningIsRefused() throws Exception {
        Map<String, String> params = BaseParams.genBaseParams();
        params.put("sign", BaseParams.sign(params));
        CategoryResponse signed = post(params);
        assertEquals("200", signed.code);
        assertNotNull(signed.data);

        params.put("channel", "other");
        CategoryResponse tampered = post(params);
        assertEquals("403", tampered.code);
        assertNull(tampered.data);
    }
}
