/*
 * Feeds a RecyclerView grid of generated works. It keeps its own list in newest-first order and
 * reports each change with the narrowest notify call it can. Callers add one work at the front,
 * prepend the new ones found in a fresh list, remove one by identity or replace everything. View
 * holders size each cover to a 3:4 portrait box and forward cover and more-button taps to one
 * OnWorkClickListener. Holders receive that listener when they are created, so setListener should
 * run before the list first lays out.
 */
package com.cyneria.groupphoto.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.bean.WorkBean;
import com.cyneria.groupphoto.databinding.ItemWorkBinding;
import com.cyneria.groupphoto.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.ViewHolder> {

    /**
     * Index 0 is the newest work; every mutator changes this list first and then calls the
     * matching notify method, so positions stay in step with the RecyclerView.
     */
    final List<WorkBean> workBeans = new ArrayList<>();

    private OnWorkClickListener listener;

    public void setListener(OnWorkClickListener listener) {
        this.listener = listener;
    }


    public void addWork(WorkBean workBean){
        workBeans.add(0, workBean);
        notifyItemInserted(0);
    }

    /**
     * Only ever grows the list, and assumes the incoming list is also newest-first with its extra
     * entries at the front. With 3 shown and 5 passed in, increment is 2, entries 0 and 1 of the
     * new list are prepended, and a range insert of 2 at position 0 is posted; an equal or shorter
     * list changes nothing.
     */
    public void updateWorks(List<WorkBean> workBeans){
        if (this.workBeans.size() < workBeans.size()) {
            int increment = workBeans.size() - this.workBeans.size();
            this.workBeans.addAll(0, workBeans.subList(0, increment));
            notifyItemRangeInserted(0, increment);
        }
    }

    public void removeWork(WorkBean workBean){
        // WorkBean does not override equals, so this finds the same instance, not an equal-looking
        // copy; an absent bean gives -1 and is skipped.
        int pos = workBeans.indexOf(workBean);
        if (pos >= 0 && pos < workBeans.size()){
            workBeans.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Copies the items rather than keeping the caller's list; null leaves the adapter empty, and
     * both paths do a full refresh.
     */
    public void setData(List<WorkBean> data) {
        workBeans.clear();
        if (data==null){
            notifyDataSetChanged();
            return;
        }
        workBeans.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemWorkBinding binding = ItemWorkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(workBeans.get(position), position);
    }

    @Override
    public int getItemCount() {
        return workBeans.size();
    }


    public interface OnWorkClickListener{
        void onWorkClick(WorkBean workBean, int position);
        void onDeleteClick(WorkBean workBean, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemWorkBinding binding;
        private final OnWorkClickListener listener;

        public ViewHolder(ItemWorkBinding binding, OnWorkClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            // Two-column width: screen width minus dp2px(24), halved, minus dp2px(12). If the
            // screen reports 1080 and dp2px gives 72 and 36, this is (1080 - 72) / 2 - 36 = 468,
            // so the cover height becomes 468 * 4 / 3 = 624.
            float scWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(12 * 2)) / 2f - DensityUtil.dp2px(12);
            float itemH = scWidth * 4f / 3f;
            this.binding.ivCover.getLayoutParams().height = (int) itemH;
        }

        /**
         * Runs on every bind of a recycled holder, so it sets the image, the mask and both click
         * listeners again rather than relying on what the previous item left.
         */
        public void bindView(WorkBean workBean, int position){
            Glide.with(binding.ivCover).load(workBean.resultUrl).into(binding.ivCover);
            binding.btnMore.setColorFilter(Color.WHITE);
            if (workBean.state == WorkBean.SUC){
                binding.sucMask.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the mask's space in the layout.
                binding.sucMask.setVisibility(View.INVISIBLE);
            }

            // Both lambdas capture the bean and the position passed to this bind.
            binding.ivCover.setOnClickListener(v-> listener.onWorkClick(workBean, position));
            binding.btnMore.setOnClickListener(v-> listener.onDeleteClick(workBean, position));

        }

    }

}
