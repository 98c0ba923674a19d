/*
 * Fills MyCommonAty.params from the launch intent's "param" extra. The current value is kept when
 * there are no extras or the key is absent. It runs when MyCommonAty.init calls ARouter.inject,
 * before the switch that reads params.
 */
package com.belbevik.component_users.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyCommonAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyCommonAty substitute = (MyCommonAty)target;
    substitute.params = substitute.getIntent().getExtras() == null ? substitute.params : substitute.getIntent().getExtras().getString("param", substitute.params);
  }
}
