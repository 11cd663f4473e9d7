/*
 * Downloads files over HTTP with one shared OkHttp client and reports progress and results to
 * listeners on the main looper. download registers a listener under its url and enqueues a call.
 * If a request for that url is already tracked, the new listener simply joins it. The OkHttp
 * callback streams the body into a temporary file and then moves it to its final name. It posts
 * progress, success, fail or cancel messages to mHandler, which dispatches them to every listener
 * of that url. The terminal messages clear the url from both maps. downloadMulti builds on
 * download to count completions across several urls, and cancelDownload cancels the call stored
 * for a url.
 */
package com.cyneria.groupphoto.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
public class DownloadUtil {

    public static final int DOWNLOAD_PROGRESS = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int DOWNLOAD_FAIL = 0;
    public static final int DOWNLOAD_CANCELED = 3;
    public static final int DOWNLOAD_NOT_START = -1;

    /**
     * Listeners per url. An entry exists from the first download call with a non-null listener
     * until a success, fail or cancel message for that url is handled. Access from the handler and
     * from joining is synchronized on this map.
     */
    private final Map<String, List<OnDownloadListener>> listenerMap = new HashMap<>();
    /**
     * Running call per url, used by cancelDownload and cleared with the listeners when a terminal
     * message arrives.
     */
    private final Map<String, Call> downloadCallMap = new HashMap<>();
    private final OkHttpClient okHttpClient;

    /**
     * msgInfo.url selects the listener list and message.what selects the callback. Success, fail
     * and cancel are terminal and remove both map entries, so a later download of the same url
     * starts a new request.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message message) {
            super.handleMessage(message);
            MsgInfo msgInfo = (MsgInfo) message.obj;
            if (msgInfo == null) {
                return;
            }
            synchronized (listenerMap) {
                List<OnDownloadListener> listeners = listenerMap.get(msgInfo.url);
                if (listeners != null) {
                    for(OnDownloadListener listener : listeners){
                        if (listener == null) {
                            return;
                        }
                        switch (message.what) {
                            case DOWNLOAD_PROGRESS:
                                listener.onDownloading((int) msgInfo.extra);
                                break;
                            case DOWNLOAD_SUCCESS:
                                listener.onDownloadSuccess((String) msgInfo.extra);
                                // The list was already fetched before the map entry is removed, so
                                // the remaining listeners in it are still notified of the same
                                // result.
                                listenerMap.remove(msgInfo.url);
                                downloadCallMap.remove(msgInfo.url);
                                break;
                            case DOWNLOAD_FAIL:
                            case DOWNLOAD_CANCELED:
                                listener.onDownloadFailed(message.what);
                                listenerMap.remove(msgInfo.url);
                                downloadCallMap.remove(msgInfo.url);
                                break;
                        }
                    }
                }
            }
        }
    };

    private DownloadUtil() {
        // All transfers share this client with 120-second connect, read and write timeouts.
        okHttpClient = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS).build();
    }

    public static DownloadUtil getInstance() {
        return DownloadUtilHolder.downloadUtil;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes it a single instance.
     */
    private static final class DownloadUtilHolder {
        static final DownloadUtil downloadUtil = new DownloadUtil();
    }

