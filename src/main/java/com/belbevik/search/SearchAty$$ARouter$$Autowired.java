/*
 * Fills SearchAty's type and hotword fields from the launching intent's extras under the keys
 * "param" and "hotword". Each field keeps its current value when there are no extras or the key is
 * absent. ARouter runs this when SearchAty calls inject.
 */
package com.belbevik.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchAty substitute = (SearchAty)target;
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("param", substitute.type);
    substitute.hotword = substitute.getIntent().getExtras() == null ? substitute.hotword : substitute.getIntent().getExtras().getString("hotword", substitute.hotword);
  }
}
