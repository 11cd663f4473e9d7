/*
 * Holds a flat record of public, mutable fields with no methods or constructor logic, so code
 * reads and writes them directly and nothing checks or defaults a value beyond Java's zero for
 * numbers and null for strings.
 */
package com.cyneria.groupphoto.bean.user;

public class UserInfo {
    public String account_type;
    public int age_bracket;
    public int app_id;
    public String channel;
    public long created;
    public int enabled;
    public int faceShow;
    public int give_vip;
    public int heigh_praise;
    public int id;
    public int new_user;
    public int is_test;
    public int is_enterprise;
    public int is_vip;
    public int is_new;
    public int vip_grade;
    public int left_times;
    public String mobile;
    public String nickname;
    public String openid;
    public String photourl;
    public String platform;
    public String pushid;
    public String token;
    public String unionid;
    public int user_version;
    public String uuid;
    public String version;
    public int vip_end_time;
    public int vip_type;
    public int permanent_vip;
    public int vip_try;
}
