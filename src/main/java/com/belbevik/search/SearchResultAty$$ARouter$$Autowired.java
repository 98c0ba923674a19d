/*
 * When ARouter injects into SearchResultAty, fills its hotword from the launching Intent's "param"
 * string extra.
 */
package com.belbevik.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchResultAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultAty substitute = (SearchResultAty)target;
    // With no extras or no "param" key, hotword keeps the value it already had.
    substitute.hotword = substitute.getIntent().getExtras() == null ? substitute.hotword : substitute.getIntent().getExtras().getString("param", substitute.hotword);
  }
}
