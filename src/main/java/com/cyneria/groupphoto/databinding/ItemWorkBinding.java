/*
 * Binds the item_work layout: a more button, a cover card with its image, and a RelativeLayout
 * named sucMask, all fixed at construction. inflate creates the tree without attaching, adds it on
 * request, then hands it to bind. bind fetches the four children by id in order. If any is absent,
 * it throws with the first missing id's resource name.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

public final class ItemWorkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  /**
   * Declared as RelativeLayout, so the view with id suc_mask must be a RelativeLayout or a
   * subclass; otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout sucMask;

  private ItemWorkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnMore,
      @NonNull CardView cvCover, @NonNull ImageView ivCover, @NonNull RelativeLayout sucMask) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.cvCover = cvCover;
    this.ivCover = ivCover;
    this.sucMask = sucMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block lets each failed lookup jump to one shared error path, keeping id as the
    // last id tried. Success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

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

      id = R.id.suc_mask;
      RelativeLayout sucMask = ViewBindings.findChildViewById(rootView, id);
      if (sucMask == null) {
        break missingId;
      }

      return new ItemWorkBinding((RelativeLayout) rootView, btnMore, cvCover, ivCover, sucMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
