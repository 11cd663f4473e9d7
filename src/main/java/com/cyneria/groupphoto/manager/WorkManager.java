/*
 * Keeps the list of saved works in memory as a lazily created singleton, backed by a JSON file in
 * the app's private files directory. getWorkList loads the file the first time it is needed.
 * addWork and both removeWork overloads change only the in-memory list, and nothing reaches disk
 * until saveWork rewrites the whole file. While the list is unloaded, addWork returns false and
 * removeWork does nothing, so getWorkList or loadWork must run first.
 */
package com.cyneria.groupphoto.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.cyneria.groupphoto.App;
import com.cyneria.groupphoto.bean.WorkBean;
import com.cyneria.groupphoto.util.FileUtils;
import com.cyneria.groupphoto.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkManager {

    private static WorkManager workManager;
    private List<WorkBean> workList;
    /**
     * Computed when the class is initialized, so App.context must already be set before
     * WorkManager is first used.
     */
    public static final String WORK_PATH = App.context.getFilesDir().getAbsolutePath() + "/work.json";

    public static WorkManager getInstance() {
        if (workManager == null) {
            workManager = new WorkManager();
        }
        return workManager;
    }

    private WorkManager() {
    }

    public List<WorkBean> getWorkList() {
        if (workList == null) {
            loadWork();
        }
        return workList;
    }

    public void loadWork() {
        // Reloading replaces the current list, so any changes not yet saved are lost.
        String workData = FileUtils.readFile(WORK_PATH);
        if (TextUtils.isEmpty(workData)) {
            workList = new ArrayList<>();
        } else {
            workList = JsonUtil.deserialize(workData, ArrayList.class, WorkBean.class);
            // A parse that returns null is treated like an empty file, so workList is never left
            // null after loading.
            if (workList == null) {
                workList = new ArrayList<>();
            }
        }
    }

    public boolean addWork(WorkBean work) {
        if (workList == null) {
            return false;
        }
        // New works go in at index 0, which keeps the list newest first.
        workList.add(0, work);
        return true;
    }

    public void removeWork(WorkBean workBean) {
        if (workList == null) {
            return;
        }
        // Removes only the first element equal to workBean, judged by WorkBean.equals.
        workList.remove(workBean);
    }

    public void removeWork(List<WorkBean> workList) {
        if (this.workList == null) {
            return;
        }
        // Drops every element equal to any element of the given list.
        this.workList.removeAll(workList);
    }

    public void saveWork() {
        try {
            // If serialization throws, reWriteFile is never reached, so the file keeps its
            // previous contents and the error is only printed.
            String json = JsonUtil.writeValueAsString(workList);
            FileUtils.reWriteFile(WORK_PATH, json);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
