/*
 * Models a face-swap reply whose only payload is the data object's list of base64 strings under
 * binary_data_base64, mapped by fastjson as in the face-fusion result data.
 */
package com.cyneria.groupphoto.volcengine.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.volcengine.service.visual.model.response.VisualBaseResponse;

import java.util.ArrayList;

public class VisualFaceSwapV2Response extends VisualBaseResponse {

    @JSONField(name = "data")
    FaceSwapData data;

    public FaceSwapData getData() {
        return data;
    }

    public void setData(FaceSwapData data) {
        this.data = data;
    }

    public static class FaceSwapData {
        /**
         * Null when the JSON lacks the key; otherwise one base64 string per entry, in JSON array
         * order.
         */
        @JSONField(name = "binary_data_base64")
        ArrayList<String> binaryDataBase64;

        public ArrayList<String> getBinaryDataBase64() {
            return binaryDataBase64;
        }

        public void setBinaryDataBase64(ArrayList<String> binaryDataBase64) {
            this.binaryDataBase64 = binaryDataBase64;
        }
    }
}
