/*
 * Restyles tabs that use a custom view as the selection changes. The selected tab's label gets
 * white text and a drawable background, while a deselected one returns to grey text on a
 * transparent background. Every constructor registers the same listener.
 */
package com.cyneria.groupphoto.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.cyneria.groupphoto.R;

public class CategoryTabLayout extends TabLayout {
    public CategoryTabLayout(Context context) {
        super(context);
        init();
    }

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view are left unchanged. The custom view is expected to
                // hold a TextView with id item_tab_category.
                if (tab != null && tab.getCustomView() != null) {
                    TextView tabCategory = tab.getCustomView().findViewById(R.id.item_tab_category);
                    tabCategory.setTextColor(0xffffffff);
                    tabCategory.setBackgroundResource(R.drawable.bg_btn_voice_category);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView tabCategory = tab.getCustomView().findViewById(R.id.item_tab_category);
                    tabCategory.setTextColor(0xff616161);
                    tabCategory.setBackgroundColor(Color.TRANSPARENT);

                }
            }

            // Reselection changes nothing, since the tab already carries the selected style.
            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }
}
