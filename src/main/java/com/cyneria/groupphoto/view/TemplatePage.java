/*
 * Shows template categories as a pager with a matching tab strip. Each constructor inflates the
 * layout into this view and then fetches categories on a background thread. A successful,
 * decrypted and parsed response goes to initTab, which on the UI thread builds the pager adapter
 * and then, in a later post, binds the tabs to the pager through a TabLayoutMediator. Clicking a
 * template stores it in DataDeliver and opens TemplateUseActivity.
 */
package com.cyneria.groupphoto.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.TemplateUseActivity;
import com.cyneria.groupphoto.adapter.TemplateAdapter;
import com.cyneria.groupphoto.adapter.TemplatePageAdapter;
import com.cyneria.groupphoto.bean.TemplateBean;
import com.cyneria.groupphoto.bean.TemplateCategory;
import com.cyneria.groupphoto.bean.request.CategoryResponse;
import com.cyneria.groupphoto.databinding.PageGroupPhotoBinding;
import com.cyneria.groupphoto.manager.DataDeliver;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.util.JsonUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.ThreadHelper;
import com.cyneria.groupphoto.util.encrypt.Aes;
import com.cyneria.groupphoto.util.encrypt.AesConstant;

import java.util.List;

import okhttp3.Response;

/**
 * 模板页面
 */

public class TemplatePage extends CoordinatorLayout implements TemplateAdapter.OnTemplateClickListener {
    PageGroupPhotoBinding binding;
    TemplatePageAdapter templatePageAdapter;
    /**
     * Category list from the latest successful response; the adapter gets this same list, and each
     * tab reads its name from it by position.
     */
    List<TemplateCategory> templateData;
    /**
     * Kept so a later initTab can detach the previous mediator before a new one is attached.
     */
    TabLayoutMediator tabLayoutMediator;

    /**
     * All three constructors do the same work; the tabs are filled only after the background
     * request succeeds.
     */
    public TemplatePage(@NonNull Context context) {
        super(context);
        binding = PageGroupPhotoBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();
        ThreadHelper.runBackground(this::initTemplateData);
    }

    public TemplatePage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = PageGroupPhotoBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();
        ThreadHelper.runBackground(this::initTemplateData);
    }

    public TemplatePage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = PageGroupPhotoBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();
        ThreadHelper.runBackground(this::initTemplateData);
    }

    /**
     * The cast needs appInfoPanel's parent to be a LinearLayout, or getLayoutParams returns
     * another type and a ClassCastException is thrown.
     */
    public void fitShortCut(int top) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.appInfoPanel.getLayoutParams();
        params.topMargin = top;
        binding.appInfoPanel.requestLayout();
    }

    // ---------------------------------private method----------------------------------------

    private void initView() {

    }

    /**
     * Runs on a background thread from each constructor, so its result has to be handed to the UI
     * thread before views change.
     */
    private void initTemplateData() {
        HttpManager.getInstance().requestCategory(new HttpManager.HttpReqCallback() {
            @Override
            public void onSuccess(Response response) {
                // A null body returns silently, with no toast and no change to the tabs.
                if (response.body() == null) return;
                try {
                    // The body is decrypted before it is parsed; a failure in either step is logged,
                    // shows the same toast and leaves the tabs unchanged.
                    String decryptData = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                    CategoryResponse categoryResponse = JsonUtil.deserialize(decryptData, CategoryResponse.class);
                    if (categoryResponse != null) {
                        initTab(categoryResponse.data);
                    } else {
                        MToast.show("初始化数据失败");
                    }
                } catch (Exception e) {
                    Log.e("initTemplateData", "decrpt failed: " + e);
                    MToast.show("初始化数据失败");
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Stores the list, then on the UI thread builds a new adapter with this page as its click
     * listener and sets it on the pager.
     */
    private void initTab(List<TemplateCategory> templateCategories) {
        templateData = templateCategories;
        ThreadHelper.runOnUIThread(() -> {
            templatePageAdapter = new TemplatePageAdapter();
            templatePageAdapter.setTemplateClickListener(this);
            templatePageAdapter.setData(templateData);
            binding.templatePager.setAdapter(templatePageAdapter);
            // Keeps up to two pages on each side of the current one alive.
            binding.templatePager.setOffscreenPageLimit(2);
            // Deferred to a later post after the adapter is set, because attach needs the pager to
            // already have an adapter.
            binding.templatePager.post(() -> {
                if (tabLayoutMediator != null) {
                    tabLayoutMediator.detach();
                }
                // With autoRefresh true, the tabs are rebuilt when the adapter's data changes;
                // onConfigureTab runs once per page, e.g. position 0 shows
                // templateData.get(0).name.
                tabLayoutMediator = new TabLayoutMediator(binding.tabCategory, binding.templatePager, true, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        tab.setCustomView(R.layout.item_tab_voice);
                        // The name is set only when the custom layout yields a view.
                        if (tab.getCustomView() != null) {
                            TextView category = tab.getCustomView().findViewById(R.id.item_tab_category);
                            category.setText(templateData.get(position).name);
                        }
                    }
                });
                tabLayoutMediator.attach();
            });
        });
    }

    @Override
    public void onTemplateClick(TemplateBean template, int position) {
        // 数据下发
        DataDeliver.getInstance().setTemplate(template);

        // The template goes through DataDeliver, not the Intent, so it is set before the activity
        // starts.
        Intent intent = new Intent(getContext(), TemplateUseActivity.class);
        getContext().startActivity(intent);
    }
}
