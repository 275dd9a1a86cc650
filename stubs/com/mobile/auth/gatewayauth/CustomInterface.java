// Stand-in for Aliyun one-key phone auth's CustomInterface (sign-in service): a custom view's click.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
