/*
 * Sets LiveFragment.isHead from the fragment arguments during ARouter injection.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveFragment substitute = (LiveFragment)target;
    // Bundle.getBoolean returns false when "live_head" is absent, so the fragment then uses its
    // non-head layout.
    substitute.isHead = substitute.getArguments().getBoolean("live_head");
  }
}
