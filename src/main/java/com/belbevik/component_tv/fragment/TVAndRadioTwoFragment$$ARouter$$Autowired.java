/*
 * Called by ARouter to fill TVAndRadioTwoFragment's tvColumnType and channelId from its argument
 * Bundle, reading the keys "type" and "id".
 */
package com.belbevik.component_tv.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TVAndRadioTwoFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TVAndRadioTwoFragment substitute = (TVAndRadioTwoFragment)target;
    // getArguments must be non-null or this throws; a missing key just leaves the field null.
    substitute.tvColumnType = (com.belbevik.core.common.TVColumnType) substitute.getArguments().getSerializable("type");
    substitute.channelId = substitute.getArguments().getString("id");
  }
}
