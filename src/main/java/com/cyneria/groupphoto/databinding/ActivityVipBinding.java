package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

/**
 * Binds activity_vip: the price list, the purchase button and the agreement line.
 */
public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAgree;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final TextView tvAgree;

  private ActivityVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAgree,
      @NonNull ImageView btnClose,
      @NonNull TextView btnPurchase,
      @NonNull RecyclerView rvProduct,
      @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnClose = btnClose;
    this.btnPurchase = btnPurchase;
    this.rvProduct = rvProduct;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_agree;
      ImageView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_purchase;
      TextView btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      return new ActivityVipBinding((ConstraintLayout) rootView, btnAgree, btnClose, btnPurchase, rvProduct, tvAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
