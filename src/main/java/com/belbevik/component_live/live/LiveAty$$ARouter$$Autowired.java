/*
 * Fills LiveAty.mLiveID from the intent's "param" string extra when ARouter injection runs on that
 * activity.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveAty substitute = (LiveAty)target;
    // If the intent has no extras, or no "param" entry, mLiveID keeps the value it already held.
    substitute.mLiveID = substitute.getIntent().getExtras() == null ? substitute.mLiveID : substitute.getIntent().getExtras().getString("param", substitute.mLiveID);
  }
}
