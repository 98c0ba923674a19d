/*
 * Fills the fragment's ID field from the "vertical_live_id" string in its argument bundle when
 * inject is called on it; the fragment must already have arguments set at that point.
 */
package com.belbevik.component_live.vertical_live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerticalLiveListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerticalLiveListFragment substitute = (VerticalLiveListFragment)target;
    substitute.ID = substitute.getArguments().getString("vertical_live_id");
  }
}
