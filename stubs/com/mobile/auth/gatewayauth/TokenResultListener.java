// Stand-in for Aliyun one-key phone auth's TokenResultListener (sign-in service): results as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
