/*
 * Binds the item_price layout, giving typed access to a selection frame and three text views for
 * info, name and price. Callers either inflate, which creates the tree and passes it to bind, or
 * call bind directly on an existing tree. bind requires all four children. The constructor is
 * private, so every instance comes from bind with non-null fields.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;
import com.cyneria.groupphoto.view.RoundFrameRelativeLayout;

public final class ItemPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same select_frame id and custom frame type also appear in the filter item binding, so both
   * item layouts must declare a view of this class under that id.
   */
  @NonNull
  public final RoundFrameRelativeLayout selectFrame;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundFrameRelativeLayout selectFrame, @NonNull TextView tvInfo,
      @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.selectFrame = selectFrame;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_price, parent, false);
    // parent is dereferenced here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.select_frame;
      RoundFrameRelativeLayout selectFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectFrame == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root is cast to RelativeLayout, so a
      // layout whose top view has another type fails here rather than at a lookup.
      return new ItemPriceBinding((RelativeLayout) rootView, selectFrame, tvInfo, tvName, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
