/*
 * Holds the loading dialog's message view and its cancel button, found once by id. inflate adds
 * the layout's children into the given parent and binds that parent, so getRoot is the caller's
 * own container. bind checks btn_cancel first and then tv_content. It builds the binding only when
 * both are present, and otherwise throws a NullPointerException naming the first one missing.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

/**
 * The ViewBinding for {@link R.layout#dialog_loading}
 */
public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvContent;

  private DialogLoadingBinding(@NonNull View rootView,
      @NonNull TextView btnCancel,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.tvContent = tvContent;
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
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No new root is made: the children land in parent, and parent is what bind searches.
    inflater.inflate(R.layout.dialog_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only when btn_cancel was found; if both views are missing, only btn_cancel is
      // reported.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogLoadingBinding(rootView, btnCancel, tvContent);
    }
    // The numeric id is turned back into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
