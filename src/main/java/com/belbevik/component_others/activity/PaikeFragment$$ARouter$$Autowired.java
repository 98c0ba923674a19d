/*
 * Copies a PaikeFragment's three routing arguments from its arguments Bundle into its isMine,
 * param and paikeTheme fields when ARouter injects it.
 */
package com.belbevik.component_others.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_others.bean.PaikeTheme;

public class PaikeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaikeFragment substitute = (PaikeFragment)target;
    // getArguments() must be non-null here. A missing key gives false for isMine and null for
    // param and paikeTheme.
    substitute.isMine = substitute.getArguments().getBoolean("/other/ac/isMine");
    substitute.param = substitute.getArguments().getString("/other/ac/param");
    substitute.paikeTheme = (PaikeTheme)substitute.getArguments().getParcelable("/other/ac/theme");
  }
}
