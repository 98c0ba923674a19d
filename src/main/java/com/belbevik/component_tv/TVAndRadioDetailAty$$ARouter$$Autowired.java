/*
 * Fills a TVAndRadioDetailAty's fields from its launch intent: videoId from the extra param and
 * catid from the extra catid, each keeping its current value when the intent has no extras or
 * lacks the key, and tvColumnType from the serializable extra type.
 */
package com.belbevik.component_tv;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TVAndRadioDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TVAndRadioDetailAty substitute = (TVAndRadioDetailAty)target;
    substitute.videoId = substitute.getIntent().getExtras() == null ? substitute.videoId : substitute.getIntent().getExtras().getString("param", substitute.videoId);
    substitute.catid = substitute.getIntent().getExtras() == null ? substitute.catid : substitute.getIntent().getExtras().getString("catid", substitute.catid);
    // No fallback here: a missing type extra sets tvColumnType to null.
    substitute.tvColumnType = (TVColumnType) substitute.getIntent().getSerializableExtra("type");
  }
}
