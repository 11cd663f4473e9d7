/*
 * Models the reply to a face-fusion result query. Fastjson fills a top-level numeric status and a
 * nested data object; that object carries its own string status, a resp_data text and a list of
 * base64 strings. The nested classes are plain beans mapped key by key through @JSONField. The
 * class adds these fields to what VisualBaseResponse already holds.
 */
package com.cyneria.groupphoto.volcengine.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.volcengine.service.visual.model.response.VisualBaseResponse;

import java.util.ArrayList;

public class VisualFaceFusionGetResultResponse extends VisualBaseResponse {
    @JSONField(name = "data")
    FaceFusionResultData data;

    /**
     * Numeric status at the top level of the JSON, kept apart from the string status inside data.
     */
    @JSONField(name="status")
    long status;

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public FaceFusionResultData getData() {
        return data;
    }

    public void setData(FaceFusionResultData data) {
        this.data = data;
    }

    /**
     * Bean for progress, timestamps, vid and video_url; its snake_case getter names match the JSON
     * keys.
     */
    public static class FaceFusionResultResponseData {
        @JSONField(name="progress")
        int progress;

        @JSONField(name="received_at")
        long received_at;

        @JSONField(name="finished_at")
        long finished_at;

        @JSONField(name="vid")
        String vid;

        @JSONField(name="video_url")
        String video_url;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public long getReceived_at() {
            return received_at;
        }

        public void setReceived_at(long received_at) {
            this.received_at = received_at;
        }

        public long getFinished_at() {
            return finished_at;
        }

        public void setFinished_at(long finished_at) {
            this.finished_at = finished_at;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    public static class FaceFusionResultData {
        @JSONField(name="status")
        String status;

        /**
         * Kept as raw text, so any structure inside resp_data has to be parsed separately.
         */
        @JSONField(name="resp_data")
        String respData;

        /**
         * Each entry is one base64-encoded string; the list stays null if the key is absent from
         * the JSON.
         */
        @JSONField(name="binary_data_base64")
        ArrayList<String> binaryDataBase64;

        public ArrayList<String> getBinaryDataBase64() {
            return binaryDataBase64;
        }

        public void setBinaryDataBase64(ArrayList<String> binaryDataBase64) {
            this.binaryDataBase64 = binaryDataBase64;
        }

        public String getRespData() {
            return respData;
        }

        public void setRespData(String respData) {
            this.respData = respData;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
