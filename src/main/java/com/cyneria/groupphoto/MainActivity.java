/*
 * Hosts the main screen with two tabs: a template tab showing pageVerify when
 * SystemConfig.availableCode is 1 and pageTemplate otherwise, and a works tab showing userPage. On
 * creation it measures the screen, offsets both pages for the status bar, sets the starting tab,
 * and covers the screen with a privacy dialog until agreement is stored in MMKV. A missing OSS
 * config only produces a network warning. Each resume refreshes the user's login state and works,
 * and a camera result for pageVerify's capture path either adds the photo to the media store or
 * deletes it.
 */
package com.cyneria.groupphoto;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.cyneria.groupphoto.databinding.ActivityMainBinding;
import com.cyneria.groupphoto.manager.SystemConfig;
import com.cyneria.groupphoto.util.AlbumFileUtil;
import com.cyneria.groupphoto.util.CapturePhotoHelper;
import com.cyneria.groupphoto.util.DensityUtil;
import com.cyneria.groupphoto.util.MMKVUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.view.secret.DialogSecret;

public class MainActivity extends BaseActivity {

    /**
     * MMKV key for the privacy agreement; once it is stored as true, the dialog is never shown
     * again.
     */
    private static final String SECRET_AGREED = "secret_agreed";

    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Screen size is measured before the views are set up, so later layout code can use it.
        DensityUtil.calculateScreenSize(this);
        fitShortCut();
        initView();
        showSecretDialog();
        if (SystemConfig.ossConfig == null) {
            MToast.show("请检测您的网络");
        }
    }

    @Override
    protected void fitShortCut() {
        binding.userPage.fitShortCut(BarUtils.getStatusBarHeight());
        binding.pageTemplate.fitShortCut(BarUtils.getStatusBarHeight());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the login screen refreshes the user page.
        binding.userPage.login();
        binding.userPage.updateWorks();
    }

    /**
     * The privacy dialog covers the main screen until the user agrees once.
     */
    private void showSecretDialog() {
        if (MMKVUtil.getInstance().read(SECRET_AGREED)) return;
        DialogSecret dialogSecret = new DialogSecret(this);
        // The high elevation keeps the dialog drawn above the other children of the root view.
        dialogSecret.setElevation(100f);
        binding.getRoot().addView(dialogSecret, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogSecret.setSecretClickListener(new DialogSecret.SecretClickListener() {
            @Override
            public void onClickOk() {
                // The flag is saved before the dialog is removed, so the next launch skips the
                // dialog.
                MMKVUtil.getInstance().save(SECRET_AGREED, true);
                binding.getRoot().removeView(dialogSecret);
            }

            @Override
            public void onClickNo() {
                // Declining closes the activity without storing the flag, so the dialog returns on
                // the next launch.
                finish();
            }
        });
    }

    private void initView() {

        // The starting state matches the template tab: white icon and text for it, grey for the
        // works tab.
        binding.btnTemplate.setSelected(true);
        binding.btnWork.setSelected(false);
        binding.ivTemplate.setColorFilter(0xffffffff);
        binding.ivWork.setColorFilter(0xff888888);
        binding.tvTemplate.setTextColor(0xffffffff);
        binding.tvMywork.setTextColor(0xff888888);

        // availableCode 1 puts the verify page on the template tab; any other value shows the
        // template list.
        if (SystemConfig.availableCode == 1) {
            binding.pageVerify.setVisibility(View.VISIBLE);
        } else {
            binding.pageTemplate.setVisibility(View.VISIBLE);
        }

        binding.btnTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemConfig.availableCode == 1) {
                    binding.pageVerify.setVisibility(View.VISIBLE);
                } else {
                    binding.pageTemplate.setVisibility(View.VISIBLE);
                }
                binding.userPage.setVisibility(View.INVISIBLE);

                binding.btnTemplate.setSelected(true);
                binding.btnWork.setSelected(false);
                binding.ivTemplate.setColorFilter(0xffffffff);
                binding.ivWork.setColorFilter(0xff888888);
                binding.tvTemplate.setTextColor(0xffffffff);
                binding.tvMywork.setTextColor(0xff888888);
            }
        });
        binding.btnWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the works tab hides pageVerify only when availableCode is 1; otherwise
                // it is removed from layout with GONE.
                if (SystemConfig.availableCode == 1) {
                    binding.pageVerify.setVisibility(View.INVISIBLE);
                    binding.pageTemplate.setVisibility(View.INVISIBLE);
                } else {
                    binding.pageVerify.setVisibility(View.GONE);
                    binding.pageTemplate.setVisibility(View.INVISIBLE);
                }
                binding.pageTemplate.setVisibility(View.INVISIBLE);
                binding.userPage.setVisibility(View.VISIBLE);

                binding.btnTemplate.setSelected(false);
                binding.btnWork.setSelected(true);
                binding.ivTemplate.setColorFilter(0xff888888);
                binding.ivWork.setColorFilter(0xffffffff);
                binding.tvTemplate.setTextColor(0xff888888);
                binding.tvMywork.setTextColor(0xffffffff);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture request is handled only while pageVerify holds a capture path.
        if (requestCode == CapturePhotoHelper.REQUEST_CAPTURE && !TextUtils.isEmpty(binding.pageVerify.getCapturePath())) {
            if (resultCode == RESULT_OK) {
                // A successful capture is scanned first, and only then is the scan broadcast sent
                // with the returned uri.
                MediaScannerConnection.scanFile(App.context, new String[]{binding.pageVerify.getCapturePath()}, null,
                        (path, uri) -> {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, mediaScanIntent, PendingIntent.FLAG_IMMUTABLE);
                            try {
                                pendingIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                            // Clearing the path after the scan makes the guard above ignore later
                            // results until a new capture sets a path.
                            binding.pageVerify.setCapturePath(null);
                        });
            } else {
                // On Android 10 and later, a cancelled or failed capture has its entry removed
                // through MediaStore; on earlier versions nothing is removed here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!TextUtils.isEmpty(binding.pageVerify.getCapturePath())) {
                        AlbumFileUtil.deleteFileByMediaStore(App.context, binding.pageVerify.getCapturePath());
                    }
                }
            }
        }
    }
}
