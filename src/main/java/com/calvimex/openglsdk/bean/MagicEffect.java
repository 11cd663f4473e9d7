/*
 * One config.json effect entry, parsed by RenderSDK.getAllEffects through JsonUtil.
 */
package com.calvimex.openglsdk.bean;

import com.calvimex.openglsdk.filter.BlendFilterGroup;

public class MagicEffect {
    public String skyPath;
    public String lutPath;
    public float lutOpacity;
    public float skyOpacity;
    public BlendFilterGroup.BlendMode skyBlendMode;
}
