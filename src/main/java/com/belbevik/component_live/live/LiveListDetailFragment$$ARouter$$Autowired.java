/*
 * When ARouter injects a LiveListDetailFragment, this copies the "live_id" and "live_subs_id"
 * argument strings into its ID and mSubID fields.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveListDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveListDetailFragment substitute = (LiveListDetailFragment)target;
    // This assigns without a fallback, so an absent key leaves ID null in place of its "0"
    // default.
    substitute.ID = substitute.getArguments().getString("live_id");
    substitute.mSubID = substitute.getArguments().getString("live_subs_id");
  }
}
