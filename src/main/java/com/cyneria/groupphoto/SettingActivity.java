package com.cyneria.groupphoto;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.cyneria.groupphoto.databinding.ActivitySettingBinding;
import com.cyneria.groupphoto.manager.UserManager;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.view.ConfirmDialog;
import com.cyneria.groupphoto.view.secret.DialogSecret;

/**
 * Agreement and privacy pages, contact, version, log out and account deletion.
 */
public class SettingActivity extends BaseActivity {

    public static final String CONTACT_MAIL = "support@mail.example";

    ActivitySettingBinding binding;
    ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fitShortCut();
        initView();
    }

    @Override
    protected void fitShortCut() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.topPanel.getLayoutParams();
        layoutParams.topMargin += BarUtils.getStatusBarHeight();
        binding.topPanel.requestLayout();
    }

    private void initView() {
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnUser.setOnClickListener(v -> openWeb(DialogSecret.USER_URL, binding.tvUser.getText().toString()));
        binding.btnPrivacy.setOnClickListener(v -> openWeb(DialogSecret.PRIVACY_URL, binding.tvPrivacy.getText().toString()));
        binding.ivContact.setText(CONTACT_MAIL);
        binding.btnContact.setOnClickListener(v -> MToast.show("联系邮箱：" + CONTACT_MAIL));
        try {
            binding.tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Log out and delete are offered only while someone is logged in.
        binding.panelLoginOut.setVisibility(UserManager.getInstance().getUserInfo() == null ? View.GONE : View.VISIBLE);
        binding.btnLoginOut.setOnClickListener(v -> {
            logOut();
            MToast.show("已退出登录");
        });
        binding.btnDelete.setOnClickListener(v -> {
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(this);
                binding.getRoot().addView(confirmDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            confirmDialog.setElevation(100f);
            confirmDialog.bringToFront();
            confirmDialog.setVisibility(View.VISIBLE);
            // No server endpoint deletes an account, so deleting clears what this phone keeps.
            confirmDialog.init("确认注销账号？注销后本机的登录信息将被清除", ok -> {
                confirmDialog.setVisibility(View.INVISIBLE);
                logOut();
                MToast.show("账号已注销");
            }, cancel -> confirmDialog.setVisibility(View.INVISIBLE));
        });
    }

    private void openWeb(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void logOut() {
        UserManager.getInstance().clearCacheInfo();
        UserManager.getInstance().setUserInfo(null);
        binding.panelLoginOut.setVisibility(View.GONE);
        finish();
    }
}
