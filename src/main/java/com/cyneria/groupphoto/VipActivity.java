/*
 * Sells membership plans. On creation it fetches the price list, fills PriceAdapter and preselects
 * the first plan; tapping a plan replaces selectedPrice. The purchase button creates an order for
 * the selected plan on the "ali" channel and hands the returned pay_url to PayManager. Server
 * replies for both requests are AES-decrypted before JSON parsing. An agreement line holds a
 * tappable title that opens WebViewActivity.
 */
package com.cyneria.groupphoto;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.cyneria.groupphoto.adapter.PriceAdapter;
import com.cyneria.groupphoto.bean.ProductPrice;
import com.cyneria.groupphoto.bean.request.OrderResponse;
import com.cyneria.groupphoto.bean.request.PriceResponse;
import com.cyneria.groupphoto.databinding.ActivityVipBinding;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.manager.PayManager;
import com.cyneria.groupphoto.util.JsonUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.ThreadHelper;
import com.cyneria.groupphoto.util.encrypt.Aes;
import com.cyneria.groupphoto.util.encrypt.AesConstant;

import okhttp3.Response;

public class VipActivity extends BaseActivity {

    ActivityVipBinding binding;

    PriceAdapter priceAdapter;

    /**
     * Null until prices load or a plan is tapped; purchase does nothing while it is null.
     */
    ProductPrice selectedPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fitShortCut();
        initView();
        initPolicyText();
    }

    private void initPolicyText() {
        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state is the only record of agreement, and each tap flips it.
                binding.btnAgree.setSelected(!binding.btnAgree.isSelected()); // Toggle the selected state
            }
        });


        SpannableString spannableString = new SpannableString("开通会员代表接受《用户协议》");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Indices 8 to 14 cover the six characters of the bracketed agreement title after the
        // eight-character prefix; the click span below uses the same range.
        spannableString.setSpan(underlineSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//《用户协议》需要有下划线
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 处理点击事件，跳转到"用户协议"的 WebView 界面
                Intent intent = new Intent(VipActivity.this, WebViewActivity.class);
                // Only a url extra is passed, so the web screen's title is left empty.
                intent.putExtra("url", "http://api.app-service.example/h5/app/user.html");
                startActivity(intent);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title out of the span.
        spannableString.setSpan(clickableSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvAgree.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void fitShortCut() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.btnClose.getLayoutParams();
        // Adds to the margin rather than setting it, so it is meant to run once per creation.
        layoutParams.topMargin += BarUtils.getStatusBarHeight();
        binding.btnClose.requestLayout();
    }

    private void initView() {
        binding.btnClose.setColorFilter(Color.WHITE);
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter this reply fills is assigned further down this method.
        HttpManager.getInstance().requestVipPrice(new HttpManager.HttpReqCallback() {
            @Override
            public void onSuccess(Response response) {
                if(response.body() == null){
                    return;
                }

                try{
                    String ret = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                    //数据解密
                    PriceResponse priceResponse = JsonUtil.deserialize(ret, PriceResponse.class);
                    if(priceResponse != null && priceResponse.data != null){
                        //价格数据加载成功，刷新列表并默认选中第一个
                        ThreadHelper.runOnUIThread(() ->{
                            if(isFinishing() || isDestroyed()) return;
                            // setData receives combos even when null; only a non-empty list sets
                            // the default selection to its first plan.
                            priceAdapter.setData(priceResponse.data.combos);
                            if(priceResponse.data.combos != null && priceResponse.data.combos.size() > 0){
                                selectedPrice = priceResponse.data.combos.get(0);
                            }
                        });


                    }else{
                        // A parsed reply without data shows a load failure message, while decrypt
                        // or parse errors are only logged.
                        MToast.show("初始化数据失败");
                    }
                }catch (Exception e){
                    Log.e("initTemplateData", "decrpt failed: " + e);
                }
            }

            @Override
            public void onFailed() {

            }
        });

        priceAdapter = new PriceAdapter();
        priceAdapter.setPriceClickListener(new PriceAdapter.OnPriceClickListener() {
            @Override
            public void onPriceClick(ProductPrice productPrice, int position) {
                //记录下当前选中的
                selectedPrice = productPrice;
            }
        });

        binding.rvProduct.setAdapter(priceAdapter);

        binding.btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no plan chosen, the tap is ignored and no order is created.
                if(selectedPrice == null){
                    return;
                }
                //先生成订单，再进行支付
                HttpManager.getInstance().createOrder(selectedPrice.id, "ali", new HttpManager.HttpReqCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        if(response.body() == null){
                            return;
                        }

                        try{
                            String ret = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                            //数据解密
                            OrderResponse orderResponse = JsonUtil.deserialize(ret, OrderResponse.class);
                            // A reply with data passes the order's pay_url to PayManager.aliPay;
                            // otherwise the server message is shown only when it is non-empty.
                            if(orderResponse != null && orderResponse.data != null){
                                //进行阿里支付的拉起
                                PayManager.getInstance().aliPay(VipActivity.this, orderResponse.data.pay_url);
                            }else{
                                if(orderResponse != null && !TextUtils.isEmpty(orderResponse.msg)){
                                    MToast.show(orderResponse.msg);
                                }
                            }
                        }catch (Exception e){
                            Log.e("initTemplateData", "decrpt failed: " + e);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });


            }
        });

    }

}
