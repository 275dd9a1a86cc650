/*
 * Copies the activity's launch extras into its fields when ARouter injects it: goodsId comes from
 * the "id" extra and isFromSearch from "BOOLEAN_TYPE".
 */
package com.app.mall.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WPHShopGoodsDetailShareActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WPHShopGoodsDetailShareActivity substitute = (WPHShopGoodsDetailShareActivity)target;
    substitute.goodsId = substitute.getIntent().getStringExtra("id");
    // If the extra is absent, the field's current value is the default, so the Kotlin initializer
    // false is kept.
    substitute.isFromSearch = substitute.getIntent().getBooleanExtra("BOOLEAN_TYPE", substitute.isFromSearch);
  }
}
