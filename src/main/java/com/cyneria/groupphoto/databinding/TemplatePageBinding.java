/*
 * Binds a layout whose root is itself the RecyclerView. There are no child ids to look up: bind
 * only checks for null and casts the root. Both fields point to the one view. inflate makes a new
 * root and adds it to parent only when attachToParent is true. Passing a view that is not a
 * RecyclerView to bind fails with a ClassCastException.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyneria.groupphoto.R;

/**
 * The layout is a single RecyclerView, so rootView and rvDataList are the same object.
 */
public final class TemplatePageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvDataList;

  private TemplatePageBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvDataList) {
    this.rootView = rootView;
    this.rvDataList = rvDataList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplatePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for its type. Attaching is left to the flag
    // below.
    View root = inflater.inflate(R.layout.template_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplatePageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No findViewById step: the root view is the list.
    RecyclerView rvDataList = (RecyclerView) rootView;
    return new TemplatePageBinding((RecyclerView) rootView, rvDataList);
  }
}
