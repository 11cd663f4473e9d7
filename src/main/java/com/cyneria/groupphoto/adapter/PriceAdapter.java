/*
 * Shows product prices as selectable rows, each with a title, the price after a ￥ sign, a
 * subtitle, and a frame on the chosen row. curPos is shared by the inner holders and starts at 0,
 * so the first price is chosen before any click. A click moves the selection, rebinds the old and
 * new rows, and then tells the listener which price was picked if a listener was set.
 */
package com.cyneria.groupphoto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneria.groupphoto.bean.ProductPrice;
import com.cyneria.groupphoto.databinding.ItemPriceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格选择列表
 */
public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {

    final List<ProductPrice> productPriceList;
    private OnPriceClickListener priceClickListener;
    /**
     * Starts at 0, so the first row shows the frame as soon as data arrives; setData does not
     * reset it.
     */
    private int curPos = 0;

    public PriceAdapter() {
        productPriceList = new ArrayList<>();
    }

    public interface OnPriceClickListener {
        void onPriceClick(ProductPrice productPrice, int position);
    }

    public void setPriceClickListener(OnPriceClickListener listener) {
        this.priceClickListener = listener;
    }

    public void setData(List<ProductPrice> data) {
        if(productPriceList == null) {
            return;
        }
        // Replaces all rows; a selected index past the new end matches no row, so no frame is
        // shown.
        productPriceList.clear();
        productPriceList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPriceBinding binding = ItemPriceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, priceClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(productPriceList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return productPriceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ItemPriceBinding binding;
        private final OnPriceClickListener listener;

        public ViewHolder(ItemPriceBinding binding, OnPriceClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bindView(ProductPrice productPrice, int position) {

            // The title gets a trailing colon and the price a leading ￥; the price text comes from
            // String.valueOf, so its format follows the field's type.
            binding.tvName.setText(productPrice.title + ":");
            binding.tvPrice.setText("￥"+String.valueOf(productPrice.price));
            binding.tvInfo.setText(productPrice.sub_title);

            binding.selectFrame.setVisibility(curPos == position ? View.VISIBLE : View.INVISIBLE);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds the previously chosen row before curPos moves so it drops its frame,
                    // then rebinds the new row so it shows one.
                    notifyItemChanged(curPos);
                    curPos = position;
                    notifyItemChanged(curPos);

                    // The listener is optional here; without one the selection still moves.
                    if(null != listener) {
                        listener.onPriceClick(productPrice, position);
                    }
                }
            });
        }
    }
}
