/*
 * Shows a list of albums, each row with its first photo as a thumbnail and the album name. setData
 * replaces the whole list and redraws it. onCreateViewHolder gives each new holder the listener
 * set at that moment, and bindView sends a row click to that listener with the album and its
 * position.
 */
package com.cyneria.groupphoto.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.bean.AlbumData;
import com.cyneria.groupphoto.databinding.ItemAlbumBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    /**
     * Owned by the adapter; setData copies the entries in, so later adding or removing items in
     * the caller's list does not change what is shown.
     */
    final List<AlbumData> albumDataList;
    private OnAlbumClickListener albumClickListener;

    public AlbumAdapter() {
        albumDataList = new ArrayList<>();
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(AlbumData albumData, int position);
    }

    /**
     * Each holder keeps the listener it was created with, so set this before the list is first
     * laid out; holders made earlier keep the older value, which may be null.
     */
    public void setAlbumClickListener(OnAlbumClickListener listener) {
        this.albumClickListener = listener;
    }

    public void setData(List<AlbumData> data) {
        albumDataList.clear();
        albumDataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAlbumBinding binding = ItemAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, albumClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(albumDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return albumDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemAlbumBinding binding;
        private final OnAlbumClickListener listener;

        public ViewHolder(ItemAlbumBinding binding, OnAlbumClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bindView(AlbumData albumData, int position) {

            // Reads index 0 of the album's photo list, so every album passed to setData needs at
            // least one photo.
            Glide.with(binding.ivThumb).load(albumData.photoInfoList.get(0).path).into(binding.ivThumb);
            binding.itemAlbumName.setText(albumData.name);

            binding.getRoot().setOnClickListener(v -> listener.onAlbumClick(albumData, position));
        }
    }
}
