/*
 * When ARouter injects a LiveGroupAty, this sets its mLiveGroupID from the "param" string in the
 * launching intent's extras.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveGroupAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveGroupAty substitute = (LiveGroupAty)target;
    // If there is no extras bundle, or no "param" value, the field keeps its current value, which
    // is "0" unless set before.
    substitute.mLiveGroupID = substitute.getIntent().getExtras() == null ? substitute.mLiveGroupID : substitute.getIntent().getExtras().getString("param", substitute.mLiveGroupID);
  }
}
