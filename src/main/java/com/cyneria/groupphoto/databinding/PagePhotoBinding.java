/*
 * Binds the page_photo layout, exposing ten child views including three RecyclerViews, two
 * RelativeLayout panels, buttons and labels. inflate requires a parent, attaches the content into
 * it and binds the parent, so the parent is the root returned by getRoot. bind looks up the ten
 * children one by one and builds the instance only when every one exists. A missing view throws
 * with the first absent id's resource name, and later ids are left unchecked.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

/**
 * The ViewBinding for {@link R.layout#page_photo}
 */
public final class PagePhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageView arrowAlbum;

  @NonNull
  public final LinearLayout btnAlbum;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout rlRecent;

  /**
   * The RecyclerViews are only looked up here; adapters and layout managers are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvTips;

  private PagePhotoBinding(@NonNull View rootView, @NonNull TextView albumName,
      @NonNull ImageView arrowAlbum, @NonNull LinearLayout btnAlbum, @NonNull ImageView btnClose,
      @NonNull RelativeLayout rlRecent, @NonNull RecyclerView rvAlbum,
      @NonNull RecyclerView rvPhoto, @NonNull RecyclerView rvRecent,
      @NonNull RelativeLayout topBar, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.albumName = albumName;
    this.arrowAlbum = arrowAlbum;
    this.btnAlbum = btnAlbum;
    this.btnClose = btnClose;
    this.rlRecent = rlRecent;
    this.rvAlbum = rvAlbum;
    this.rvPhoto = rvPhoto;
    this.rvRecent = rvRecent;
    this.topBar = topBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because it is both the inflate target and the root passed
    // to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.page_photo, parent);
    // Binding parent means any children it already held stay in the searched tree. Lookups visit
    // those earlier children first, so a duplicate id there would be returned instead of the
    // page's own view.
    return bind(parent);
  }

  @NonNull
  public static PagePhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order. With btn_album and tv_tips both missing, the message names
    // btn_album because the block exits at the first null.
    missingId: {
      id = R.id.album_name;
      TextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.arrow_album;
      ImageView arrowAlbum = ViewBindings.findChildViewById(rootView, id);
      if (arrowAlbum == null) {
        break missingId;
      }

      id = R.id.btn_album;
      LinearLayout btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rl_recent;
      RelativeLayout rlRecent = ViewBindings.findChildViewById(rootView, id);
      if (rlRecent == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.rv_recent;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every field of the new instance is
      // non-null.
      return new PagePhotoBinding(rootView, albumName, arrowAlbum, btnAlbum, btnClose, rlRecent,
          rvAlbum, rvPhoto, rvRecent, topBar, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
