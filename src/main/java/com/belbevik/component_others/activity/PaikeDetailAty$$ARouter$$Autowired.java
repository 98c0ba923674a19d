/*
 * Copies the string extra "param" from the target activity's intent into its param field when
 * ARouter injects it. It also fetches the SerializationService from ARouter, which this injection
 * never uses.
 */
package com.belbevik.component_others.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaikeDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaikeDetailAty substitute = (PaikeDetailAty)target;
    // The current param value is the fallback. It stays when the intent has no extras, and
    // Bundle.getString also returns it when the key is missing or maps to null.
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
