/*
 * Hosts the main verify screen with an edit button and a capture button. Edit lazily adds a
 * full-size PhotoPage overlay that lists photos. Picking a photo hides the overlay and opens
 * VerifyEditActivity with its path, while a null entry acts like the capture button. Capture
 * checks the camera permission plus media or storage permissions by API level and asks
 * MainActivity for any that are missing. Otherwise it starts a capture and keeps the returned path
 * in capturePath, which other code reads and writes through the getter and setter. The context
 * must be a MainActivity.
 */
package com.cyneria.groupphoto.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyneria.groupphoto.MainActivity;
import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.adapter.PhotoAdapter;
import com.cyneria.groupphoto.bean.PhotoInfo;
import com.cyneria.groupphoto.databinding.PageVertifyMainBinding;
import com.cyneria.groupphoto.util.CapturePhotoHelper;
import com.cyneria.groupphoto.util.DensityUtil;
import com.cyneria.groupphoto.verify.VerifyEditActivity;

/**
 * 主视图
 */

public class VerifyMainPage extends ConstraintLayout {
    /**
     * Sent as the request code of the permission request, so the activity's result callback can
     * tell which request it is.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;

    PageVertifyMainBinding binding;
    PhotoPage photoPage;
    /**
     * Path returned by the last capture; it stays null until a capture has started.
     */
    String capturePath;

    public VerifyMainPage(@NonNull Context context) {
        super(context);
        binding = PageVertifyMainBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();
    }

    public VerifyMainPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = PageVertifyMainBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();
    }

    public VerifyMainPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PageVertifyMainBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();
    }

    public String getCapturePath() {
        return capturePath;
    }

    public void setCapturePath(String capturePath) {
        this.capturePath = capturePath;
    }

    // ---------------------------------private method----------------------------------------

    private void initView() {
        setBackgroundResource(R.drawable.bg_main_top);
        binding.ivCapture.setColorFilter(Color.WHITE);
        binding.ivEdit.setColorFilter(Color.WHITE);

        binding.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created and added at full size only once, and later clicks reuse the same
                // overlay.
                if (photoPage == null) {
                    photoPage = new PhotoPage(getContext());
                    photoPage.hideFaceSelectView();
                    addView(photoPage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    photoPage.fitShortCut();
                }
                photoPage.setVisibility(VISIBLE);
                // A 10dp elevation, converted to pixels, lifts the overlay above the page's other
                // children.
                photoPage.setElevation(DensityUtil.dp2px(10f));
                // The listener is set again on every open.
                photoPage.setPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(PhotoInfo photoInfo, int pos) {
                        // The camera entry (null photo) captures the way the 拍照 button does.
                        if (photoInfo == null) {
                            binding.btnCapture.performClick();
                            return;
                        }
                        photoPage.setVisibility(INVISIBLE);
                        Intent intent = new Intent(getContext(), VerifyEditActivity.class);
                        intent.putExtra("editPhoto", photoInfo.path);
                        getContext().startActivity(intent);
                    }
                });
            }
        });
        binding.btnCapture.setOnClickListener(v -> {
            // From API 33 (TIRAMISU) the two media-read permissions take the place of storage
            // write. If any of the three is missing, all three are requested and the click ends,
            // so the user has to tap again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The cast to MainActivity needs this page to live in a MainActivity context, or a
                // ClassCastException is thrown.
                if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        getContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ||
                        getContext().checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity) getContext()).requestPermissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_IMAGE_CAPTURE);
                    return;
                }
            } else {
                // Below API 33 the camera and write-storage permissions are both required.
                if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity) getContext()).requestPermissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_IMAGE_CAPTURE);
                    return;
                }
            }
            // Reached only when every required permission is granted.
            capturePath = CapturePhotoHelper.capturePhoto((MainActivity) getContext());
        });
    }
}
