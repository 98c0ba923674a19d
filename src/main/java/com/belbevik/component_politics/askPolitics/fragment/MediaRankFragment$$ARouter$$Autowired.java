/*
 * Copies the route argument "/politics/fragment/mediarankId" from a MediaRankFragment's arguments
 * Bundle into its mCateId field when ARouter.inject is called on that fragment.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MediaRankFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MediaRankFragment substitute = (MediaRankFragment)target;
    // Writes the package-private field directly, which works because this class is in the same
    // package as the fragment.
    substitute.mCateId = substitute.getArguments().getString("/politics/fragment/mediarankId");
  }
}
