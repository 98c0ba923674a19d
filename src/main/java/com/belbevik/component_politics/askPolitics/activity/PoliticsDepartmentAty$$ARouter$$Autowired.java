/*
 * Copies launch extras into PoliticsDepartmentAty's fields before the activity uses them, and each
 * field keeps its current value when its extra is missing.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsDepartmentAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsDepartmentAty substitute = (PoliticsDepartmentAty)target;
    // "TYPE" and "param" are read through the extras bundle, so a null bundle leaves type and mold
    // unchanged, while "Come" uses getBooleanExtra, which falls back to IwillCome by itself.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("TYPE", substitute.type);
    substitute.mold = substitute.getIntent().getExtras() == null ? substitute.mold : substitute.getIntent().getExtras().getString("param", substitute.mold);
    substitute.IwillCome = substitute.getIntent().getBooleanExtra("Come", substitute.IwillCome);
  }
}
