/*
 * ARouter injector for ArticleCatesFragment: inject reads the Serializable stored under "item" in
 * the fragment's arguments and assigns it, cast to MainNavigationEntity, to the item field.
 */
package com.belbevik.sd.component.main.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.entity.MainNavigationEntity;

public class ArticleCatesFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleCatesFragment substitute = (ArticleCatesFragment)target;
    // The cast fails if a non-MainNavigationEntity value is stored under "item".
    substitute.item = (MainNavigationEntity)substitute.getArguments().getSerializable("item");
  }
}
