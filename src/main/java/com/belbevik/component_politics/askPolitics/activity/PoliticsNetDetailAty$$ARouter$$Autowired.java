/*
 * Copies intent extras into the @Autowired fields of PoliticsNetDetailAty when ARouter injects
 * that activity from its onCreate. Each field falls back to its current value when there are no
 * extras or the key is absent.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PoliticsNetDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsNetDetailAty substitute = (PoliticsNetDetailAty)target;
    // The "ID" extra fills politicsID. getString returns the current field value as its default,
    // so a missing key and a null extras bundle both leave the field unchanged.
    substitute.politicsID = substitute.getIntent().getExtras() == null ? substitute.politicsID : substitute.getIntent().getExtras().getString("ID", substitute.politicsID);
    substitute.safeID = substitute.getIntent().getExtras() == null ? substitute.safeID : substitute.getIntent().getExtras().getString("safeID", substitute.safeID);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("TITLE", substitute.title);
    // The "TYPE" extra is read as a string into isMine. The detail page compares it with "mine" to
    // hide its bottom bar and share button.
    substitute.isMine = substitute.getIntent().getExtras() == null ? substitute.isMine : substitute.getIntent().getExtras().getString("TYPE", substitute.isMine);
  }
}
