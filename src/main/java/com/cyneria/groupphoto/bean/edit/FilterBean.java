/*
 * Pairs a thumbnail and a name with a MagicEffect for one filter entry.
 */
package com.cyneria.groupphoto.bean.edit;

import com.calvimex.openglsdk.bean.MagicEffect;

public class FilterBean {
    public String thumbnail;
    public String name;
    public MagicEffect magicEffect;
}
