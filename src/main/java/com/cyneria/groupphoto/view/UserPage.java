/*
 * Shows the profile page: a header with login state, a two-column grid of saved works, and buttons
 * for settings, login and VIP. initView builds the grid from WorkManager, wires the clicks and
 * calls initInfo. When a cached uuid and token exist, initInfo sets a partial user and asks the
 * server for the full profile. A decrypted reply either becomes UserManager's current user and
 * refreshes the header through login(), or clears that user. The header and the click handlers
 * read that shared user to choose between the logged-out flow and the logged-in one.
 */
package com.cyneria.groupphoto.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cyneria.groupphoto.LoginActivity;
import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.ResultActivity;
import com.cyneria.groupphoto.SettingActivity;
import com.cyneria.groupphoto.VipActivity;
import com.cyneria.groupphoto.adapter.WorkAdapter;
import com.cyneria.groupphoto.bean.WorkBean;
import com.cyneria.groupphoto.bean.request.UserResponse;
import com.cyneria.groupphoto.bean.user.UserInfo;
import com.cyneria.groupphoto.databinding.PageUserBinding;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.manager.UserManager;
import com.cyneria.groupphoto.manager.WorkManager;
import com.cyneria.groupphoto.util.JsonUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.ThreadHelper;
import com.cyneria.groupphoto.util.encrypt.Aes;
import com.cyneria.groupphoto.util.encrypt.AesConstant;

import okhttp3.Response;

/**
 * 个人页面
 */

public class UserPage extends CoordinatorLayout {
    PageUserBinding binding;
    WorkAdapter workAdapter;
    /**
     * Created on the first delete request and then reused.
     */
    ConfirmDialog confirmDialog;

    /**
     * Inflates nothing here: binding and workAdapter stay null, and fitShortCut, login and
     * updateWorks all use them.
     */
    public UserPage(Context context) {
        super(context);
    }

    /**
     * Inflates the page and wires it through initView, which also starts the profile refresh.
     */
    public UserPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PageUserBinding.inflate(LayoutInflater.from(getContext()), this);
        setBackgroundResource(R.drawable.bg_main_top);
        initView();
    }

    public void fitShortCut(int top) {
        // The cast needs lyBanner's parent to be a CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.lyBanner.getLayoutParams();
        params.topMargin = top;
        binding.lyBanner.requestLayout();
    }

    /**
     * Redraws the header from UserManager's current user and touches views, so it must run on the
     * UI thread. An is_vip of 1 picks the VIP label and colour; any other value, e.g. 0, picks the
     * ordinary ones.
     */
    public void login() {
        if (UserManager.getInstance().getUserInfo() == null) {
            binding.tvLogin.setText("立即登录");
            binding.tvUserType.setVisibility(GONE);
            return;
        }
        binding.tvLogin.setText(UserManager.getInstance().getUserInfo().nickname);
        binding.tvUserType.setVisibility(VISIBLE);
        binding.tvUserType.setText(UserManager.getInstance().getUserInfo().is_vip == 1 ? "VIP用户" : "普通用户");
        binding.tvUserType.setTextColor(UserManager.getInstance().getUserInfo().is_vip == 1 ? 0xFFFFCC00 : 0xFF616161);
    }

    /**
     * Replaces the grid contents with WorkManager's current list; initView must already have built
     * workAdapter.
     */
    public void updateWorks() {
        workAdapter.updateWorks(WorkManager.getInstance().getWorkList());
    }

    // ---------------------------------private method----------------------------------------

    private void initView() {
        workAdapter = new WorkAdapter();
        workAdapter.setData(WorkManager.getInstance().getWorkList());
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(binding.getRoot().getContext(), 2);
        binding.rvWork.setLayoutManager(layoutManager);
        binding.rvWork.setAdapter(workAdapter);
        workAdapter.setListener(new WorkAdapter.OnWorkClickListener() {
            @Override
            public void onWorkClick(WorkBean bean, int i) {
                Intent intent = new Intent(getContext(), ResultActivity.class);
                // The result screen gets the work's resultUrl under the key "result".
                intent.putExtra("result", bean.resultUrl);
                getContext().startActivity(intent);
            }

            @Override
            public void onDeleteClick(WorkBean bean, int i) {
                // Created once, added at full size, then reused for every delete.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(getContext());
                    addView(confirmDialog, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                // Elevation and z-order are applied on every show, so the dialog draws above any
                // child added or raised since the last show.
                confirmDialog.setElevation(100f);
                confirmDialog.bringToFront();
                confirmDialog.setVisibility(VISIBLE);
                confirmDialog.init("确认删除？", v -> {
                    // The saved list changes in the background while the grid updates at once;
                    // removeWork must come before saveWork so the saved list leaves the work out.
                    ThreadHelper.runBackground(() -> {
                        WorkManager.getInstance().removeWork(bean);
                        WorkManager.getInstance().saveWork();
                    });
                    workAdapter.removeWork(bean);
                    confirmDialog.setVisibility(INVISIBLE);
                }, v -> {
                    confirmDialog.setVisibility(INVISIBLE);
                });
            }
        });
        binding.btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                getContext().startActivity(intent);
            }
        });
        binding.tvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a user is set, tapping the name does nothing.
                if (UserManager.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        binding.bannerVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nobody logged in the banner opens login first, and otherwise the VIP
                // screen.
                if (UserManager.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), VipActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        initInfo();
    }

    /**
     * Runs only when both the cached uuid and the token are non-empty. The partial user is set at
     * once, so getUserInfo is non-null while the request is pending; tapping the name then does
     * not open login.
     */
    private void initInfo() {
        String uuid = UserManager.getInstance().getCacheUUID();
        String token = UserManager.getInstance().getCacheToken();
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(token)) {
            UserInfo userInfo = new UserInfo();
            userInfo.uuid = uuid;
            userInfo.token = token;
            UserManager.getInstance().setUserInfo(userInfo);
            UserManager.getInstance().updateUserInfo(new HttpManager.HttpReqCallback() {
                @Override
                public void onSuccess(Response response) {
                    if (response.body() == null) return;
                    try {
                        String decryptData = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                        UserResponse userResponse = JsonUtil.deserialize(decryptData, UserResponse.class);
                        // The partial user is replaced when the response carries data; otherwise
                        // it is dropped, so the page shows nobody logged in.
                        if (userResponse != null && userResponse.data != null) {
                            UserManager.getInstance().setUserInfo(userResponse.data);
                            // login() changes views, so it is posted to the UI thread.
                            ThreadHelper.runOnUIThread(() -> {
                                login();
                            });
                        } else {
                            UserManager.getInstance().setUserInfo(null);
                            MToast.show("初始化数据失败");
                        }
                    } catch (Exception e) {
                        // A decrypt or parse exception clears the user without a toast, and
                        // login() is not called, so the header is not redrawn.
                        UserManager.getInstance().setUserInfo(null);
                        Log.e("initTemplateData", "decrpt failed: " + e);
                    }
                }

                @Override
                public void onFailed() {
                    // A failed request also clears the user silently.
                    UserManager.getInstance().setUserInfo(null);
                }
            });
        }
    }
}
