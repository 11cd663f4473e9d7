/*
 * Holds typed references to the name text and thumbnail image of the item_album layout. Either
 * inflate overload creates the view tree and passes it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind finds each required child by id and builds the instance. If a
 * child is missing, construction stops with an exception naming the absent id.
 */
package com.cyneria.groupphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyneria.groupphoto.R;

public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemAlbumName;

  @NonNull
  public final ImageView ivThumb;

  private ItemAlbumBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemAlbumName,
      @NonNull ImageView ivThumb) {
    this.rootView = rootView;
    this.itemAlbumName = itemAlbumName;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, and attaching is
    // done separately below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_album_name;
      TextView itemAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (itemAlbumName == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ItemAlbumBinding((RelativeLayout) rootView, itemAlbumName, ivThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
