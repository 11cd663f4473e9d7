/*
 * Binds one template card, whose root is a LinearLayout holding a cover ImageView and a title
 * TextView. Unlike the dialog bindings, inflate creates a new root view, and the caller decides
 * whether it is added to a parent. bind casts the root to LinearLayout after finding both
 * children. If a child is missing, it throws a NullPointerException naming the first one not
 * found.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

/**
 * Binds R.layout.template_card: the cover and the name of one template.
 */
public final class TemplateCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  private TemplateCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent type to be read against, so
    // the view gets default layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are built for parent's type. The false
    // flag keeps it detached, and addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.template_card, parent, false);
    if (attachToParent) {
      // Adding the view here, rather than through inflate, keeps the returned root as the card
      // itself and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after both children were found. A root of another type throws
      // ClassCastException here.
      return new TemplateCardBinding((LinearLayout) rootView, ivCover, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
