/*
 * Copies the "param" intent extra into the scanner activity's fromWeb field when the intent has
 * extras. If there are no extras, or the key is absent, the field keeps its current value. The
 * activity runs this through ARouter injection in init.
 */
package com.belbevik.core;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZxingAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZxingAty substitute = (ZxingAty)target;
    // With extras present but no "param" key, getString returns the supplied default, so fromWeb
    // is left unchanged.
    substitute.fromWeb = substitute.getIntent().getExtras() == null ? substitute.fromWeb : substitute.getIntent().getExtras().getString("param", substitute.fromWeb);
  }
}
