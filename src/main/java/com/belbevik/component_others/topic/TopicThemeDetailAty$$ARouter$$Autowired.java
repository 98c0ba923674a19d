/*
 * Runs when ARouter injects a TopicThemeDetailAty. It copies the launching intent's "param" extra
 * into themeId, and keeps the field's existing value when there are no extras or no such key.
 */
package com.belbevik.component_others.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicThemeDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a TopicThemeDetailAty; any other object throws
    // ClassCastException.
    TopicThemeDetailAty substitute = (TopicThemeDetailAty)target;
    substitute.themeId = substitute.getIntent().getExtras() == null ? substitute.themeId : substitute.getIntent().getExtras().getString("param", substitute.themeId);
  }
}
