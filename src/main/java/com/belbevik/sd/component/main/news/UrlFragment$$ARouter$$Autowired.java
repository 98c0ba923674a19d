/*
 * Copies a UrlFragment's arguments into its fields: params from the "param" string and
 * ifHashParentTitle from the boolean of the same name. The target must be a UrlFragment whose
 * arguments are set.
 */
package com.belbevik.sd.component.main.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UrlFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UrlFragment substitute = (UrlFragment)target;
    // A missing "param" key leaves params null.
    substitute.params = substitute.getArguments().getString("param");
    // A missing key yields false, which is the Bundle default.
    substitute.ifHashParentTitle = substitute.getArguments().getBoolean("ifHashParentTitle");
  }
}
