/*
 * Shows faces already used, given as image paths, in a three-column grid with the newest first.
 * addFace puts a path at the front, and setData appends a batch. Each holder loads its image. A
 * click stores the row's current adapter position in curPos, rebinds the previous and new rows,
 * and reports the face and that position to the listener.
 */
package com.cyneria.groupphoto.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.databinding.UsedFaceCardBinding;
import com.cyneria.groupphoto.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用的人脸
 */
public class UsedFaceAdapter extends RecyclerView.Adapter<UsedFaceAdapter.ViewHolder> {

    final List<String> usedFaceList;
    /**
     * Adapter position of the last clicked face; -1 before any click.
     */
    private int curPos = -1;
    private OnFaceClickListener faceClickListener;

    public UsedFaceAdapter() {
        usedFaceList = new ArrayList<>();
    }

    public interface OnFaceClickListener {
        void onUsedFaceClick(String face, int position);
    }

    public void setFaceClickListener(OnFaceClickListener listener) {
        this.faceClickListener = listener;
    }

    /**
     * The newest face goes to the front. Rows shifted by this insert are not rebound; their click
     * handlers read the row's current position.
     */
    public void addFace(String path) {
        usedFaceList.add(0, path);
        notifyItemInserted(0);
    }

    public void setData(List<String> data) {
        // Appends after the faces already held, including any added by addFace.
        usedFaceList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UsedFaceCardBinding binding = UsedFaceCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, faceClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(usedFaceList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return usedFaceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        UsedFaceCardBinding binding;
        private final OnFaceClickListener listener;

        public ViewHolder(UsedFaceCardBinding binding, OnFaceClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            // The same three-column size as the photo grid: with a 1080 px screen and dp2px
            // returning 72 and 36, the cover is (1080 - 72) / 3 - 36 = 300 px tall.
            float gridItem = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(24)) / 3.0F - DensityUtil.dp2px(12);
            this.binding.ivCover.getLayoutParams().height = (int)gridItem;
        }

        public void bindView(String face, int position) {

            Glide.with(binding.ivCover).load(face).into(binding.ivCover);

            binding.ivCover.setOnClickListener(v -> {
                int lastCurPos = curPos;
                // Example: a face bound at position 0 moves to position 1 after addFace; clicking
                // it reports 1 together with the path it was bound with.
                curPos = getAdapterPosition();
                notifyItemChanged(lastCurPos);
                notifyItemChanged(curPos);
                listener.onUsedFaceClick(face, curPos);
            });
        }
    }
}
