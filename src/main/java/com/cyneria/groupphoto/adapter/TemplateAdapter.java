/*
 * Shows one category's templates as cards with a cover image and a title, sized for a two-column
 * grid. setData takes a category, keeps it in templateCategory and copies its template list.
 * TemplatePageAdapter reads templateCategory to tell which category a page is showing. A cover
 * click stores the position in curPos, rebinds the previous and new rows, and passes the template
 * to the listener the holder was created with.
 */
package com.cyneria.groupphoto.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.bean.TemplateBean;
import com.cyneria.groupphoto.bean.TemplateCategory;
import com.cyneria.groupphoto.databinding.TemplateCardBinding;
import com.cyneria.groupphoto.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示模板列表的Adapter
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

    final List<TemplateBean> templateBeanList;
    private OnTemplateClickListener listener;
    /**
     * Position of the last clicked card; -1 before any click.
     */
    private int curPos = -1;

    /**
     * The category last given to setData, possibly null. TemplatePageAdapter compares it by
     * identity to decide whether a late network result still belongs to this list.
     */
    TemplateCategory templateCategory;

    public TemplateAdapter() {
        templateBeanList = new ArrayList<>();
    }

    public interface OnTemplateClickListener {
        void onTemplateClick(TemplateBean templateBean, int position);
    }

    public void setListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    public void setData(TemplateCategory data) {
        this.templateCategory = data;
        templateBeanList.clear();
        // A null category, or one whose templates have not loaded yet, gives an empty list instead
        // of an exception.
        if(templateCategory != null && templateCategory.templateBeanList != null) {
            templateBeanList.addAll(templateCategory.templateBeanList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TemplateCardBinding binding = TemplateCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(templateBeanList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return templateBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TemplateCardBinding binding;
        private final OnTemplateClickListener listener;

        public ViewHolder(TemplateCardBinding binding, OnTemplateClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            // Two columns with a 2:3 cover: with a 1080 px screen and dp2px returning 72 and 36,
            // the column size is (1080 - 72) / 2 - 36 = 468 px and the cover height is 468 * 1.5 =
            // 702 px.
            float gridItem = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(24)) / 2.0F - DensityUtil.dp2px(12);
            this.binding.ivCover.getLayoutParams().height = (int)(gridItem * 1.5F);
            Log.e("TAG", "ViewHolder: " + DensityUtil.getScreenWidth() / 3f + " " + DensityUtil.dp2px(12));
        }

        public void bindView(TemplateBean bean, int position) {

            Glide.with(binding.ivCover).load(bean.thumbimage).into(binding.ivCover);
            binding.tvTitle.setText(bean.name);

            binding.ivCover.setOnClickListener(v -> {
                int lastCurPos = curPos;
                curPos = position;
                notifyItemChanged(lastCurPos);
                notifyItemChanged(curPos);
                listener.onTemplateClick(bean, position);
            });
        }
    }
}
