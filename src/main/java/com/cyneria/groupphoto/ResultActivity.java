package com.cyneria.groupphoto;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.databinding.ActivityResultBinding;
import com.cyneria.groupphoto.util.AlbumFileUtil;
import com.cyneria.groupphoto.util.BitmapUtil;
import com.cyneria.groupphoto.util.DownloadUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.ThreadHelper;

import java.io.File;

/**
 * Shows the image named by the "result" extra, a URL or a local path, and saves it to the album.
 */
public class ResultActivity extends BaseActivity {

    ActivityResultBinding binding;

    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fitShortCut();
        initView();
    }

    @Override
    protected void fitShortCut() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.btnBack.getLayoutParams();
        layoutParams.topMargin += BarUtils.getStatusBarHeight();
        binding.btnBack.requestLayout();
    }

    private void initView() {
        result = getIntent().getStringExtra("result");
        Glide.with(binding.ivPreview.getContext()).load(result).into(binding.ivPreview);
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(result)) return;
                // A URL is downloaded first; a local file goes to the album as it is.
                if (result.startsWith("http")) {
                    DownloadUtil.getInstance().download(result, App.context.getCacheDir() + "/download", null,
                            new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloading(int progress) {
                                }

                                @Override
                                public void onDownloadSuccess(String fileLocalPath) {
                                    ThreadHelper.runBackground(() -> saveToAlbum(fileLocalPath));
                                }

                                @Override
                                public void onDownloadFailed(int downloadState) {
                                    MToast.show("保存失败");
                                }
                            });
                } else {
                    ThreadHelper.runBackground(() -> saveToAlbum(result));
                }
            }
        });
    }

    /**
     * From API 29 the image is written into a new MediaStore entry; older versions copy the file
     * into Pictures and announce it to the gallery.
     */
    private void saveToAlbum(String path) {
        boolean saved;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saved = BitmapUtil.writeBitmapToFile(BitmapFactory.decodeFile(path), AlbumFileUtil.createJpgByMediaStore(App.context));
        } else {
            File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QHP_" + System.currentTimeMillis() + ".jpg");
            BitmapUtil.saveImageToGallery(App.context, path, dest.getPath());
            saved = dest.length() > 0;
        }
        MToast.show(saved ? "已保存到相册" : "保存失败");
    }
}
