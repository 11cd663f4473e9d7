/*
 * Binds the page_group_photo layout to an info panel, a template container, a CategoryTabLayout
 * and a ViewPager2. Unlike the item bindings, inflate requires a parent, adds the inflated content
 * into it, and binds the parent itself. getRoot therefore returns that parent rather than a view
 * from the layout. bind then finds the four children beneath whatever root it is given.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.view.CategoryTabLayout;

/**
 * The ViewBinding for {@link R.layout#page_group_photo}
 */
public final class PageGroupPhotoBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's parent, whose class this binding does not
   * fix.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout appInfoPanel;

  @NonNull
  public final LinearLayout lyTemplate;

  @NonNull
  public final CategoryTabLayout tabCategory;

  @NonNull
  public final ViewPager2 templatePager;

  private PageGroupPhotoBinding(@NonNull View rootView, @NonNull RelativeLayout appInfoPanel,
      @NonNull LinearLayout lyTemplate, @NonNull CategoryTabLayout tabCategory,
      @NonNull ViewPager2 templatePager) {
    this.rootView = rootView;
    this.appInfoPanel = appInfoPanel;
    this.lyTemplate = lyTemplate;
    this.tabCategory = tabCategory;
    this.templatePager = templatePager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGroupPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because it becomes the binding's root; a null parent fails immediately
    // with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so the children are searched under
    // parent in the next step.
    inflater.inflate(R.layout.page_group_photo, parent);
    return bind(parent);
  }

  @NonNull
  public static PageGroupPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.app_info_panel;
      RelativeLayout appInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (appInfoPanel == null) {
        break missingId;
      }

      id = R.id.ly_template;
      LinearLayout lyTemplate = ViewBindings.findChildViewById(rootView, id);
      if (lyTemplate == null) {
        break missingId;
      }

      id = R.id.tab_category;
      CategoryTabLayout tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.template_pager;
      ViewPager2 templatePager = ViewBindings.findChildViewById(rootView, id);
      if (templatePager == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view type works as root as long as the four ids are
      // found below it.
      return new PageGroupPhotoBinding(rootView, appInfoPanel, lyTemplate, tabCategory,
          templatePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
