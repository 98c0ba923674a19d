/*
 * Copies the JourId and mold intent extras into a PoliticsSearchAty. Each field keeps its existing
 * value, "0" by default, when there are no extras or the key is missing.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsSearchAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsSearchAty substitute = (PoliticsSearchAty)target;
    // JourId decides whether a search is limited to one department.
    substitute.JourId = substitute.getIntent().getExtras() == null ? substitute.JourId : substitute.getIntent().getExtras().getString("JourId", substitute.JourId);
    substitute.mold = substitute.getIntent().getExtras() == null ? substitute.mold : substitute.getIntent().getExtras().getString("mold", substitute.mold);
  }
}
