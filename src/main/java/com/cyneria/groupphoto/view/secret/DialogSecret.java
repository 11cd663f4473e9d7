/*
 * A full-screen overlay that shows consent text with three tappable document titles and forwards
 * taps on its OK button to a registered listener. Each title opens WebViewActivity with its page
 * address under the "url" extra. The layout binding is inflated while the view is being
 * constructed, before initView attaches the click handler and builds the text. Callers register a
 * SecretClickListener through setSecretClickListener; until one is set, OK taps do nothing.
 */
package com.cyneria.groupphoto.view.secret;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.cyneria.groupphoto.WebViewActivity;
import com.cyneria.groupphoto.databinding.DialogSecretBinding;

public class DialogSecret extends FrameLayout {

    /**
     * Field initializers run after super(context) has stored the context, so getContext() is
     * usable here, and passing this as parent attaches the inflated layout as a child of this
     * FrameLayout before initView touches its views.
     */
    DialogSecretBinding binding = DialogSecretBinding.inflate(LayoutInflater.from(getContext()),this );

    public DialogSecret(@NonNull Context context) {
        super(context);
        // Being clickable lets the overlay consume touches, so views underneath it do not react
        // while it is shown.
        setClickable(true);
        setBackgroundColor(0xAA212121);
        initView();
    }

    public DialogSecret(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(0xAA212121);
        initView();
    }

    public interface SecretClickListener {
        void onClickOk();
        void onClickNo();
    }

    /**
     * Stays null until setSecretClickListener is called, which is why every use checks for null
     * first.
     */
    SecretClickListener secretClickListener;

    public void setSecretClickListener(SecretClickListener secretClickListener) {
        this.secretClickListener = secretClickListener;
    }

    private void initView() {
        binding.btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(secretClickListener!=null){
                    secretClickListener.onClickOk();
                }
            }
        });
        // setClickSpan applies to the segment appended just before it, so only each title text
        // becomes a link while the surrounding brackets and punctuation stay plain; create()
        // writes the finished text into tvContent.
        SpanUtils.with(binding.tvContent)
                .append("感谢您选择、使用趣合拍！为了给您提供更优质的视频编辑服务，趣合拍将使用您的个人信息。请在使用前查看并同意")
                .append("《")
                .append("隐私政策")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        clickUrl(widget,PRIVACY_URL);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The color is set after super.updateDrawState, so it replaces the default
                        // link color the base span applies.
                        ds.setColor(0xFF23294B);
                    }
                })
                .append("》、")
                .append("《")
                .append("第三方信息共享清单")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        clickUrl(widget,THIRD_SDK_URL);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0xFF23294B);
                    }
                })
                .append("》和")
                .append("《")
                .append("用户协议")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        clickUrl(widget,USER_URL);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0xFF23294B);
                    }
                })
                .append("》")


                .append("，")
                .append("此外，在首次安装趣合拍APP时，我们会询问是否授权以下权限:\n" +
                        "一、手机信息权限\n" +
                        "用于获取手机IMEI、OAID、AndroidID、MAC地址等用于统计软件状态和稳定性\n" +
                        "二、读取与写入手机存储权限\n" +
                        "用于图片或视频进行编辑及保存至手机。\n" +
                        "三、相机与录音权限\n" +
                        "用于拍摄功能。\n" +
                        "\n" +
                        "如您同意该隐私政策，请点击“同意并进入”开始使用我们的产品及服务。" +
                        "如您对本政策内容有任何疑问、意见或建议，您可以通过邮箱support@mail.example与我们联系。\n" +
                        "·您可以在我的页面访问、更正、删除您的个人信息并管理您的授权；\n" +
                        "·我们会采用业界领先的安全技术保护好您的个人信息。")
                .create();
    }

    /**
     * Uses the tapped widget's context to launch the page, passing the address under the "url" key
     * that the three links share.
     */
    private void clickUrl(@NonNull View widget,String url) {
        Context ctx = widget.getContext();
        Intent intent = new Intent(ctx,WebViewActivity.class);
        intent.putExtra("url",url);
        ctx.startActivity(intent);
    }

    /**
     * Public constants, so other classes can open the same pages without copying the addresses.
     */
    public static final  String USER_URL = "http://api.app-host.example/h5/app/user.html";
    public static final  String PRIVACY_URL = "http://api.app-host.example/h5/app/privacy.html";
    public static final  String THIRD_SDK_URL = "http://api.app-host.example/h5/app/sdk.html";
}
