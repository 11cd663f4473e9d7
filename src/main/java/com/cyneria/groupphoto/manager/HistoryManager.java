/*
 * Keeps the list of face photo paths in memory, loading it from the JSON file on the first
 * getHistoryList call. addHistory changes only the in-memory list. The file is rewritten only when
 * saveHistory runs, so additions since the last save are lost if it is never called. The list
 * object returned is the one held here, so callers see later additions.
 */
package com.cyneria.groupphoto.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.cyneria.groupphoto.App;
import com.cyneria.groupphoto.util.FileUtils;
import com.cyneria.groupphoto.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently used face photos, newest first, kept in history.json beside work.json.
 */
public class HistoryManager {

    private static HistoryManager historyManager;
    private List<String> historyList;
    public static final String HISTORY_PATH = App.context.getFilesDir().getAbsolutePath() + "/history.json";

    public static HistoryManager getInstance() {
        if (historyManager == null) {
            historyManager = new HistoryManager();
        }
        return historyManager;
    }

    private HistoryManager() {
    }

    public List<String> getHistoryList() {
        if (historyList == null) {
            String data = FileUtils.readFile(HISTORY_PATH);
            // An empty file, or data that deserialize turns into null, gives an empty list instead
            // of failing.
            historyList = TextUtils.isEmpty(data) ? null : JsonUtil.deserialize(data, ArrayList.class, String.class);
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
        }
        return historyList;
    }

    public void addHistory(String path) {
        // Inserting at index 0 keeps the newest path first. A path added again appears twice.
        getHistoryList().add(0, path);
    }

    public void saveHistory() {
        try {
            // The whole list is written out each time. If serialization throws, reWriteFile is
            // never reached and the file keeps its old contents.
            FileUtils.reWriteFile(HISTORY_PATH, JsonUtil.writeValueAsString(getHistoryList()));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
