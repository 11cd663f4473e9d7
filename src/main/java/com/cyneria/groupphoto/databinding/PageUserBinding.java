/*
 * Binds the page_user layout, exposing twelve views: a Material AppBarLayout, a CardView with its
 * image, a RecyclerView, three layouts, a menu image and four text labels. inflate needs a parent,
 * inflates the content into it and binds the parent, so getRoot returns the caller's parent. bind
 * checks each of the twelve ids in turn below that root and constructs the instance only if all
 * are present. On the first absent id it stops, converts the id to its resource name, and throws a
 * NullPointerException carrying that name.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyneria.groupphoto.R;

/**
 * The ViewBinding for {@link R.layout#page_user}
 */
public final class PageUserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout bannerVip;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final CardView cardProfit;

  @NonNull
  public final ImageView ivProfit;

  /**
   * Typed as the Material AppBarLayout, so the ly_banner view must be that class; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppBarLayout lyBanner;

  @NonNull
  public final LinearLayout lyWork;

  @NonNull
  public final LinearLayout panelUserInfo;

  /**
   * Only looked up here; the adapter and layout manager are left for the caller to set.
   */
  @NonNull
  public final RecyclerView rvWork;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvVipInfo;

  @NonNull
  public final TextView tvWork;

  private PageUserBinding(@NonNull View rootView, @NonNull RelativeLayout bannerVip,
      @NonNull ImageView btnMenu, @NonNull CardView cardProfit, @NonNull ImageView ivProfit,
      @NonNull AppBarLayout lyBanner, @NonNull LinearLayout lyWork,
      @NonNull LinearLayout panelUserInfo, @NonNull RecyclerView rvWork, @NonNull TextView tvLogin,
      @NonNull TextView tvUserType, @NonNull TextView tvVipInfo, @NonNull TextView tvWork) {
    this.rootView = rootView;
    this.bannerVip = bannerVip;
    this.btnMenu = btnMenu;
    this.cardProfit = cardProfit;
    this.ivProfit = ivProfit;
    this.lyBanner = lyBanner;
    this.lyWork = lyWork;
    this.panelUserInfo = panelUserInfo;
    this.rvWork = rvWork;
    this.tvLogin = tvLogin;
    this.tvUserType = tvUserType;
    this.tvVipInfo = tvVipInfo;
    this.tvWork = tvWork;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent doubles as the root, so it must be non-null. The check fails fast with the parameter
    // name instead of failing inside inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent here is required, because bind searches below parent and would find none
    // of the page's views if they were left detached.
    inflater.inflate(R.layout.page_user, parent);
    return bind(parent);
  }

  @NonNull
  public static PageUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup overwrites id before searching, so after a break id names exactly the view that
    // was missing. A layout missing both btn_menu and tv_work reports only btn_menu.
    missingId: {
      id = R.id.banner_vip;
      RelativeLayout bannerVip = ViewBindings.findChildViewById(rootView, id);
      if (bannerVip == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.card_profit;
      CardView cardProfit = ViewBindings.findChildViewById(rootView, id);
      if (cardProfit == null) {
        break missingId;
      }

      id = R.id.iv_profit;
      ImageView ivProfit = ViewBindings.findChildViewById(rootView, id);
      if (ivProfit == null) {
        break missingId;
      }

      id = R.id.ly_banner;
      AppBarLayout lyBanner = ViewBindings.findChildViewById(rootView, id);
      if (lyBanner == null) {
        break missingId;
      }

      id = R.id.ly_work;
      LinearLayout lyWork = ViewBindings.findChildViewById(rootView, id);
      if (lyWork == null) {
        break missingId;
      }

      id = R.id.panel_user_info;
      LinearLayout panelUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelUserInfo == null) {
        break missingId;
      }

      id = R.id.rv_work;
      RecyclerView rvWork = ViewBindings.findChildViewById(rootView, id);
      if (rvWork == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_user_type;
      TextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      id = R.id.tv_vip_info;
      TextView tvVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVipInfo == null) {
        break missingId;
      }

      id = R.id.tv_work;
      TextView tvWork = ViewBindings.findChildViewById(rootView, id);
      if (tvWork == null) {
        break missingId;
      }

      return new PageUserBinding(rootView, bannerVip, btnMenu, cardProfit, ivProfit, lyBanner,
          lyWork, panelUserInfo, rvWork, tvLogin, tvUserType, tvVipInfo, tvWork);
    }
    // Runs only after a break; the successful path returned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
