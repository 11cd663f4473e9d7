/*
 * Shows an album's photos in a grid, with a camera entry at adapter position 0, so photo i of the
 * list sits at adapter position i + 1. setData swaps in an album's photos, and addData puts a new
 * photo at the front when it belongs to the album shown. Each holder sizes its thumbnail when
 * created. On bind it shows either the camera icon or a photo, and a click reports the photo and
 * adapter position, with null for the camera entry.
 */
package com.cyneria.groupphoto.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.bean.AlbumData;
import com.cyneria.groupphoto.bean.PhotoInfo;
import com.cyneria.groupphoto.databinding.ItemPhotoBinding;
import com.cyneria.groupphoto.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片列表，第一项为拍照入口
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    final List<PhotoInfo> photoInfoList;
    private OnPhotoClickListener photoClickListener;

    /**
     * The album being shown; addData reads its name, so setData must run before addData.
     */
    AlbumData albumData;

    public PhotoAdapter() {
        photoInfoList = new ArrayList<>();
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(PhotoInfo photoInfo, int position);
    }

    public void setPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    public void setData(AlbumData data) {
        this.albumData = data;
        photoInfoList.clear();
        // A null album or a null photo list leaves only the camera entry.
        if(albumData != null && albumData.photoInfoList != null) {
            photoInfoList.addAll(albumData.photoInfoList);
        }
        notifyDataSetChanged();
    }

    public void addData(PhotoInfo photoInfo) {
        File file = new File(photoInfo.path);
        // A path with no parent directory has no folder name to compare, so the photo is not
        // added.
        if(file.getParentFile() == null) {
            return;
        }
        // Matches when the photo's folder name equals the album name, for example a path ending in
        // Camera/a.jpg goes into the album named Camera, or when the album shown is the one named
        // 全部.
        if(TextUtils.equals(file.getParentFile().getName(), albumData.name)
                || TextUtils.equals(albumData.name, "全部")) {
            // list index 0 is shown at adapter position 1, after the camera item
            photoInfoList.add(0, photoInfo);
            notifyItemInserted(1);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPhotoBinding binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, photoClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 binds null, which bindView treats as the camera entry; every other position
        // subtracts one to index the photo list.
        if(position == 0) {
            holder.bindView(null, position);
        } else {
            holder.bindView(photoInfoList.get(position - 1), position);
        }
    }

    @Override
    public int getItemCount() {
        return photoInfoList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemPhotoBinding binding;
        private final OnPhotoClickListener listener;

        public ViewHolder(ItemPhotoBinding binding, OnPhotoClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            // Three columns: with a 1080 px screen and dp2px(24) and dp2px(12) returning 72 and
            // 36, the height is (1080 - 72) / 3 - 36 = 300 px.
            float gridItem = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(24)) / 3.0F - DensityUtil.dp2px(12);
            this.binding.ivThumb.getLayoutParams().height = (int)gridItem;
        }

        public void bindView(PhotoInfo photoInfo, int position) {

            // Both branches set every view's visibility because a reused holder may switch between
            // the camera entry and a photo.
            binding.getRoot().findViewById(R.id.tv_camera).setVisibility(photoInfo == null ? View.VISIBLE : View.GONE);
            if(photoInfo == null) {
                Glide.with(binding.ivCamera).load(R.drawable.icon_camera).into(binding.ivCamera);
                binding.ivCamera.setVisibility(View.VISIBLE);
                binding.ivThumb.setVisibility(View.INVISIBLE);
            } else {
                binding.ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(binding.ivThumb).load(photoInfo.path).into(binding.ivThumb);
                binding.ivCamera.setVisibility(View.GONE);
                binding.ivThumb.setVisibility(View.VISIBLE);
            }

            // At position 0 the listener receives a null photo, which is how it can tell the
            // camera entry apart.
            itemView.setOnClickListener(v -> listener.onPhotoClick(photoInfo, position));
        }
    }
}
