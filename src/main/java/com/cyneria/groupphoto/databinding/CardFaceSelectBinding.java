package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

/**
 * The ViewBinding for {@link R.layout#card_face_select}
 */
public final class CardFaceSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView ivFace;

  private CardFaceSelectBinding(@NonNull View rootView,
      @NonNull ImageView btnAdd,
      @NonNull ImageView ivFace) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivFace = ivFace;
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
  public static CardFaceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.card_face_select, parent);
    return bind(parent);
  }

  @NonNull
  public static CardFaceSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      return new CardFaceSelectBinding(rootView, btnAdd, ivFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
