/*
 * An in-layout loading overlay. It inflates its content into itself and covers the views behind it
 * with semi-transparent black. Because it is clickable, it consumes touches.
 */
package com.cyneria.groupphoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyneria.groupphoto.databinding.DialogLoadingBinding;

public class LoadingDialog extends FrameLayout {
    DialogLoadingBinding binding;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(getContext()), this);
        setClickable(true);
        setBackgroundColor(0x88000000);
    }

    public LoadingDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(getContext()), this);
        setClickable(true);
        setBackgroundColor(0x88000000);
    }

    /**
     * Sets the message and the cancel action. The listener goes straight to the button, and the
     * overlay never hides itself.
     */
    public void init(String text, OnClickListener onClose) {
        binding.tvContent.setText(text);
        binding.btnCancel.setOnClickListener(onClose);
    }
}
