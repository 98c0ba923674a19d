/*
 * Copies launch extras into a LiveReleaseAty when ARouter injects it: the serialized "images" list
 * goes into mMediaInfo and the "live_id" string into mLiveID.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class LiveReleaseAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveReleaseAty substitute = (LiveReleaseAty)target;
    substitute.mMediaInfo = (ArrayList) substitute.getIntent().getSerializableExtra("images");
    // With no extras bundle or no "live_id" key, mLiveID keeps the value it already held.
    substitute.mLiveID = substitute.getIntent().getExtras() == null ? substitute.mLiveID : substitute.getIntent().getExtras().getString("live_id", substitute.mLiveID);
  }
}
