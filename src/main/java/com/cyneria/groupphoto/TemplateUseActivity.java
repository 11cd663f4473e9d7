/*
 * Builds a group photo from a template by swapping two chosen faces into it. initView loads the
 * template that DataDeliver holds and wires the two face cards so that each opens a PhotoPage
 * built on first use; the card currently selected decides which side a pick fills. Gallery picks,
 * used-face taps and camera shots (through onActivityResult) all end in onPhotoSelect, which
 * stores the left or right path. The create button then works on a background thread: it shrinks
 * oversized images, uploads both, calls the face-swap service, decrypts and parses the reply,
 * saves a WorkBean and opens ResultActivity. One LoadingDialog, created once and reused, covers
 * the screen while that runs.
 */
package com.cyneria.groupphoto;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.adapter.PhotoAdapter;
import com.cyneria.groupphoto.adapter.UsedFaceAdapter;
import com.cyneria.groupphoto.bean.PhotoInfo;
import com.cyneria.groupphoto.bean.SwapResult;
import com.cyneria.groupphoto.bean.TemplateBean;
import com.cyneria.groupphoto.bean.WorkBean;
import com.cyneria.groupphoto.bean.request.FaceSwapResponse;
import com.cyneria.groupphoto.databinding.ActivityTemplateUseBinding;
import com.cyneria.groupphoto.manager.DataDeliver;
import com.cyneria.groupphoto.manager.HistoryManager;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.manager.UploadHelper;
import com.cyneria.groupphoto.manager.UserManager;
import com.cyneria.groupphoto.manager.WorkManager;
import com.cyneria.groupphoto.util.AlbumFileUtil;
import com.cyneria.groupphoto.util.BitmapUtil;
import com.cyneria.groupphoto.util.CapturePhotoHelper;
import com.cyneria.groupphoto.util.JsonUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.PermissionUtil;
import com.cyneria.groupphoto.util.ThreadHelper;
import com.cyneria.groupphoto.util.encrypt.Aes;
import com.cyneria.groupphoto.util.encrypt.AesConstant;
import com.cyneria.groupphoto.view.LoadingDialog;
import com.cyneria.groupphoto.view.PhotoPage;

import okhttp3.Response;

public class TemplateUseActivity extends BaseActivity {

    ActivityTemplateUseBinding binding;

    /**
     * Gallery overlay, null until a face card is first tapped with permission granted;
     * initPhotoPage builds it once and later taps only show it again.
     */
    PhotoPage photoPage;

    /**
     * Output path returned by CapturePhotoHelper for the camera shot. onActivityResult handles
     * its request code only while this is non-empty, and the media scan callback clears it.
     */
    String capturePath;

    /**
     * Read once in initView from DataDeliver; its linkfile is both the preview image and the
     * template sent to faceSwap.
     */
    TemplateBean templateBean;

