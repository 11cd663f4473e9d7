/*
 * An in-layout confirmation overlay rather than a window dialog. It inflates its content into
 * itself and dims the views behind it with a translucent dark background. Because it is clickable,
 * touches stop at the overlay instead of reaching the views below.
 */
package com.cyneria.groupphoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyneria.groupphoto.databinding.DialogConfirmBinding;

public class ConfirmDialog extends FrameLayout {
    DialogConfirmBinding binding;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        binding = DialogConfirmBinding.inflate(LayoutInflater.from(getContext()), this);
        setClickable(true);
        setBackgroundColor(0xaa212121);
    }

    public ConfirmDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DialogConfirmBinding.inflate(LayoutInflater.from(getContext()), this);
        setClickable(true);
        setBackgroundColor(0xaa212121);
    }

    /**
     * Sets the message and passes the listeners straight to the buttons. The overlay does not hide
     * itself, so callers do that inside the listeners.
     */
    public void init(String text, OnClickListener onOk, OnClickListener onClose) {
        binding.tvContent.setText(text);
        binding.btnOk.setOnClickListener(onOk);
        binding.btnCancel.setOnClickListener(onClose);
    }
}
