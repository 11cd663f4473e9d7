/*
 * Shows a photo whose path arrives in the "editPhoto" extra, lets the user apply filters listed in
 * an asset JSON file, and exports the previewed image to the device gallery. Each filter click
 * decodes the photo on a background thread, hands it to an EditRender with the chosen effect, and
 * posts the result to the preview on the UI thread. Saving reads back whatever the preview view
 * currently shows, so the export matches the last rendered filter. A successful save is recorded
 * through WorkManager, and then the file is scanned so the gallery can list it. The EditRender is
 * released in onDestroy, and the background tasks stop when they find the field cleared.
 */
package com.cyneria.groupphoto.verify;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.calvimex.openglsdk.RenderSDK;
import com.calvimex.openglsdk.gl.EditRender;
import com.cyneria.groupphoto.util.BitmapUtil;
import com.calvimex.openglsdk.util.FileUtil;
import com.calvimex.openglsdk.util.JsonUtil;
import com.cyneria.groupphoto.App;
import com.cyneria.groupphoto.BaseActivity;
import com.cyneria.groupphoto.adapter.FilterAdapter;
import com.cyneria.groupphoto.bean.WorkBean;
import com.cyneria.groupphoto.bean.edit.FilterBean;
import com.cyneria.groupphoto.databinding.ActivityVerifyEditBinding;
import com.cyneria.groupphoto.manager.WorkManager;
import com.cyneria.groupphoto.util.AlbumFileUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VerifyEditActivity extends BaseActivity {

    ActivityVerifyEditBinding binding;

    String editPhotoPath;

    FilterAdapter filterAdapter;

    EditRender editRender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerifyEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // RenderSDK is initialised here, before initView builds the EditRender.
        RenderSDK.init(App.context);
        fitShortCut();
        initView();
    }

    @Override
    protected void fitShortCut() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.topPanel.getLayoutParams();
        // Pushes the top panel below the status bar. The height is added to the current margin, so
        // a second call would shift the panel again.
        lp.topMargin += BarUtils.getStatusBarHeight();
        binding.topPanel.requestLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the renderer and clears the field. Background tasks read the field and return
        // when it is null.
        if (editRender != null) {
            editRender.release();
            editRender = null;
        }
    }

    public List<FilterBean> getAllFilter() {
        List<FilterBean> list = JsonUtil.parseList(FileUtil.readFileFromAssets("filter_config.json"), FilterBean.class);
        // If parsing yields null, an empty list is used, so the adapter always receives a list.
        if (list == null) list = new ArrayList<>();
        return list;
    }

    private void initView() {
        // May be null or empty, in which case filter clicks are ignored.
        editPhotoPath = getIntent().getStringExtra("editPhoto");
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editRender = new EditRender();
        filterAdapter = new FilterAdapter();
        filterAdapter.setData(getAllFilter());
        binding.rvFilter.setAdapter(filterAdapter);
        filterAdapter.setFilterClickListener(new FilterAdapter.OnFilterClickListener() {
            @Override
            public void onFilterClick(FilterBean bean, int position) {
                if (TextUtils.isEmpty(editPhotoPath)) return;
                ThreadHelper.runBackground(() -> {
                    // Read once, as onDestroy may clear the field while this runs.
                    EditRender render = editRender;
                    if (render == null) return;
                    // The photo is decoded again on every click, so each filter starts from the
                    // original image rather than from the previous result.
                    Bitmap bitmap = BitmapUtil.decodeBitmapFromFd(editPhotoPath, 1280, 1280);
                    // The rendered bitmap is posted to the UI thread and dropped if the activity
                    // is finishing or destroyed by then.
                    render.render(bitmap, bean.magicEffect, (b) ->
                            ThreadHelper.runOnUIThread(() -> {
                                if (isDestroyed() || isFinishing()) return;
                                binding.ivPreview.setImageBitmap(b);
                            })
                    );
                });
            }
        });
        // Show the unfiltered photo first
        ThreadHelper.runBackground(() -> {
            // Decodes the unfiltered photo off the UI thread and shows it, unless the activity has
            // been torn down in the meantime.
            if (editRender == null) return;
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFd(editPhotoPath, 1280, 1280);
            runOnUiThread(() -> {
                if (isDestroyed() || isFinishing()) return;
                binding.ivPreview.setImageBitmap(bitmap);
            });
        });
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the preview view itself, so the saved image is the filter result
                // currently on screen, at the view's size.
                Bitmap bitmap = BitmapUtil.getViewBitmap(binding.ivPreview);
                String destPath;
                boolean saveSuccess;
                // From Android Q on, the file is created through MediaStore and its path is
                // queried back. Older versions write directly into a fixed folder under external
                // storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri outUri = AlbumFileUtil.createJpgByMediaStore(App.context);
                    saveSuccess = BitmapUtil.writeBitmapToFile(bitmap, outUri);
                    destPath = AlbumFileUtil.queryUriPath(App.context, outUri);
                } else {
                    // The millisecond timestamp in the name keeps files from separate saves
                    // distinct.
                    File file = new File(Environment.getExternalStorageDirectory(), "趣合拍/" + "QHP_" + System.currentTimeMillis() + ".jpg");
                    saveSuccess = BitmapUtil.writeBitmapToFile(bitmap, file.getPath());
                    destPath = file.getPath();
                }
                // The toast and the button reset both run on the UI thread.
                if (!saveSuccess) {
                    ThreadHelper.runOnUIThread(() -> {
                        Toast.makeText(App.context, "Export Failed", Toast.LENGTH_SHORT).show();
                        binding.btnSave.setClickable(true);
                    });
                } else {
                    // 存入记录
                    WorkBean workBean = new WorkBean();
                    workBean.resultUrl = destPath;
                    workBean.state = WorkBean.SUC;
                    workBean.createTime = System.currentTimeMillis();
                    // addWork runs before saveWork, so the save call sees the new entry.
                    WorkManager.getInstance().addWork(workBean);
                    WorkManager.getInstance().saveWork();
                    // Scans the saved path so the media store indexes it. The callback then also
                    // sends a scan broadcast for the returned uri and shows a confirmation on the
                    // UI thread.
                    MediaScannerConnection.scanFile(App.context,
                            new String[]{destPath}, null,
                            (path, uri) -> {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(uri);
                                // FLAG_IMMUTABLE is set because recent Android versions require a
                                // mutability flag on every PendingIntent.
                                PendingIntent pi = PendingIntent.getBroadcast(getBaseContext(), 0,
                                        intent, PendingIntent.FLAG_IMMUTABLE);
                                try {
                                    pi.send();
                                } catch (PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }
                                ThreadHelper.runOnUIThread(() -> {
                                    MToast.show("已保存到相册");
                                });
                            });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
