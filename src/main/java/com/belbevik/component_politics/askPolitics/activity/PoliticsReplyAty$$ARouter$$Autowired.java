/*
 * Copies the departmentId, title and param intent extras into the matching fields of a
 * PoliticsReplyAty. When the intent has no extras bundle or lacks a key, the field keeps its
 * current value.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsReplyAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsReplyAty substitute = (PoliticsReplyAty)target;
    // A missing key falls back to the field's existing value, so a default set in the activity
    // survives injection.
    substitute.departmentId = substitute.getIntent().getExtras() == null ? substitute.departmentId : substitute.getIntent().getExtras().getString("departmentId", substitute.departmentId);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    // The key "param", not "cateid", fills this field, so callers pass the category under that
    // name.
    substitute.cateid = substitute.getIntent().getExtras() == null ? substitute.cateid : substitute.getIntent().getExtras().getString("param", substitute.cateid);
  }
}
