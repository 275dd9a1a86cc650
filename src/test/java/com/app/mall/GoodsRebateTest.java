package com.app.mall;

import static org.junit.Assert.assertEquals;

import app.fee.PriceUtils;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.RoteEntity;
import com.frame.core.entity.UserFeeEntity;
import com.frame.core.entity.UserLvEntity;
import com.frame.core.entity.UserStepRankEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The rebate a goods row shows (PriceCalculator in the list adapters): price after coupon times the
 * commission rate, less the platform's share, times the user's tier for that amount, in yuan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GoodsRebateTest {

  private static UserStepRankEntity tier(int upTo, int percent) {
    UserStepRankEntity t = new UserStepRankEntity();
    t.setRakeMoney(upTo);
    t.setRakePrecent(percent);
    t.setPltType("TAOBAO");
    return t;
  }

  private static DtkGoodsEntity goods(String price, String rate) {
    DtkGoodsEntity g = new DtkGoodsEntity();
    g.actualPrice = price;
    g.setCommissionRate(rate);
    return g;
  }

  @Test
  public void rebateTakesPlatformShareAndTheTierOfTheAmount() {
    RoteEntity taobao = new RoteEntity();
    taobao.type = "TAOBAO";
    taobao.precent = 1000;                       // the platform keeps 10%
    BaseInfo.getInstance().setRoteTypeList(Collections.singletonList(taobao));

    UserStepRankEntity stage = tier(0, 0);
    stage.setList(new ArrayList<>(Arrays.asList(tier(100000, 8000), tier(200, 5000))));
    UserLvEntity level = new UserLvEntity();
    level.setList(Collections.singletonList(stage));
    BaseInfo.getInstance().setUserLvlList(Collections.singletonList(level));

    // 29.90 at 10%: 299 fen, above the first tier, so 80%: 299 * 0.9 * 0.8 = 215.28 fen
    assertEquals("2.15", PriceUtils.calcDtkRebate(goods("29.90", "10")));
    // 10.00 at 10%: 100 fen, inside the first tier, so 50%: 100 * 0.9 * 0.5 = 45 fen
    assertEquals("0.45", PriceUtils.calcDtkRebate(goods("10.00", "10")));
  }

  @Test
  public void goodsOfNoPlatformCaseGetTheDefaultFee() {
    BaseInfo.getInstance().setUserLvlList(Collections.singletonList(new UserLvEntity()));
    UserFeeEntity fee = PriceUtils.buildFeeByPlatform(PriceUtils.Platform.DM, new DtkGoodsEntity());
    assertEquals("0.00", fee.getSettleStep2Money());
  }
}
