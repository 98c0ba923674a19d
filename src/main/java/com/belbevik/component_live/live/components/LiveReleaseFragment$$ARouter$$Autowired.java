/*
 * Copies three fragment arguments into a LiveReleaseFragment when ARouter calls inject: the
 * reporter flag, the live id and the sub-stream list. It also looks up the SerializationService
 * through ARouter, although none of the argument reads here use it.
 */
package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.live.LiveBean;

import java.util.ArrayList;

public class LiveReleaseFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveReleaseFragment substitute = (LiveReleaseFragment)target;
    // Each line reads one argument key, so a missing key gives that type's Bundle default: false,
    // null, or null for the list.
    substitute.isReporter = substitute.getArguments().getBoolean("live_if_reporter");
    substitute.mLiveID = substitute.getArguments().getString("live_id");
    substitute.mLiveSon = (ArrayList<LiveBean.SonBean>)substitute.getArguments().getSerializable("live_son");
  }
}
