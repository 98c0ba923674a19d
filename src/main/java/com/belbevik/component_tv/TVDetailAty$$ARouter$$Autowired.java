/*
 * Copies launch-intent extras into a TVDetailAty: the strings param and catid go to videoId and
 * catid, with the activity's existing values kept as defaults when a key is absent or the intent
 * has no extras.
 */
package com.belbevik.component_tv;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.TVColumnType;

public class TVDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TVDetailAty substitute = (TVDetailAty)target;
    substitute.videoId = substitute.getIntent().getExtras() == null ? substitute.videoId : substitute.getIntent().getExtras().getString("param", substitute.videoId);
    substitute.catid = substitute.getIntent().getExtras() == null ? substitute.catid : substitute.getIntent().getExtras().getString("catid", substitute.catid);
    // Casts the serializable type extra; a missing extra leaves tvColumnType null, and an extra of
    // another class throws ClassCastException.
    substitute.tvColumnType = (TVColumnType) substitute.getIntent().getSerializableExtra("type");
  }
}
