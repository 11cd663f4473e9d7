/*
 * Holds the two values of a face-fusion result query; fastjson writes reqKey and taskId under the
 * JSON keys req_key and task_id.
 */
package com.cyneria.groupphoto.volcengine.request;

import com.alibaba.fastjson.annotation.JSONField;

public class VisualFaceFusionGetResultRequest {
    @JSONField(name="req_key")
    String reqKey;

    @JSONField(name="task_id")
    String taskId;

    public String getReqKey() {
        return reqKey;
    }

    public void setReqKey(String reqKey) {
        this.reqKey = reqKey;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
