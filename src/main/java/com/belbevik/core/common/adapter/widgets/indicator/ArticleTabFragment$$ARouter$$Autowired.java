/*
 * Copies the "type", "param" and "source" string arguments of an ArticleTabFragment into its
 * fields when ARouter injection runs on it. The fragment must already have an arguments bundle,
 * because getArguments() is used without a null check. A key that is absent leaves its field null.
 */
package com.belbevik.core.common.adapter.widgets.indicator;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleTabFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleTabFragment substitute = (ArticleTabFragment)target;
    substitute.type = substitute.getArguments().getString("type");
    substitute.param = substitute.getArguments().getString("param");
    substitute.source = substitute.getArguments().getString("source");
  }
}
