/*
 * Fills ExposeIWillAty.themeMessage from the "param" string extra of the launching intent when
 * ARouter injects the activity. If there are no extras or no such key, the field keeps its current
 * value. It also looks up ARouter's SerializationService.
 */
package com.belbevik.component_others.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExposeIWillAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExposeIWillAty substitute = (ExposeIWillAty)target;
    substitute.themeMessage = substitute.getIntent().getExtras() == null ? substitute.themeMessage : substitute.getIntent().getExtras().getString("param", substitute.themeMessage);
  }
}
