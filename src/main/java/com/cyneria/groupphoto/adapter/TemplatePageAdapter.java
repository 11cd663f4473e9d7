/*
 * Pages through template categories, and each page holds its own grid of that category's
 * templates. setData sets the categories. On bind, a page's inner TemplateAdapter gets the
 * category, and if that category's templates were never fetched, a request goes out through
 * HttpManager. The reply body is decrypted, parsed into a TemplateResponse and, on the UI thread,
 * stored on the category so later binds reuse it. It is then shown if the page still holds that
 * category. Template clicks go straight from each inner adapter to the listener set here.
 */
package com.cyneria.groupphoto.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneria.groupphoto.bean.TemplateBean;
import com.cyneria.groupphoto.bean.TemplateCategory;
import com.cyneria.groupphoto.bean.request.TemplateResponse;
import com.cyneria.groupphoto.databinding.TemplatePageBinding;
import com.cyneria.groupphoto.manager.HttpManager;
import com.cyneria.groupphoto.util.JsonUtil;
import com.cyneria.groupphoto.util.MToast;
import com.cyneria.groupphoto.util.ThreadHelper;
import com.cyneria.groupphoto.util.encrypt.Aes;
import com.cyneria.groupphoto.util.encrypt.AesConstant;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 模板分类分页的Adapter，每页按需加载该分类的模板列表
 */
public class TemplatePageAdapter extends RecyclerView.Adapter<TemplatePageAdapter.ViewHolder> {

    final List<TemplateCategory> templateCategoryList;
    /**
     * Handed to each page holder when it is created, so it must be set before the pages are laid
     * out.
     */
    private TemplateAdapter.OnTemplateClickListener listener;

    public TemplatePageAdapter() {
        templateCategoryList = new ArrayList<>();
    }

    public void setTemplateClickListener(TemplateAdapter.OnTemplateClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<TemplateCategory> data) {
        templateCategoryList.clear();
        if(data != null) {
            this.templateCategoryList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    public TemplateCategory getCategory(int position) {
        if(position < 0 || position >= templateCategoryList.size()) {
            return null;
        }
        return templateCategoryList.get(position);
    }

    /**
     * Out-of-range positions are ignored. Data is stored only when the category has no list yet,
     * so loaded templates are never overwritten or merged. No rebind is requested, so a page
     * already on screen stays as it is until it is bound again.
     */
    public void addTemplateData(int position, List<TemplateBean> data) {
        if(position < 0 || position >= templateCategoryList.size()) {
            return;
        }
        TemplateCategory templateCategory = templateCategoryList.get(position);
        if(templateCategory.templateBeanList == null) {
            templateCategory.templateBeanList = new ArrayList<>();
            templateCategory.templateBeanList.addAll(data);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TemplatePageBinding binding = TemplatePageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(templateCategoryList.get(position));
    }

    @Override
    public int getItemCount() {
        return templateCategoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created once per holder and kept across rebinds; only its data changes when the holder
         * shows another category.
         */
        final TemplateAdapter adapter;
        final GridLayoutManager layoutManager;
        TemplatePageBinding binding;
        final TemplateAdapter.OnTemplateClickListener listener;

        public ViewHolder(TemplatePageBinding binding, TemplateAdapter.OnTemplateClickListener listener) {
            super(binding.getRoot());
            adapter = new TemplateAdapter();
            // A two-column grid, matching the card size that TemplateAdapter computes.
            layoutManager = new GridLayoutManager(binding.getRoot().getContext(), 2);
            this.binding = binding;
            this.listener = listener;
        }

        public void bindView(TemplateCategory category) {
            adapter.setListener(listener);
            binding.rvDataList.setAdapter(adapter);
            binding.rvDataList.setLayoutManager(layoutManager);
            // Each bind shows its own category; a null list shows an empty page until it loads.
            adapter.setData(category);
            // Only a null list starts a fetch, because an empty list already counts as loaded. Two
            // binds of the same category before the first reply arrives each send a request.
            if(category.templateBeanList == null) {
                HttpManager.getInstance().requestTemplate(category.id, new HttpManager.HttpReqCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        // Without a body there is nothing to parse, and the page stays empty.
                        if(response.body() == null) {
                            return;
                        }
                        try {
                            // The body is read once here and has to be decrypted with the shared
                            // key before it can be parsed as JSON.
                            String data = Aes.Decrypt(response.body().string(), AesConstant.AES_KEY);
                            TemplateResponse templateResponse = JsonUtil.deserialize(data, TemplateResponse.class);
                            if (templateResponse != null) {
                                // Changes to the category and the adapter are posted to the UI
                                // thread, where RecyclerView updates have to happen.
                                ThreadHelper.runOnUIThread(() -> {
                                    category.templateBeanList = templateResponse.data;
                                    // A holder rebound to another category meanwhile is left alone.
                                    if (adapter.templateCategory == category) {
                                        adapter.setData(category);
                                    }
                                });
                            } else {
                                // A null parse result shows a toast and leaves the category's list
                                // null, so the next bind of that category requests it again.
                                MToast.show("初始化数据失败");
                            }
                        } catch (Exception e) {
                            // Decryption and parsing errors are only logged; the list stays null,
                            // so the next bind of this category tries again.
                            Log.e("initTemplateData", "decrpt failed: "+e);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        }
    }
}
