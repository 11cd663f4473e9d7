/*
 * One generated work: the result image URL, a creation time and a state flag that WorkAdapter
 * reads.
 */
package com.cyneria.groupphoto.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class WorkBean {
    /**
     * These are the values for state; WorkAdapter shows its success mask only for SUC.
     */
    @JsonIgnore
    public static final int FAILED = 0;
    @JsonIgnore
    public static final int SUC = 1;
    @JsonIgnore
    public static final int ING = 2;

    /**
     * 结果图url
     */
    public String resultUrl;
    public long createTime;
    /**
     * @see WorkBean
     */
    public int state;
}
