/*
 * Shows filter choices whose cover images come from the app's assets prefix plus each filter's
 * thumbnail path, and highlights one chosen filter. The chosen row is kept in curPos, which the
 * inner holder class shares with the adapter. A cover click moves the selection, has RecyclerView
 * rebind the old and new rows so their text colour and frame change, and then reports the filter
 * to the listener.
 */
package com.cyneria.groupphoto.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.App;
import com.cyneria.groupphoto.bean.edit.FilterBean;
import com.cyneria.groupphoto.databinding.ItemFilterBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择过滤器列表
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    final List<FilterBean> filterBeans;
    /**
     * Adapter position of the chosen filter; -1 means nothing is chosen, so no row shows the frame
     * at first.
     */
    private int curPos = -1;
    private OnFilterClickListener filterClickListener;

    public FilterAdapter() {
        filterBeans = new ArrayList<>();
    }

    public interface OnFilterClickListener {
        void onFilterClick(FilterBean filterBean, int position);
    }

    public void setFilterClickListener(OnFilterClickListener listener) {
        this.filterClickListener = listener;
    }

    /**
     * Appends to the filters already held rather than replacing them, so two calls show both
     * batches.
     */
    public void setData(List<FilterBean> data) {
        filterBeans.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFilterBinding binding = ItemFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FilterAdapter.ViewHolder(binding, filterClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAdapter.ViewHolder holder, int position) {
        holder.bindView(filterBeans.get(position), position);
    }

    @Override
    public int getItemCount() {
        return filterBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ItemFilterBinding binding;
        private final OnFilterClickListener listener;

        public ViewHolder(ItemFilterBinding binding, OnFilterClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bindView(FilterBean filterBean, int position) {

            Glide.with(binding.ivCover).load(App.ASSETS + filterBean.thumbnail).into(binding.ivCover);
            binding.tvName.setText(filterBean.name);
            // The chosen row gets black text and a visible frame, the others grey text and an
            // INVISIBLE frame, so each row keeps its size either way.
            binding.tvName.setTextColor(curPos == position ? Color.BLACK : Color.GRAY);
            binding.selectFrame.setVisibility(curPos == position ? View.VISIBLE : View.INVISIBLE);

            binding.ivCover.setOnClickListener(v -> {
                // Example: with filter 2 chosen, clicking filter 5 sets curPos to 5 and rebinds
                // rows 2 and 5, so row 2 loses its frame and row 5 gains it.
                int lastCurPos = curPos;
                curPos = position;
                notifyItemChanged(lastCurPos);
                notifyItemChanged(curPos);
                listener.onFilterClick(filterBean, position);
            });
        }
    }
}
