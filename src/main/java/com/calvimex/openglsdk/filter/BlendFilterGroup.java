/*
 * Maps each BlendMode to a BlendFilter whose fragment shader is read from assets under
 * shader/blend/. Each filter is created on its first request and cached per group instance. Mode
 * names are also accepted as strings through getBlendMode. release deletes every cached program
 * and empties the map, so a later request reads the shader file again and builds a new filter.
 */
package com.calvimex.openglsdk.filter;

import com.calvimex.openglsdk.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class BlendFilterGroup {

    private static final String BLEND_ROOT = "shader/blend/";

    /**
     * The cache is keyed by mode, and each entry keeps its compiled program until release.
     */
    public Map<BlendMode, BlendFilter> blendFilterMap = new HashMap<>();

    public enum BlendMode {
        NORMAL,

        COLOR_DODGE,
        HARD_LIGHT,
        SCREEN,
        LIGHTEN,
        MULTIPLY,

        OVERLAY,
        LINEAR_DODGE,
        SOFT_LIGHT,
        LIGHTER_COLOR,
        COLOR_BURN,
        DIVIDE,
        LINEAR_LIGHT,
        LINEAR_BURN,
        ADD,
        SUB,
        LUT
    }
    /**
     * Uses enum valueOf, so the name must match a constant exactly: "OVERLAY" works, "overlay"
     * throws IllegalArgumentException and null throws NullPointerException.
     */
    public static BlendMode getBlendMode(String blendMode) {
        return BlendMode.valueOf(blendMode);
    }

    /**
     * The shader file is read here on first use, but the GL program is only built on that filter's
     * first draw.
     */
    public BlendFilter getBlendFilter(BlendMode blendMode) {
        if (blendFilterMap.get(blendMode) == null) {
            BlendFilter filter = createBlendFilter(blendMode);
            blendFilterMap.put(blendMode, filter);
        }
        return blendFilterMap.get(blendMode);
    }

    /**
     * Deleting programs requires the GL context that created them. Clearing the map afterwards
     * means the next request builds fresh filters.
     */
    public void release() {
        for (Map.Entry<BlendMode, BlendFilter> entry : blendFilterMap.entrySet()) {
            entry.getValue().release();
        }
        blendFilterMap.clear();
    }

    /**
     * Every BlendMode constant has a case naming its own shader file, and a null mode throws
     * NullPointerException at the switch. Each call builds a new uncached filter; getBlendFilter
     * is the caching path.
     */
    public BlendFilter createBlendFilter(BlendMode blendMode) {
        BlendFilter blendFilter = null;
        switch (blendMode) {
            case LUT:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "jd_lut_blend_fs.glsl"));
                break;
            case NORMAL:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_normal_fs.glsl"));
                break;
            case ADD:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_add_fs.glsl"));
                break;
            case SUB:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_sub_fs.glsl"));
                break;
            case COLOR_DODGE:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_colordodge_fs.glsl"));
                break;
            case COLOR_BURN:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_colorburn_fs.glsl"));
                break;
            case HARD_LIGHT:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_hardlight_fs.glsl"));
                break;
            case SOFT_LIGHT:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_softlight_fs.glsl"));
                break;
            case LINEAR_LIGHT:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_linear_light_fs.glsl"));
                break;
            case LINEAR_BURN:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_linearburn_fs.glsl"));
                break;
            case LINEAR_DODGE:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_lineardodge_fs.glsl"));
                break;
            case SCREEN:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_screen_fs.glsl"));
                break;
            case LIGHTEN:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_lighten_fs.glsl"));
                break;
            case LIGHTER_COLOR:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_lightercolor_fs.glsl"));
                break;
            case MULTIPLY:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_multiply_fs.glsl"));
                break;
            case OVERLAY:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_overlay_fs.glsl"));
                break;
            case DIVIDE:
                blendFilter = new BlendFilter(FileUtil.readFileFromAssets(BLEND_ROOT + "blend_divide_fs.glsl"));
                break;
        }
        return blendFilter;
    }

}
