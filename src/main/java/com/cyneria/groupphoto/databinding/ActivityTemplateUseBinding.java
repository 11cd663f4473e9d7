package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.view.FaceCard;

/**
 * Binds activity_template_use: the template preview, the two face cards and the create button.
 */
public final class ActivityTemplateUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final FaceCard cardLeftFace;

  @NonNull
  public final FaceCard cardRightFace;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final FrameLayout topPanel;

  private ActivityTemplateUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull TextView btnCreate,
      @NonNull FaceCard cardLeftFace,
      @NonNull FaceCard cardRightFace,
      @NonNull ImageView ivPreview,
      @NonNull FrameLayout topPanel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreate = btnCreate;
    this.cardLeftFace = cardLeftFace;
    this.cardRightFace = cardRightFace;
    this.ivPreview = ivPreview;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_template_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateUseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_create;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.card_left_face;
      FaceCard cardLeftFace = ViewBindings.findChildViewById(rootView, id);
      if (cardLeftFace == null) {
        break missingId;
      }

      id = R.id.card_right_face;
      FaceCard cardRightFace = ViewBindings.findChildViewById(rootView, id);
      if (cardRightFace == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.top_panel;
      FrameLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new ActivityTemplateUseBinding((ConstraintLayout) rootView, btnBack, btnCreate, cardLeftFace, cardRightFace, ivPreview, topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