    //准备用来选择为左右图的路径
    String selectLeftPath;
    /**
     * Each holds the local image path for one side; onPhotoSelect sets them, and the create button
     * refuses to run until both are non-empty.
     */
    String selectRightPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTemplateUseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must follow setContentView, because fitShortCut reads the inflated topPanel.
        fitShortCut();
        initView();
    }

    @Override
    protected void fitShortCut() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.topPanel.getLayoutParams();
        // Adds the status bar height to the existing margin rather than setting it, so it runs
        // once per creation; a second call would push the panel down twice.
        layoutParams.topMargin += BarUtils.getStatusBarHeight();
        binding.topPanel.requestLayout();
    }

    /**
     * Created on the first create tap and kept attached to the root; later taps only bring it
     * forward and show it again.
     */
    LoadingDialog loadingDialog;
    private void initView() {
        // The template must already be stored in DataDeliver before this activity starts, since
        // the next line reads its linkfile directly.
        templateBean = DataDeliver.getInstance().getTemplate();
        Glide.with(binding.ivPreview.getContext()).load(templateBean.linkfile).into(binding.ivPreview);

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: both faces chosen, then a logged-in user (otherwise
                // LoginActivity opens and nothing is sent), then a template link; each failed
                // check returns before the loading dialog appears.
                if(TextUtils.isEmpty(selectLeftPath) || TextUtils.isEmpty(selectRightPath)){
                    MToast.show("请先上传合照的人物照片");
                    return;
                }
                if (UserManager.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent(TemplateUseActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if(TextUtils.isEmpty(templateBean.linkfile)){
                    return;
                }
                if(loadingDialog == null){
                    // Its close action only hides the dialog; the background work started below
                    // keeps running after that.
                    loadingDialog = new LoadingDialog(getApplicationContext());
                    binding.getRoot().addView(loadingDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    loadingDialog.init("正在为您生成合照...",view -> loadingDialog.setVisibility(View.GONE));
                }
                // bringToFront is needed because PhotoPage may have been added to the same root
                // later and would otherwise draw above the dialog.
                loadingDialog.bringToFront();
                loadingDialog.setVisibility(View.VISIBLE);

                ThreadHelper.runBackground(()->{

                    // Copies the fields into locals so a compressed temp path can replace them for
                    // this run without changing the user's selection.
                    String leftPath = selectLeftPath;
                    String rightPath = selectRightPath;
                    //开始做压缩
                    //比1920大直接压缩
                    Size leftSize = BitmapUtil.getBitmapSize(selectLeftPath);
                    // Only a side strictly larger than 1920 triggers compression: a 4000x3000
                    // photo is decoded to fit within 1920x1920 and written to a temp file, while a
                    // 1920x1080 one is uploaded as is.
                    if(leftSize.getWidth() > 1920 || leftSize.getHeight() > 1920){
                        Bitmap bitmap = BitmapUtil.decodeBitmapFromFd(selectLeftPath, 1920,1920);
                        // The temp file name is fixed, so each run overwrites the previous left
                        // copy; the right side uses its own name so the two never clash.
                        BitmapUtil.writeBitmapToFile(bitmap,App.context.getFilesDir() + "/compress_temp/temp_left.jpg");
                        bitmap.recycle();
                        leftPath = App.context.getFilesDir() + "/compress_temp/temp_left.jpg";
                    }

                    Size rightSize = BitmapUtil.getBitmapSize(selectRightPath);
                    if(rightSize.getWidth() > 1920 || rightSize.getHeight() > 1920){
                        Bitmap bitmap = BitmapUtil.decodeBitmapFromFd(selectRightPath, 1920,1920);
                        BitmapUtil.writeBitmapToFile(bitmap,App.context.getFilesDir() + "/compress_temp/temp_right.jpg");
                        bitmap.recycle();
                        rightPath = App.context.getFilesDir() + "/compress_temp/temp_right.jpg";
                    }

                    // The two uploads run one after the other and block this background thread;
                    // their returned URLs go to the face-swap request together with the template
                    // link.
                    String urlLeft = UploadHelper.getInstance().uploadImage(leftPath);
                    String urlRight = UploadHelper.getInstance().uploadImage(rightPath);
                    HttpManager.getInstance().faceSwap(urlLeft, urlRight, templateBean.linkfile, new HttpManager.HttpReqCallback() {
                        @Override
                        public void onSuccess(Response response) {
                            if(response.body() == null){
                                return;
                            }

                            try{
                                // The response body is AES-encrypted with the shared key and is
                                // decrypted to JSON before parsing; any exception here or in
                                // parsing lands in the catch block below.
                                String ret = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                                //数据解密
                                FaceSwapResponse faceSwapResponse = JsonUtil.deserialize(ret, FaceSwapResponse.class);
                                // A missing reply or missing data shows the server's msg when a
                                // reply exists, or a generic failure message otherwise, then hides
                                // the dialog on the UI thread.
                                if(faceSwapResponse == null || faceSwapResponse.data == null){
                                    if(faceSwapResponse != null){
                                        MToast.show(faceSwapResponse.msg);
                                    }else{
                                        MToast.show("生成合照失败");
                                    }
                                    ThreadHelper.runOnUIThread(() -> loadingDialog.setVisibility(View.GONE));
                                    return;
                                }
                                // Every saved work is stored as a success.
                                SwapResult swapResult = faceSwapResponse.data;
                                WorkBean workBean = new WorkBean();
                                workBean.createTime = System.currentTimeMillis();
                                workBean.state = WorkBean.SUC;
                                workBean.resultUrl = swapResult.image;
                                // A result without an image URL counts as a failure: nothing is
                                // saved and the server message is shown instead.
                                if(TextUtils.isEmpty(workBean.resultUrl)){
                                    ThreadHelper.runOnUIThread(() -> {
                                        // The activity may have closed while the request ran, so
                                        // the UI step is skipped once it is finishing or
                                        // destroyed.
                                        if(isDestroyed() || isFinishing()) return;
                                        MToast.show(faceSwapResponse.msg);
                                        loadingDialog.setVisibility(View.GONE);
                                    });
                                    return;
                                }
                                // Saving runs on the callback thread before the hop to the UI
                                // thread, so the work is stored even if the activity is gone by
                                // the time the UI step runs.
                                WorkManager.getInstance().addWork(workBean);
                                WorkManager.getInstance().saveWork();

                                //成功跳转显示结果页面
                                ThreadHelper.runOnUIThread(() -> {
                                    if(isFinishing() || isDestroyed()) return;
                                    loadingDialog.setVisibility(View.GONE);
                                    // ResultActivity receives only the result URL under the result
                                    // key; this screen then finishes so Back does not return to
                                    // it.
                                    Intent intent = new Intent(TemplateUseActivity.this, ResultActivity.class);
                                    intent.putExtra("result", workBean.resultUrl);
                                    startActivity(intent);
                                    //同时关闭当前页
                                    finish();
                                });
                            }catch (Exception e){
                                //生成合照失败
                                MToast.show("生成合照失败");
                                ThreadHelper.runOnUIThread(() -> loadingDialog.setVisibility(View.GONE));

                                Log.e("initTemplateData", "decrpt failed: " + e);
                            }


                        }

                        @Override
                        public void onFailed() {
                            // Request failures show the same generic message as a bad reply and
                            // also hide the dialog.
                            MToast.show("生成合照失败");
                            ThreadHelper.runOnUIThread(() -> loadingDialog.setVisibility(View.GONE));
                        }
                    });
                });
            }
        });


        // The selected flags are set at once, before the permission result arrives, so the card
        // choice holds even when permission is refused.
        binding.cardLeftFace.setOnClickListener(v -> {
            PermissionUtil.checkReadAndWritePermissions(TemplateUseActivity.this, granted -> {
                if(granted){
                    // PhotoPage is built only on the first granted tap; later taps reuse it.
                    if(photoPage == null){
                        initPhotoPage();
                    }
                    photoPage.setVisibility(View.VISIBLE);
                }
            });
            binding.cardLeftFace.setSelected(true);
            binding.cardRightFace.setSelected(false);
        });
        binding.cardRightFace.setOnClickListener(v -> {
            PermissionUtil.checkReadAndWritePermissions(TemplateUseActivity.this, granted -> {
                if(granted){
                    if(photoPage == null){
                        initPhotoPage();
                    }
                    photoPage.setVisibility(View.VISIBLE);
                }
            });
            binding.cardLeftFace.setSelected(false);
            binding.cardRightFace.setSelected(true);
        });

        // Left starts selected, so a pick made before any card tap fills the left slot.
        binding.cardLeftFace.setSelected(true);
    }

    /**
     * The slot filled depends only on the cards' selected state, not on the type argument.
     */
    public void onPhotoSelect(String selectPath, int type){
        //按当前选中的卡片，设置左图或右图
        if(binding.cardLeftFace.isSelected()){
            selectLeftPath = selectPath;
            //切换当前的显示图片
            binding.cardLeftFace.setImage(selectPath);
        }else{
            selectRightPath = selectPath;
            binding.cardRightFace.setImage(selectPath);
        }


    }

    private void initPhotoPage() {
        // Added over the whole root and brought forward so it covers the template screen.
        photoPage = new PhotoPage(binding.getRoot().getContext());
        binding.getRoot().addView(photoPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoPage.bringToFront();
        // fitShortCut is posted so it runs after the page is attached and laid out; the guard
        // skips it if the activity closed first.
        photoPage.post(() -> {
            if(isFinishing() || isDestroyed()) return;
            photoPage.fitShortCut();
        });
        photoPage.setPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PhotoInfo photoInfo,int position) {
                // Position 0 is the camera entry; every other position is a stored photo.
                if(position == 0){
                    //跳转系统相机，采集图像，加入
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
                        ) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 1);
                            return;
                        }
                    } else {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            return;
                        }
                    }
                    // Stored so onActivityResult can match the camera result with its request code.
                    capturePath = CapturePhotoHelper.capturePhoto(TemplateUseActivity.this);
                }else{
                    //直接进行选择

                    //一次性加入此处，加入历史
                    ThreadHelper.runBackground(()->{
                        // History is written on a background thread, and the UI steps below do not
                        // wait for it.
                        HistoryManager.getInstance().addHistory(photoInfo.path);
                        HistoryManager.getInstance().saveHistory();
                    });

                    //隐藏photopage，加入已选人物，切换当前选择
                    photoPage.setVisibility(View.INVISIBLE);
                    // Adding the pick to the used-face strip first lets it be chosen again later
                    // through onUsedFaceClick.
                    photoPage.addUsedFace(photoInfo.path);
                    onPhotoSelect(photoInfo.path, 0);
                }
            }
        });
        photoPage.setUsedFaceClickListener(new UsedFaceAdapter.OnFaceClickListener() {
            @Override
            public void onUsedFaceClick(String path, int position) {
                //点击了历史照片，切换上次选择的照片
                photoPage.setVisibility(View.INVISIBLE);
                // Reselecting a used face only changes the slot and adds no history entry, unlike
                // a fresh pick.
                onPhotoSelect(path, 0);
            }
        });

    }

    /**
     * Only camera results from the capture request with a pending capture path are handled.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        if (reqCode == CapturePhotoHelper.REQUEST_CAPTURE && !TextUtils.isEmpty(capturePath)) {
            if (resultCode == RESULT_OK) {
                //用相机拍摄成功，将拍摄的照片加入照片列表
                //还要添加一个历史记录到history里面
                if (photoPage != null) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.path = capturePath;
                    // A new shot follows the same steps as a gallery pick: list, history, used
                    // faces, then selection.
                    photoPage.addPhotoInfo(photoInfo);
                    //一次性加入此处，加入历史
                    ThreadHelper.runBackground(()->{
                        HistoryManager.getInstance().addHistory(photoInfo.path);
                        HistoryManager.getInstance().saveHistory();
                    });

                    //隐藏photopage，加入已选人物，切换当前选择
                    photoPage.setVisibility(View.INVISIBLE);
                    photoPage.addUsedFace(photoInfo.path);
                    onPhotoSelect(photoInfo.path, 0);
                }

                //通知媒体系统更新
                MediaScannerConnection.scanFile(App.context,
                        new String[]{capturePath}, null,
                        (pathName, uri) -> {
                            // This runs once the scanner has indexed the file; it broadcasts the
                            // file's uri and then clears capturePath, which ends handling of this
                            // capture.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, mediaScanIntent, PendingIntent.FLAG_IMMUTABLE);
                            try {
                                pendingIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                            // 清空变量
                            capturePath = null;
                        });
            } else {
                // On a cancelled or failed shot, Android 10 and later remove the reserved capture
                // file through MediaStore; older versions leave it in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!TextUtils.isEmpty(capturePath)) {
                        AlbumFileUtil.deleteFileByMediaStore(App.context, capturePath);
                    }
                }
            }
        }
    }

}
