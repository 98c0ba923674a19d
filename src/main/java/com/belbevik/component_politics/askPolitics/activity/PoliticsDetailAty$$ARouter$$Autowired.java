/*
 * Fills PoliticsDetailAty's ID from the launching intent's "param" extra when ARouter injects it.
 * If the extras bundle is missing or has no such key, ID keeps its current value, "" by default.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsDetailAty substitute = (PoliticsDetailAty)target;
    substitute.ID = substitute.getIntent().getExtras() == null ? substitute.ID : substitute.getIntent().getExtras().getString("param", substitute.ID);
  }
}
