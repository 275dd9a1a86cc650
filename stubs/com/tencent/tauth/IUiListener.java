// Stand-in for the QQ open SDK's IUiListener (sign-in/share service): the result of a QQ call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
