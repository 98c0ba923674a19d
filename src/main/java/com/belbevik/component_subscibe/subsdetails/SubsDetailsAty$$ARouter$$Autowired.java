/*
 * Copies the "param" string extra of SubsDetailsAty's launching intent into its id field; the cast
 * throws for any other target type.
 */
package com.belbevik.component_subscibe.subsdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubsDetailsAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubsDetailsAty substitute = (SubsDetailsAty)target;
    // With no extras, or no "param" key, getString's default keeps id at its prior value.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("param", substitute.id);
  }
}
