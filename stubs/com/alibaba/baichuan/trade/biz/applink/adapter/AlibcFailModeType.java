// Stand-in for Alibaba Baichuan's AlibcFailModeType (trade SDK): what to do when the app can't open.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeNONE,
    AlibcNativeFailModeJumpH5,
    AlibcNativeFailModeJumpDOWNLOAD,
    AlibcNativeFailModeJumpBROWER
}
