// Stand-in for Alibaba Baichuan's AlibcLoginCallback (sign-in service): a Taobao login's outcome.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String userNick);

    void onFailure(int code, String msg);
}
