/*
 * Wraps the views of the activity_setting layout: inflate builds the tree and bind finds
 * twenty-two required children by id and stores them in final fields beside the root. Instances
 * come only from bind through the private constructor, so each holds every one of those views with
 * its declared type. A missing id stops bind with a NullPointerException naming that id, and the
 * layout root must be a ConstraintLayout.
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

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Set from bind's argument and returned by getRoot; the other fields are views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout btnContact;

  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final FrameLayout btnLoginOut;

  @NonNull
  public final FrameLayout btnPrivacy;

  @NonNull
  public final FrameLayout btnUser;

  @NonNull
  public final FrameLayout btnVersion;

  @NonNull
  public final TextView ivContact;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivLoginOut;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout panelItem;

  @NonNull
  public final LinearLayout panelLoginOut;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topPanel;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVersion;

  /**
   * Takes the root plus twenty-two views in the same order bind finds them; any reordering here
   * must be matched at the single call in bind, since many adjacent parameters share a type and a
   * swap would still compile.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout btnContact, @NonNull FrameLayout btnDelete,
      @NonNull FrameLayout btnLoginOut, @NonNull FrameLayout btnPrivacy,
      @NonNull FrameLayout btnUser, @NonNull FrameLayout btnVersion, @NonNull TextView ivContact,
      @NonNull ImageView ivDelete, @NonNull ImageView ivLoginOut, @NonNull ImageView ivPrivacy,
      @NonNull ImageView ivUser, @NonNull LinearLayout panelItem,
      @NonNull LinearLayout panelLoginOut, @NonNull TextView title,
      @NonNull FrameLayout topPanel, @NonNull TextView tvContact, @NonNull TextView tvDelete,
      @NonNull TextView tvLoginOut, @NonNull TextView tvPrivacy, @NonNull TextView tvUser,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContact = btnContact;
    this.btnDelete = btnDelete;
    this.btnLoginOut = btnLoginOut;
    this.btnPrivacy = btnPrivacy;
    this.btnUser = btnUser;
    this.btnVersion = btnVersion;
    this.ivContact = ivContact;
    this.ivDelete = ivDelete;
    this.ivLoginOut = ivLoginOut;
    this.ivPrivacy = ivPrivacy;
    this.ivUser = ivUser;
    this.panelItem = panelItem;
    this.panelLoginOut = panelLoginOut;
    this.title = title;
    this.topPanel = topPanel;
    this.tvContact = tvContact;
    this.tvDelete = tvDelete;
    this.tvLoginOut = tvLoginOut;
    this.tvPrivacy = tvPrivacy;
    this.tvUser = tvUser;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned binding's root has not been added to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so the value handed to bind is the layout root;
    // when attachToParent is true, parent must be non-null since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so a break leaves id on the first view not found;
    // lookups run in alphabetical order of id name, so if the first six are present and
    // btn_version is absent, the error names btn_version whatever else is missing.
    missingId: {
      id = R.id.btn_back;
      // btnBack is an ImageView while the other btn_ entries are FrameLayouts; each lookup's
      // declared type must match the view in the layout, since a mismatch throws
      // ClassCastException at the assignment instead of reaching the null check.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_contact;
      FrameLayout btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      FrameLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_login_out;
      FrameLayout btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      FrameLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_user;
      FrameLayout btnUser = ViewBindings.findChildViewById(rootView, id);
      if (btnUser == null) {
        break missingId;
      }

      id = R.id.btn_version;
      FrameLayout btnVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion == null) {
        break missingId;
      }

      id = R.id.iv_contact;
      // Declared as a TextView although it shares the iv_ prefix with the ImageView lookups below,
      // so the view under iv_contact must be a TextView or subclass.
      TextView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_login_out;
      ImageView ivLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginOut == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.panel_item;
      LinearLayout panelItem = ViewBindings.findChildViewById(rootView, id);
      if (panelItem == null) {
        break missingId;
      }

      id = R.id.panel_login_out;
      LinearLayout panelLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (panelLoginOut == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_panel;
      FrameLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the argument order must match
      // the constructor's, and the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnBack, btnContact, btnDelete,
          btnLoginOut, btnPrivacy, btnUser, btnVersion, ivContact, ivDelete, ivLoginOut, ivPrivacy,
          ivUser, panelItem, panelLoginOut, title, topPanel, tvContact, tvDelete, tvLoginOut,
          tvPrivacy, tvUser, tvVersion);
    }
    // Only a break reaches this point; getResourceName turns the recorded numeric id into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
