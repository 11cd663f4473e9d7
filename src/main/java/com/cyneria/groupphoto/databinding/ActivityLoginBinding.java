/*
 * Wraps the views of the activity_login layout in one object: inflate builds the tree and passes
 * its root to bind, which looks up eleven required child views by id and stores them in final
 * fields beside the root. The constructor is private, so every instance comes from a bind in which
 * all eleven lookups succeeded with their declared types. A missing id makes bind throw rather
 * than return a partial object, and the layout root must be a ConstraintLayout.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAgree;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnPhone;

  @NonNull
  public final LinearLayout btnVisitor;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivVisitor;

  @NonNull
  public final LinearLayout menuLogin;

  @NonNull
  public final FrameLayout topPanel;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so instances exist only through bind after every lookup has succeeded; the arguments
   * are stored without further checks.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAgree,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnPhone, @NonNull LinearLayout btnVisitor,
      @NonNull ImageView ivPhone, @NonNull ImageView ivVisitor, @NonNull LinearLayout menuLogin,
      @NonNull FrameLayout topPanel, @NonNull TextView tvAgree, @NonNull TextView tvInfo,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnBack = btnBack;
    this.btnPhone = btnPhone;
    this.btnVisitor = btnVisitor;
    this.ivPhone = ivPhone;
    this.ivVisitor = ivVisitor;
    this.menuLogin = menuLogin;
    this.topPanel = topPanel;
    this.tvAgree = tvAgree;
    this.tvInfo = tvInfo;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand below, so bind receives the
    // layout root itself rather than the parent; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records the id before looking it up, so a break out of this labeled block leaves
    // id holding the first missing view; with btn_agree present and btn_back absent, the message
    // names btn_back even if later ids are missing too.
    missingId: {
      id = R.id.btn_agree;
      // A view found under this id but of another class fails this assignment with
      // ClassCastException instead of reaching the null check.
      ImageView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      LinearLayout btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_visitor;
      LinearLayout btnVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitor == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_visitor;
      ImageView ivVisitor = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitor == null) {
        break missingId;
      }

      id = R.id.menu_login;
      LinearLayout menuLogin = ViewBindings.findChildViewById(rootView, id);
      if (menuLogin == null) {
        break missingId;
      }

      id = R.id.top_panel;
      FrameLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast requires the root of activity_login to be a ConstraintLayout; any other root
      // class throws ClassCastException here, after all lookups have passed.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnAgree, btnBack, btnPhone,
          btnVisitor, ivPhone, ivVisitor, menuLogin, topPanel, tvAgree, tvInfo, tvWelcome);
    }
    // Reached only by a break; getResourceName turns the recorded numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
