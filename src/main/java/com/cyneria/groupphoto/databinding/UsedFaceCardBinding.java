/*
 * Binds one card for a used face: a FrameLayout root holding a single cover ImageView. inflate
 * creates a new root, and adds it to parent only when attachToParent is true. bind looks up
 * iv_cover under the given root and casts that root to FrameLayout. If iv_cover is missing, it
 * throws a NullPointerException with the view's resource name.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

/**
 * Binds R.layout.used_face_card: one recently used face.
 */
public final class UsedFaceCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  private UsedFaceCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsedFaceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_* attributes are not applied until the card is added to some
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsedFaceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is not attached here even when a parent is given. parent only shapes the layout
    // params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.used_face_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsedFaceCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // The only required child. Its absence goes straight to the error below.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a wrong root type throws ClassCastException, not the
      // missing-view error.
      return new UsedFaceCardBinding((FrameLayout) rootView, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
