package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    @Test
    public void startsOnTheTemplateTab() {
        awaitAppInit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.binding.btnTemplate.isSelected());
        assertFalse(activity.binding.btnWork.isSelected());
        assertEquals(0xffffffff, activity.binding.tvTemplate.getCurrentTextColor());
        assertEquals(0xff888888, activity.binding.tvMywork.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.binding.pageTemplate.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.userPage.getVisibility());
    }
}