    /**
     * @param url     下载链接
     * @param saveDir 储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String saveFileName, final OnDownloadListener listener) {
        ThreadHelper.runOnUIThread(() -> {
            //已在下载中则只追加监听，否则发起下载请求
            if (listenerMap.containsKey(url) && (listener != null)) {
                synchronized (listenerMap) {
                    List<OnDownloadListener> listeners = listenerMap.get(url);
                    if (listeners != null) {
                        listeners.add(listener);
                    }
                }
                return;
            }else {
                // A null listener registers nothing, so the request still runs but the url has no
                // listener entry and isUrlInDownloadList stays false for it.
                if (listener != null) {
                    List<OnDownloadListener> listeners = new ArrayList<>();
                    listeners.add(listener);
                    listenerMap.put(url, listeners);
                }
            }

            Request request = new Request.Builder().url(url).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    // A call stopped by cancelDownload ends up here as DOWNLOAD_CANCELED, while
                    // any other I/O error reports DOWNLOAD_FAIL.
                    if (call.isCanceled()) {
                        message.what = DOWNLOAD_CANCELED;
                    } else {
                        message.what = DOWNLOAD_FAIL;
                    }
                    message.obj = new MsgInfo(url, "");
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // For a non-2xx response, failure is reported without touching disk, and the
                    // unread body is closed.
                    if (!response.isSuccessful()){
                        Message message = Message.obtain();
                        message.what = DOWNLOAD_FAIL;
                        message.obj = new MsgInfo(url, "");
                        mHandler.sendMessage(message);
                        response.close();
                        return;
                    }
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    String savePath;
                    try {
                        savePath = ensureDir(saveDir);
                    } catch (IOException e) {
                        // Reported like a failed request, so the listeners are told and removed.
                        response.close();
                        onFailure(call, e);
                        return;
                    }
                    // Bytes are first written to a file named with a temp_ prefix and moved to the
                    // final name only after the whole body is written, so partial data never sits
                    // under the final name. The name is saveFileName if given, otherwise taken
                    // from the url.
                    File tempFile = new File(savePath, "temp_" + (saveFileName == null ? getNameFromUrl(url) : saveFileName));
                    // Clears a leftover temp file from an earlier attempt.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    File file = new File(savePath, saveFileName == null ? getNameFromUrl(url) : saveFileName);
                    try {
                        is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length. Then every computed
                        // percent is negative, never exceeds the starting -1, and no progress
                        // message is sent.
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(tempFile);
                        long sum = 0;
                        int progress = -1;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // With total 10000 and full 2048-byte reads, the sums 2048, 4096,
                            // 6144, 8192 and 10000 give progress 20, 40, 61, 81 and 100.
                            int newProgress = (int) ((sum * 1.0f / total) * 100);
                            // 下载中
                            if (newProgress > progress) {
                                Message message = Message.obtain();
                                message.what = DOWNLOAD_PROGRESS;
                                message.obj = new MsgInfo(url, newProgress);
                                mHandler.sendMessage(message);
                                progress = newProgress;
                            }
                        }
                        fos.flush();
                        // 下载完成
                        Message message = Message.obtain();
                        message.obj = new MsgInfo(url, file.getAbsolutePath());

                        // renameTo can fail, for example across file systems. The copy fallback
                        // then counts as success only if the final file exists afterwards.
                        boolean isSuccess = tempFile.renameTo(file);
                        if (!isSuccess) {
                            FileUtils.copyFile(tempFile, file);
                            isSuccess = file.exists();
                        }
                        if (isSuccess) {
                            message.what = DOWNLOAD_SUCCESS;
                        } else {
                            // On failure both the temp and final files are removed, so no partial
                            // result is left behind.
                            message.what = DOWNLOAD_FAIL;
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        if (call.isCanceled()){
                            message.what = DOWNLOAD_CANCELED;
                        }else {
                            message.what = DOWNLOAD_FAIL;
                        }
                        message.obj = new MsgInfo(url, file.getAbsolutePath());
                        if (tempFile.exists()){
                            tempFile.delete();
                        }
                        mHandler.sendMessage(message);
                    }finally {
                        // Streams are closed on every path; close errors are ignored because the
                        // outcome message has already been posted.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
            });
            // Stored by url so cancelDownload can reach the request later.
            downloadCallMap.put(url, call);
        });
    }

    /**
     * 下载多个文件
     */
    public void downloadMulti(final List<String> downList, final String saveDir, final Map<String, String> saveFileNames, final OnMultiDownloadListener listener) {
        // Starts one download per url with its own listener and counts every finished url, success
        // or failure, against total. onDownloadFinish fires when the count reaches total, so an
        // empty list starts nothing and never calls it. Per-url names come from saveFileNames, and
        // a missing entry means the name is taken from the url.
        final int total = downList.size();
        final int[] count = {0};//为了使用自增运算，换成数组
        for (final String url : downList) {
            download(url, saveDir, saveFileNames == null ? null : saveFileNames.get(url), new OnDownloadListener() {
                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadSuccess(final String path) {
                    ThreadHelper.runOnUIThread(() -> {
                        // Reports the running count: with three urls, the second to finish reports
                        // count 2 of total 3.
                        count[0] += 1;
                        listener.onDownloadSuccess(url, path, count[0], total);
                        if (total == count[0]) {
                            listener.onDownloadFinish();
                        }
                    });
                }

                @Override
                public void onDownloadFailed(final int downloadState) {
                    ThreadHelper.runOnUIThread(() -> {
                        count[0] += 1;
                        listener.onDownloadFailed(url, count[0], total, downloadState);
                        if (total == count[0]) {
                            listener.onDownloadFinish();
                        }
                    });
                }
            });
        }
    }

    /**
     * 取消下载请求
     */
    public void cancelDownload(String url) {
        // Cancelling stops the OkHttp call and forgets it at once. The listeners stay registered
        // until the resulting cancel or fail message reaches mHandler, which removes them.
        if (TextUtils.isEmpty(url)){
            return;
        }
        Call downloadCall = downloadCallMap.get(url);
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        downloadCallMap.remove(url);
    }

    /**
     * url 是否在下载列表.
     *
     * @param url 文件下载路径
     * @return true 存在于列表中
     */
    public boolean isUrlInDownloadList(String url) {
        // True from the moment download registers a listener for the url until its terminal
        // message is handled.
        return listenerMap.containsKey(url);
    }

    private String getNameFromUrl(String url) {
        // Takes the text after the last slash: a url ending in /photos/a.jpg gives a.jpg, and a
        // url without a slash is used whole.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String ensureDir(String saveDir) throws IOException {
        File file = new File(saveDir);
        // mkdirs returns false when the directory already exists as well as on failure.
        // createNewFile then returns false without error for an existing path, so an existing
        // directory passes; other failures throw IOException.
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    public interface OnDownloadListener {

        void onDownloading(int progress);

        void onDownloadSuccess(String fileLocalPath);

        void onDownloadFailed(int downloadState);
    }

    public interface OnMultiDownloadListener {
        void onDownloadSuccess(String url, String fileLocalPath, int count, int total);

        void onDownloadFailed(String url, int count, int total, int downloadState);

        void onDownloadFinish();
    }

    /**
     * Routes a message by url. extra holds an Integer percent for progress, the local path for
     * success, and an empty string or a path for fail and cancel.
     */
    private static class MsgInfo {
        public String url;
        public Object extra;

        public MsgInfo(String url, Object extra) {
            this.url = url;
            this.extra = extra;
        }
    }
}
