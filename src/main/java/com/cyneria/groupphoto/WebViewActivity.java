/*
 * Shows the web page named by the url extra, puts the title extra in the top bar, and finishes
 * when the back button is tapped.
 */
package com.cyneria.groupphoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.cyneria.groupphoto.databinding.ActivityWebViewBinding;

public class WebViewActivity extends BaseActivity {

    ActivityWebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fitShortCut();
        initView();
    }

    @Override
    protected void fitShortCut() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.topPanel.getLayoutParams();
        layoutParams.topMargin += BarUtils.getStatusBarHeight();
        binding.topPanel.requestLayout();
    }

    private void initView() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Without a launch intent the page stays blank; a missing title extra just leaves the
        // title empty.
        if(intent == null) return;
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // 设置 WebViewClient，以确保链接可以在当前 WebView 上打开
        binding.webView.setWebViewClient(new WebViewClient());
        binding.title.setText(title);
        // Loads the url extra exactly as passed, without any check on its value.
        binding.webView.loadUrl(url);
    }

}
