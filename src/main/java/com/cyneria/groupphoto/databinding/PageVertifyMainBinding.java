/*
 * Binds the main page of the vertify flow: two LinearLayout buttons, capture and edit, each with
 * an ImageView. inflate adds the layout's children into the given parent and binds that parent, so
 * the parent must be the page's container. bind looks the four views up in a fixed order:
 * btn_capture, btn_edit, iv_capture, iv_edit. It stops at the first one not found and throws a
 * NullPointerException naming it.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

/**
 * The ViewBinding for {@link R.layout#page_vertify_main}
 */
public final class PageVertifyMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnCapture;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final ImageView ivEdit;

  private PageVertifyMainBinding(@NonNull View rootView,
      @NonNull LinearLayout btnCapture,
      @NonNull LinearLayout btnEdit,
      @NonNull ImageView ivCapture,
      @NonNull ImageView ivEdit) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnEdit = btnEdit;
    this.ivCapture = ivCapture;
    this.ivEdit = ivEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates into parent and binds parent, so getRoot returns the caller's own view group.
   */
  @NonNull
  public static PageVertifyMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Children are added into parent, with no separate root, so bind is given parent itself.
    inflater.inflate(R.layout.page_vertify_main, parent);
    return bind(parent);
  }

  @NonNull
  public static PageVertifyMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_capture;
      // findChildViewById returns the view typed as the variable, so a view with this id that is
      // not a LinearLayout would fail with a ClassCastException, not with the missing-view error.
      LinearLayout btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      // Each check runs only if the earlier ones passed. If btn_edit and iv_edit are both absent,
      // the error names btn_edit and iv_edit is never looked up.
      id = R.id.btn_edit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      ImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      return new PageVertifyMainBinding(rootView, btnCapture, btnEdit, ivCapture, ivEdit);
    }
    // The error names the id that was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
