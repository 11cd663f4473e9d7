/*
 * Holds process-wide SDK state: init stores the application context, and getAllEffects parses
 * config.json from assets into MagicEffect entries on its first call and keeps them in a static
 * list.
 */
package com.calvimex.openglsdk;

import android.content.Context;

import com.calvimex.openglsdk.bean.MagicEffect;
import com.calvimex.openglsdk.util.FileUtil;
import com.calvimex.openglsdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RenderSDK {

    public static final String ASSETS = "file:///android_asset/";
    public static boolean DEBUG = true;

    public static List<MagicEffect> magicEffectList;

    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static List<MagicEffect> getAllEffects() {
        if (magicEffectList == null) {
            String json = FileUtil.readFileFromAssets("config.json");
            magicEffectList = JsonUtil.parseList(json, MagicEffect.class);
            // A failed parse falls back to an empty list, so the result is not null and later
            // calls skip reading the file again.
            if (magicEffectList == null) {
                magicEffectList = new ArrayList<>();
            }
        }
        return magicEffectList;
    }
}
