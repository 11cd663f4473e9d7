/*
 * Models the reply to a face-fusion submission, whose data object carries only a task_id under the
 * same key that VisualFaceFusionGetResultRequest writes.
 */
package com.cyneria.groupphoto.volcengine.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.volcengine.service.visual.model.response.VisualBaseResponse;

public class VisualFaceFusionResponse extends VisualBaseResponse {
    @JSONField(name = "data")
    FaceFusionData data;

    /**
     * Numeric top-level status, read alongside data, which holds just the task id.
     */
    @JSONField(name="status")
    long status;

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public FaceFusionData getData() {
        return data;
    }

    public void setData(FaceFusionData data) {
        this.data = data;
    }

    public static class FaceFusionData {
        @JSONField(name="task_id")
        String task_id;

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }
    }
}
