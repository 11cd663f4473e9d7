/*
 * Wraps the views of the activity_main layout: inflate builds the tree and passes its root to
 * bind, which looks up ten required child views by id, three of them of the app's own view
 * classes, and stores them beside the root. Construction goes only through bind, so each instance
 * holds all ten views with their declared types. A missing id makes bind throw, and the layout
 * root must be a ConstraintLayout.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.view.TemplatePage;
import com.cyneria.groupphoto.view.UserPage;
import com.cyneria.groupphoto.view.VerifyMainPage;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTemplate;

  @NonNull
  public final LinearLayout btnWork;

  @NonNull
  public final RelativeLayout funSelector;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivWork;

  @NonNull
  public final TemplatePage pageTemplate;

  @NonNull
  public final VerifyMainPage pageVerify;

  @NonNull
  public final TextView tvMywork;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final UserPage userPage;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnTemplate, @NonNull LinearLayout btnWork,
      @NonNull RelativeLayout funSelector, @NonNull ImageView ivTemplate,
      @NonNull ImageView ivWork, @NonNull TemplatePage pageTemplate,
      @NonNull VerifyMainPage pageVerify, @NonNull TextView tvMywork, @NonNull TextView tvTemplate,
      @NonNull UserPage userPage) {
    this.rootView = rootView;
    this.btnTemplate = btnTemplate;
    this.btnWork = btnWork;
    this.funSelector = funSelector;
    this.ivTemplate = ivTemplate;
    this.ivWork = ivWork;
    this.pageTemplate = pageTemplate;
    this.pageVerify = pageVerify;
    this.tvMywork = tvMywork;
    this.tvTemplate = tvTemplate;
    this.userPage = userPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; adding the root by hand keeps bind's argument the
    // layout root, and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break carries out the id last assigned, which is the first failing lookup in this order;
    // with btn_template and btn_work present but fun_selector absent, the error names
    // fun_selector.
    missingId: {
      id = R.id.btn_template;
      LinearLayout btnTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnTemplate == null) {
        break missingId;
      }

      id = R.id.btn_work;
      LinearLayout btnWork = ViewBindings.findChildViewById(rootView, id);
      if (btnWork == null) {
        break missingId;
      }

      id = R.id.fun_selector;
      RelativeLayout funSelector = ViewBindings.findChildViewById(rootView, id);
      if (funSelector == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.iv_work;
      ImageView ivWork = ViewBindings.findChildViewById(rootView, id);
      if (ivWork == null) {
        break missingId;
      }

      id = R.id.page_template;
      // The view under page_template must be a TemplatePage or a subclass; another class fails
      // this assignment with ClassCastException before the null check, and the same holds for
      // page_verify and user_page below.
      TemplatePage pageTemplate = ViewBindings.findChildViewById(rootView, id);
      if (pageTemplate == null) {
        break missingId;
      }

      id = R.id.page_verify;
      VerifyMainPage pageVerify = ViewBindings.findChildViewById(rootView, id);
      if (pageVerify == null) {
        break missingId;
      }

      id = R.id.tv_mywork;
      TextView tvMywork = ViewBindings.findChildViewById(rootView, id);
      if (tvMywork == null) {
        break missingId;
      }

      id = R.id.tv_template;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.user_page;
      UserPage userPage = ViewBindings.findChildViewById(rootView, id);
      if (userPage == null) {
        break missingId;
      }

      // Runs only after all ten lookups returned non-null; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnTemplate, btnWork, funSelector,
          ivTemplate, ivWork, pageTemplate, pageVerify, tvMywork, tvTemplate, userPage);
    }
    // The numeric id is turned back into its resource name so the NullPointerException names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
