/*
 * A response whose data is the UserInfo of one user.
 */
package com.cyneria.groupphoto.bean.request;

import com.cyneria.groupphoto.bean.user.UserInfo;

public class UserResponse {
    public int code;
    public String msg;
    public long time;
    public UserInfo data;

}
