/*
 * Fills a CommonArticleFragment's fields from its arguments bundle: the "param" string goes into
 * params and the "showBack" flag into showBack. It must run before those fields are read.
 */
package com.belbevik.sd.component.column;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonArticleFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonArticleFragment substitute = (CommonArticleFragment)target;
    // getArguments() is dereferenced directly, so the fragment must have an arguments bundle when
    // inject runs.
    substitute.params = substitute.getArguments().getString("param");
    substitute.showBack = substitute.getArguments().getBoolean("showBack");
  }
}
