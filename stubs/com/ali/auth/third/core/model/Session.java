// Stand-in for the Alibaba login SDK's Session (sign-in service): the signed-in Taobao user.
package com.ali.auth.third.core.model;

public class Session {
    public String userid;
    public String openId;
    public String openSid;
    public String nick;
    public String avatarUrl;
}
