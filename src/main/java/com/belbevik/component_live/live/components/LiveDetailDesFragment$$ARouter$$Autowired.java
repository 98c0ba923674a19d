/*
 * ARouter injector for LiveDetailDesFragment: inject copies the "live_son" string argument into
 * mLiveContent. It runs when the fragment calls ARouter's inject in onCreate, which comes before
 * initView reads the field.
 */
package com.belbevik.component_live.live.components;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveDetailDesFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveDetailDesFragment substitute = (LiveDetailDesFragment)target;
    substitute.mLiveContent = substitute.getArguments().getString("live_son");
  }
}
