/*
 * Copies the "param" string extra of SubsDetailsNewAty's launching intent into its id field; the
 * cast throws for any other target type.
 */
package com.belbevik.component_subscibe.subsdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubsDetailsNewAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubsDetailsNewAty substitute = (SubsDetailsNewAty)target;
    // When there are no extras, or no "param" key, the getString default leaves id at whatever
    // value it held before.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("param", substitute.id);
  }
}
