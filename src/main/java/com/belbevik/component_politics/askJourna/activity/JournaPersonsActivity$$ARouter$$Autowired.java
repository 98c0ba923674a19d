/*
 * Fills JournaPersonsActivity's routed fields from its launching intent when the activity calls
 * ARouter inject. mold comes from the string extra param and IwillCome from the boolean extra
 * Come; when an extra is absent, each field keeps its current value.
 */
package com.belbevik.component_politics.askJourna.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JournaPersonsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JournaPersonsActivity substitute = (JournaPersonsActivity)target;
    substitute.mold = substitute.getIntent().getExtras() == null ? substitute.mold : substitute.getIntent().getExtras().getString("param", substitute.mold);
    substitute.IwillCome = substitute.getIntent().getBooleanExtra("Come", substitute.IwillCome);
  }
}
