/*
 * Binds the item_filter layout, exposing its cover card, cover image, selection frame and name
 * label as fields fixed at construction. inflate builds the tree detached from the parent,
 * optionally adds it, and always routes through bind. bind looks up the four children in a set
 * order. The first lookup that returns null ends the search, and its id is turned into a resource
 * name for the thrown message.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.view.RoundFrameRelativeLayout;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as the app's own RoundFrameRelativeLayout, so the view under select_frame must be that
   * class or a subclass for the typed assignment in bind to succeed.
   */
  @NonNull
  public final RoundFrameRelativeLayout selectFrame;

  @NonNull
  public final TextView tvName;

  private ItemFilterBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvCover,
      @NonNull ImageView ivCover, @NonNull RoundFrameRelativeLayout selectFrame,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.selectFrame = selectFrame;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run in field order: cv_cover, iv_cover, select_frame, tv_name. If both iv_cover and
    // tv_name were absent, only iv_cover would be reported, because the block exits at the first
    // null.
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.select_frame;
      RoundFrameRelativeLayout selectFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectFrame == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFilterBinding((RelativeLayout) rootView, cvCover, ivCover, selectFrame,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
