/*
 * Fills an ArticleTabFragment's type, param and source fields from its arguments bundle when
 * ARouter injects it. The SerializationService is looked up first on each inject.
 */
package com.belbevik.core.fgm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleTabFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleTabFragment substitute = (ArticleTabFragment)target;
    // getArguments() must be non-null here. A key missing from the bundle leaves the field null.
    substitute.type = substitute.getArguments().getString("type");
    substitute.param = substitute.getArguments().getString("param");
    substitute.source = substitute.getArguments().getString("source");
  }
}
