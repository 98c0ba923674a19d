/*
 * Sets PaiKeIWillAty.themeMessage from the "param" string extra during ARouter injection. When the
 * intent has no extras bundle, or the bundle lacks that key, the field keeps its initial value.
 */
package com.belbevik.component_others.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaiKeIWillAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaiKeIWillAty substitute = (PaiKeIWillAty)target;
    substitute.themeMessage = substitute.getIntent().getExtras() == null ? substitute.themeMessage : substitute.getIntent().getExtras().getString("param", substitute.themeMessage);
  }
}
