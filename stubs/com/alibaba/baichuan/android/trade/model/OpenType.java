// Stand-in for Alibaba Baichuan's OpenType (trade SDK): open in the Taobao app, in H5, or either.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto,
    Native,
    H5
}
