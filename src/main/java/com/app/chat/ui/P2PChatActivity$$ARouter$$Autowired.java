/*
 * ARouter calls inject with the target activity before the activity reads its fields. It looks up
 * the SerializationService, then copies the launching intent's "id" string extra into chatId,
 * which is null when the extra is absent.
 */
package com.app.chat.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class P2PChatActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    P2PChatActivity substitute = (P2PChatActivity)target;
    substitute.chatId = substitute.getIntent().getStringExtra("id");
  }
}
