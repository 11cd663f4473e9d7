/*
 * Binds the item_tab_voice layout, whose top view is itself the single TextView, so the root and
 * itemTabCategory refer to the same object. bind does no child lookup; it only null-checks and
 * casts the given view.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyneria.groupphoto.R;

public final class ItemTabVoiceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; setting text here changes the view returned by getRoot.
   */
  @NonNull
  public final TextView itemTabCategory;

  private ItemTabVoiceBinding(@NonNull TextView rootView, @NonNull TextView itemTabCategory) {
    this.rootView = rootView;
    this.itemTabCategory = itemTabCategory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tab_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabVoiceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here, instead of the missing-view
    // exception used by the other bindings.
    TextView itemTabCategory = (TextView) rootView;
    return new ItemTabVoiceBinding((TextView) rootView, itemTabCategory);
  }
}
