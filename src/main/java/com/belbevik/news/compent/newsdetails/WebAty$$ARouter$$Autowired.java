/*
 * Copies the "param" extra from the launching Intent into WebAty.url when ARouter injects the
 * activity. If the Intent has no extras, or no "param" key, url keeps its current value.
 */
package com.belbevik.news.compent.newsdetails;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebAty substitute = (WebAty)target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("param", substitute.url);
  }
}
