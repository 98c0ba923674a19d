/*
 * Fills ShortVideoAty's param and title from the launching Intent's extras, under the keys "param"
 * and "TITLE".
 */
package com.belbevik.component_short_videos;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShortVideoAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortVideoAty substitute = (ShortVideoAty)target;
    // When there are no extras, or a key is absent, the field keeps the value it already held,
    // because that value is passed as the getString default.
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("TITLE", substitute.title);
  }
}
