/*
 * Copies the "param" intent extra into circleId of a PoliticsZhikAty, keeping the current value
 * when there are no extras or the key is missing.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsZhikAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsZhikAty substitute = (PoliticsZhikAty)target;
    // Injection runs before initView, which then sets circleId again, so requests use the value
    // from initView.
    substitute.circleId = substitute.getIntent().getExtras() == null ? substitute.circleId : substitute.getIntent().getExtras().getString("param", substitute.circleId);
  }
}
