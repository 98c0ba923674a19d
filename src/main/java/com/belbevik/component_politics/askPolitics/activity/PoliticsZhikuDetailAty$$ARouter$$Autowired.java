/*
 * Copies the themeId and circleId intent extras into a PoliticsZhikuDetailAty, keeping each
 * field's current value when the intent has no extras or lacks the key.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsZhikuDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsZhikuDetailAty substitute = (PoliticsZhikuDetailAty)target;
    substitute.themeId = substitute.getIntent().getExtras() == null ? substitute.themeId : substitute.getIntent().getExtras().getString("themeId", substitute.themeId);
    // Both fields stay null when absent, and string concatenation then writes "null" into the
    // detail page address.
    substitute.circleId = substitute.getIntent().getExtras() == null ? substitute.circleId : substitute.getIntent().getExtras().getString("circleId", substitute.circleId);
  }
}
