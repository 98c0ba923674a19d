/*
 * Copies the "param" string from SingleShortVideoFrag's arguments into its param field;
 * getArguments() must be non-null when this runs.
 */
package com.belbevik.component_short_videos;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SingleShortVideoFrag$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SingleShortVideoFrag substitute = (SingleShortVideoFrag)target;
    substitute.param = substitute.getArguments().getString("param");
  }
}
