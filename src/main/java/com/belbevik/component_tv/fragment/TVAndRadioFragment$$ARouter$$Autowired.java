/*
 * Copies the "type" and "id" arguments of a TVAndRadioFragment into its tvColumnType and channelId
 * fields when inject is called with that fragment.
 */
package com.belbevik.component_tv.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TVAndRadioFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TVAndRadioFragment substitute = (TVAndRadioFragment)target;
    // The fragment must already have an arguments Bundle, or reading it here throws.
    substitute.tvColumnType = (com.belbevik.core.common.TVColumnType) substitute.getArguments().getSerializable("type");
    substitute.channelId = substitute.getArguments().getString("id");
  }
}
