// Stand-in for Alibaba Baichuan's AlibcTradeResult (trade SDK): a finished trade's result.
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

public class AlibcTradeResult {
    /** The paid order ids; the stand-in never pays, so none is ever delivered. */
    public final List<String> paySuccessOrders = new ArrayList<>();
    public final List<String> payFailedOrders = new ArrayList<>();
}
