/*
 * A card that shows one face image above a white-tinted add button; every constructor inflates the
 * layout into the card. setImage loads a path into the face view asynchronously with Glide.
 */
package com.cyneria.groupphoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyneria.groupphoto.databinding.CardFaceSelectBinding;

public class FaceCard extends RelativeLayout {
    CardFaceSelectBinding binding;

    public FaceCard(@NonNull Context context) {
        super(context);
        binding = CardFaceSelectBinding.inflate(LayoutInflater.from(getContext()), this);
        // Tints the add icon white with a colour filter. All three constructors repeat this step.
        binding.btnAdd.setColorFilter(0xffffffff);
    }

    public FaceCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = CardFaceSelectBinding.inflate(LayoutInflater.from(getContext()), this);
        binding.btnAdd.setColorFilter(0xffffffff);
    }

    public FaceCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = CardFaceSelectBinding.inflate(LayoutInflater.from(getContext()), this);
        binding.btnAdd.setColorFilter(0xffffffff);
    }

    public void setImage(String path) {
        // The Glide request is tied to the image view's context, so it follows that context's
        // lifecycle.
        Glide.with(binding.ivFace.getContext())
                .load(path)
                .into(binding.ivFace);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

}
