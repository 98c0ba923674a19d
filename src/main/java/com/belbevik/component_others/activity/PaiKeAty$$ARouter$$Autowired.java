/*
 * Copies launch-intent extras into a PaiKeAty's fields during ARouter injection: "isMine" as a
 * boolean and "param" as a string. Each field keeps its current value when the extra is missing,
 * and "param" also does when the intent has no extras bundle.
 */
package com.belbevik.component_others.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaiKeAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaiKeAty substitute = (PaiKeAty)target;
    substitute.isMine = substitute.getIntent().getBooleanExtra("isMine", substitute.isMine);
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
  }
}
