/*
 * A photo picker page that lists recently used faces, a grid of the device's photos, and a
 * dropdown of albums grouped by each photo's parent folder name. loadData gathers all photos off
 * the UI thread and builds the album list, with the all-photos album at index 0. It then fills the
 * adapters and marks the data ready on the UI thread. After that point, addPhotoInfo adds each new
 * photo to its folder album, to the all-photos album and to the grid. Albums are keyed by folder
 * name alone, so two folders with the same name share one album.
 */
package com.cyneria.groupphoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.cyneria.groupphoto.App;
import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.adapter.AlbumAdapter;
import com.cyneria.groupphoto.adapter.PhotoAdapter;
import com.cyneria.groupphoto.adapter.UsedFaceAdapter;
import com.cyneria.groupphoto.bean.AlbumData;
import com.cyneria.groupphoto.bean.PhotoInfo;
import com.cyneria.groupphoto.databinding.PagePhotoBinding;
import com.cyneria.groupphoto.manager.HistoryManager;
import com.cyneria.groupphoto.util.PhotoData;
import com.cyneria.groupphoto.util.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPage extends ConstraintLayout {
    PagePhotoBinding binding;
    UsedFaceAdapter usedFaceAdapter;
    AlbumAdapter albumAdapter;
    PhotoAdapter photoAdapter;
    /**
     * Maps folder name to album. getAlbumList builds it and addPhotoInfo shares it, so new photos
     * join existing albums.
     */
    private Map<String, AlbumData> albumDataMap;
    /**
     * Index 0 holds the all-photos album, followed by folder albums in first-seen order.
     */
    private List<AlbumData> albumList;
    /**
     * Set on the UI thread once loading finishes. Until then, addPhotoInfo drops incoming photos.
     */
    private boolean dataInit;
    AlbumData albumData;

    public PhotoPage(@NonNull Context context) {
        super(context);
        binding = PagePhotoBinding.inflate(LayoutInflater.from(getContext()), this);
        setBackgroundResource(R.drawable.bg_main_top);
        initView();
    }

    public PhotoPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = PagePhotoBinding.inflate(LayoutInflater.from(getContext()), this);
        setBackgroundResource(R.drawable.bg_main_top);
        initView();
    }

    public void fitShortCut() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.topBar.getLayoutParams();
        // Moves the top bar below the status bar by adding its height to the existing margin.
        lp.topMargin += BarUtils.getStatusBarHeight();
        binding.topBar.requestLayout();
    }

    public void hideFaceSelectView() {
        binding.rlRecent.setVisibility(GONE);
        binding.tvTips.setVisibility(GONE);
    }

    public void setPhotoClickListener(PhotoAdapter.OnPhotoClickListener listener) {
        photoAdapter.setPhotoClickListener(listener);
    }

    public void setUsedFaceClickListener(UsedFaceAdapter.OnFaceClickListener listener) {
        usedFaceAdapter.setFaceClickListener(listener);
    }

    public void addUsedFace(String path) {
        usedFaceAdapter.addFace(path);
    }

    private void initView() {
        usedFaceAdapter = new UsedFaceAdapter();
        usedFaceAdapter.setData(HistoryManager.getInstance().getHistoryList());
        binding.rvRecent.setAdapter(usedFaceAdapter);

        albumAdapter = new AlbumAdapter();
        photoAdapter = new PhotoAdapter();
        binding.rvAlbum.setAdapter(albumAdapter);
        binding.rvPhoto.setAdapter(photoAdapter);
        // The photo grid has three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(binding.getRoot().getContext(), 3);
        binding.rvPhoto.setLayoutManager(layoutManager);

        // The adapters are filled later, by a task posted back to the UI thread.
        loadData();

        albumAdapter.setAlbumClickListener(new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(AlbumData album, int position) {
                // Choosing an album shows its photos, puts its name in the bar and collapses the
                // dropdown. An arrow rotation of 0 means collapsed and 180 means expanded.
                photoAdapter.setData(album);
                binding.albumName.setText(album.name);
                binding.rvAlbum.setVisibility(INVISIBLE);
                binding.arrowAlbum.setRotation(0f);
            }
        });

        binding.btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only hides the page, which keeps its loaded data for the next time it is
                // shown.
                PhotoPage.this.setVisibility(INVISIBLE);
            }
        });

        binding.btnAlbum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.rvAlbum.getVisibility() == VISIBLE) {
                    binding.rvAlbum.setVisibility(INVISIBLE);
                    binding.arrowAlbum.setRotation(0f);
                } else {
                    binding.rvAlbum.setVisibility(VISIBLE);
                    binding.arrowAlbum.setRotation(180f);
                }

            }
        });
    }

    public void addPhotoInfo(PhotoInfo photoInfo) {
        // Photos that arrive before loading finishes are dropped, because the map and list do not
        // exist yet. A file without a parent folder is skipped, as in getAlbumList.
        if (!dataInit) return;
        File file = new File(photoInfo.path);
        if (file.getParentFile() == null) return;
        String parentName = file.getParentFile().getName();
        AlbumData album = albumDataMap.get(parentName);
        // A folder not seen before gets a new album, which is appended to the list, and the album
        // adapter is refreshed.
        if (album == null) {
            album = new AlbumData();
            album.path = file.getParent();
            album.name = parentName;
            album.photoInfoList = new ArrayList<>();
            albumDataMap.put(parentName, album);
            albumList.add(album);
            albumAdapter.setData(albumList);
        }
        album.photoInfoList.add(photoInfo);
        // Each photo also goes into the all-photos album at index 0 and is appended to the grid.
        albumList.get(0).photoInfoList.add(photoInfo);
        photoAdapter.addData(photoInfo);
    }

    private void loadData() {
        ThreadHelper.runBackground(new Runnable() {
            @Override
            public void run() {
                if (photoAdapter == null || albumAdapter == null) return;
                albumData = PhotoData.getAllPhotoInfos(App.context);
                albumList = getAlbumList(albumData);
                // The all-photos album goes first, which addPhotoInfo relies on when it uses index
                // 0.
                albumList.add(0, albumData);
                // Set on the UI thread, where addPhotoInfo reads it and changes the albums.
                ThreadHelper.runOnUIThread(() -> {
                    photoAdapter.setData(albumData);
                    albumAdapter.setData(albumList);
                    dataInit = true;
                });
            }
        });
    }

    /**
     * Groups photos into albums by parent folder name in one pass, creating the map on the first
     * call. For example, /a/Camera/1.jpg, /b/Shots/2.jpg and /a/Camera/3.jpg give Camera with two
     * photos, then Shots with one.
     */
    private List<AlbumData> getAlbumList(AlbumData albumData) {
        if (albumDataMap == null) {
            albumDataMap = new HashMap<>();
        }
        List<AlbumData> albumList = new ArrayList<>();
        for (PhotoInfo info : albumData.photoInfoList) {
            File file = new File(info.path);
            if (file.getParentFile() == null) continue;
            String parentName = file.getParentFile().getName();
            AlbumData album = albumDataMap.get(parentName);
            if (album == null) {
                album = new AlbumData();
                album.path = file.getParent();
                album.name = parentName;
                album.photoInfoList = new ArrayList<>();
                albumDataMap.put(parentName, album);
                albumList.add(album);
            }
            album.photoInfoList.add(info);

        }
        return albumList;
    }
}
