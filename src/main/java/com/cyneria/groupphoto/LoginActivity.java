/*
 * Drives the login screen, which offers a visitor login and a one-tap phone-number login through
 * the UMVerify SDK, both allowed only while the agreement toggle is selected. On creation the top
 * panel is pushed below the status bar, the SDK is created and its environment checked, and the
 * agreement text with two clickable links is built. A successful environment check starts
 * pre-fetching, while a failed one clears sdkAvailable so the phone button does nothing. The phone
 * path opens the auth page and exchanges the returned token with the server; both paths decrypt
 * the reply, store the user through UserManager and finish the activity.
 */
package com.cyneria.groupphoto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.cyneria.groupphoto.bean.request.UserResponse;
import com.cyneria.groupphoto.databinding.ActivityLoginBinding;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.manager.UserManager;
import com.cyneria.groupphoto.umeng.Constant;
import com.cyneria.groupphoto.umeng.config.AuthPageConfig;
import com.cyneria.groupphoto.umeng.config.BaseUIConfig;
import com.cyneria.groupphoto.util.JsonUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.ThreadHelper;
import com.cyneria.groupphoto.util.encrypt.Aes;
import com.cyneria.groupphoto.util.encrypt.AesConstant;

import okhttp3.Response;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    ActivityLoginBinding binding;

    private ProgressDialog mProgressDialog;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    /**
     * Receives the environment-check result; it is handed to the SDK when the helper is created in
     * sdkInit.
     */
    private UMTokenResultListener mCheckListener;

    /**
     * Starts true and is cleared only by a failed environment check, so the phone button still
     * proceeds if the check has not reported yet.
     */
    private boolean sdkAvailable = true;
    /**
     * Holds the token from the last successful token callback; it is then sent to the server by
     * getResultWithToken.
     */
    private String token;
    /**
     * Built at the end of initView from mPhoneNumberAuthHelper; getLoginToken applies it and
     * releases it after each outcome.
     */
    private AuthPageConfig mUIConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fitShortCut();
        initView();
        initPolicyText();
    }

    @Override
    protected void fitShortCut() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.topPanel.getLayoutParams();
        // The status bar height is added to the existing margin rather than assigned, so each
        // extra call pushes the panel down again.
        layoutParams.topMargin += BarUtils.getStatusBarHeight();
        binding.topPanel.requestLayout();
    }

    private void initPolicyText() {

        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of this button is the only agreement flag; both login buttons
                // check it before doing anything.
                binding.btnAgree.setSelected(!binding.btnAgree.isSelected());
            }
        });
        SpannableString spannableString = new SpannableString("我已阅读并同意《用户隐私协议》和《用户协议》");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The text has 22 characters, and indices 7 to 15 cover the first bracketed title, 《 at 7
        // through 》 at 14, because the end index is exclusive.
        spannableString.setSpan(underlineSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://api.company.example/h5/app/privacy.html");
                startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        underlineSpan = new UnderlineSpan();
        // Indices 16 to 22 cover the second bracketed title, 《 at 16 through the final 》 at 21;
        // index 15 is the joining character and stays plain.
        spannableString.setSpan(underlineSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://api.company.example/h5/app/user.html");
                startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvAgree.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would open.
        binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initView() {
        binding.ivPhone.setColorFilter(Color.WHITE);
        binding.ivVisitor.setColorFilter(Color.WHITE);
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.btnAgree.isSelected()) {
                    MToast.show("同意用户协议才能登录");
                    return;
                }
                // Visitor login needs no token; the server reply is handled the same way as in
                // getResultWithToken.
                UserManager.getInstance().login(new HttpManager.HttpReqCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        // An empty body ends the callback silently, and the activity stays open.
                        if (response.body() == null)
                            return;
                        try {
                            // The body is AES-decrypted with the shared key before it is parsed as
                            // JSON into UserResponse.
                            String out = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                            UserResponse userResponse = JsonUtil.deserialize(out, UserResponse.class);
                            if (userResponse == null || userResponse.data == null) {
                                MToast.show("初始化数据失败");
                                return;
                            }
                            UserManager.getInstance().setUserInfo(userResponse.data);
                            // The uuid and token are cached so the session can be restored later,
                            // in addition to being set in memory.
                            UserManager.getInstance().saveCacheInfo(userResponse.data.uuid, userResponse.data.token);
                            // finish is posted through ThreadHelper so that it runs on the UI
                            // thread.
                            ThreadHelper.runOnUIThread(() -> finish());
                        } catch (Exception e) {
                            // A decrypt or parse error is only logged, and the user gets no
                            // message.
                            Log.e("initTemplateData", "decrpt failed: " + e);
                            return;
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }
        });
        binding.btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed environment check, taps are ignored without any message.
                if (!sdkAvailable) {
                    return;
                }
                if (!binding.btnAgree.isSelected()) {
                    MToast.show("同意用户协议才能登录");
                    return;
                }
                // The SDK's auth UI config is set first; getLoginToken then applies mUIConfig and
                // requests the page with a 5000 ms timeout.
                configLoginTokenPort();
                getLoginToken(5000);
            }
        });

        // sdkInit must come before BaseUIConfig.init, because it creates the helper that the
        // config receives.
        sdkInit();
        mUIConfig = BaseUIConfig.init(Constant.UI_TYPE.DIALOG_BOTTOM, this, mPhoneNumberAuthHelper);
    }

    public void sdkInit() {
        mCheckListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                try {
                    Log.i(TAG, "checkEnvAvailable：" + s);
                    // Only code 600024 starts pre-fetching; any other successful result is only
                    // logged.
                    if ("600024".equals(UMTokenRet.fromJson(s).getCode())) {
                        // 环境检测成功后预取号
                        accelerateLoginPage(5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String s) {
                sdkAvailable = false;
                Log.e(TAG, "checkEnvAvailable：" + s);
            }
        };
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mCheckListener);
        // The result of this check arrives in mCheckListener, which either starts pre-fetching or
        // clears sdkAvailable.
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
    }

    public void accelerateLoginPage(int timeout) {
        mPhoneNumberAuthHelper.accelerateLoginPage(timeout, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                Log.e(TAG, "预取号成功: " + vendor);
                // The pre-login listener is released on both success and failure, so each
                // pre-fetch holds it only until it answers.
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }

            @Override
            public void onTokenFailed(String vendor, String error) {
                Log.e(TAG, "预取号失败：" + ", " + error);
                mPhoneNumberAuthHelper.releasePreLoginResultListener();
            }
        });
    }


    public void getLoginToken(int timeout) {
        mUIConfig.configAuthPage();
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                hideLoadingDialog();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // Code 600001 only logs the page launch; the dialog has already been hidden
                    // above.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    // Only code 600000 carries a usable token, which is sent to the server before
                    // the UI config is released.
                    if ("600000".equals(tokenRet.getCode())) {
                        token = tokenRet.getToken();
                        getResultWithToken(token);

                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String s) {
                Log.e(TAG, "获取token失败：" + s);
                hideLoadingDialog();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // Every failure code except 700000 shows the failure toast; 700000 closes the
                    // page silently.
                    if (!"700000".equals(tokenRet.getCode())) {
                        Toast.makeText(getApplicationContext(), "一键登录失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On every failure the auth page is closed and the UI config released, so the next
                // tap starts from a fresh configuration.
                mPhoneNumberAuthHelper.quitLoginPage();

                mUIConfig.release();
            }
        };
        // A new listener replaces the previous one on each call, so only the latest request's
        // callbacks are handled.
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
        // The dialog is shown after the request is issued, and both token callbacks hide it.
        showLoadingDialog("正在唤起授权页");
    }

    private void configLoginTokenPort() {
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only on API level 26 exactly, the auth page takes the orientation of the activity
        // beneath it instead of sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        mPhoneNumberAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私协议》", "http://api.company.example/h5/app/privacy.html")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setLightColor(true)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath("mytel_app_launcher")
                .setScreenOrientation(screenOrientation)
                .create());
    }


    public void showLoadingDialog(String text) {
        // The dialog is created once and reused, so later calls only change its message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void getResultWithToken(String token) {
        // The SDK token is exchanged for the app's own user data, which is then decrypted and
        // stored as in visitor login.
        UserManager.getInstance().oneKeyLogin(token, new HttpManager.HttpReqCallback() {
            @Override
            public void onSuccess(Response response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    String out = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                    UserResponse userResponse = JsonUtil.deserialize(out, UserResponse.class);
                    if (userResponse == null || userResponse.data == null) {
                        MToast.show("一键登录失败");
                        return;
                    }

                    UserManager.getInstance().setUserInfo(userResponse.data);
                    UserManager.getInstance().saveCacheInfo(userResponse.data.uuid, userResponse.data.token);
                    ThreadHelper.runOnUIThread(() -> {
                        // The guard skips finish and quitLoginPage when the activity is already
                        // finishing or destroyed by the time the post runs.
                        if (!isFinishing() && !isDestroyed()) {
                            finish();
                            // The auth page is closed after finish, because it sits above this
                            // activity.
                            mPhoneNumberAuthHelper.quitLoginPage();
                        }
                    });
                } catch (Exception e) {
                    Log.e("initTemplateData", "decrpt failed: " + e);
                    MToast.show("一键登录失败");
                    return;
                }
            }

            // A failed request leaves the auth page and this activity as they are.
            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 with RESULT_FIRST_USER is only logged; every other result is ignored here.
        if (requestCode == 1002) {
            if (resultCode == RESULT_FIRST_USER) {
                //登入成功
                Log.e(TAG, "onActivityResult: 登陆成功");
            }
        }
    }


}
