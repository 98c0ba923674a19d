/*
 * Fills the activity's title and param fields from its launch intent extras when ARouter injection
 * runs on it. If the intent has no extras or lacks a key, that field keeps its current value. The
 * target must be a RankSubscribeAty, or the cast fails.
 */
package com.belbevik.component_subscibe.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RankSubscribeAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankSubscribeAty substance = (RankSubscribeAty) target;
    substance.title = substance.getIntent().getExtras() == null ? substance.title : substance.getIntent().getExtras().getString("title", substance.title);
    substance.param = substance.getIntent().getExtras() == null ? substance.param : substance.getIntent().getExtras().getString("param", substance.param);
  }
}
