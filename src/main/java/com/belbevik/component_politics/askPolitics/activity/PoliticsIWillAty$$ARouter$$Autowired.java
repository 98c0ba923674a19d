/*
 * Copies launch extras into PoliticsIWillAty fields when ARouter injects it. The string fields
 * mold, TYPE, questId, questTitle, ZHIKU, param and cateId read the keys MOLD, TYPE, QUESTID,
 * QUESTTITLE, ZHIKU, param and cateId. Each keeps its current value if the extras bundle is null
 * or lacks its key.
 */
package com.belbevik.component_politics.askPolitics.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;

public class PoliticsIWillAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliticsIWillAty substitute = (PoliticsIWillAty)target;
    substitute.mold = substitute.getIntent().getExtras() == null ? substitute.mold : substitute.getIntent().getExtras().getString("MOLD", substitute.mold);
    substitute.TYPE = substitute.getIntent().getExtras() == null ? substitute.TYPE : substitute.getIntent().getExtras().getString("TYPE", substitute.TYPE);
    // The parcelable BEAN is read without the extras check and without a default, so
    // politicsDepartBean becomes null whenever that extra is absent, replacing any earlier value.
    substitute.politicsDepartBean = (com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean) substitute.getIntent().getParcelableExtra("BEAN");
    substitute.questId = substitute.getIntent().getExtras() == null ? substitute.questId : substitute.getIntent().getExtras().getString("QUESTID", substitute.questId);
    substitute.questTitle = substitute.getIntent().getExtras() == null ? substitute.questTitle : substitute.getIntent().getExtras().getString("QUESTTITLE", substitute.questTitle);
    substitute.ZHIKU = substitute.getIntent().getExtras() == null ? substitute.ZHIKU : substitute.getIntent().getExtras().getString("ZHIKU", substitute.ZHIKU);
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString("param", substitute.param);
    substitute.cateId = substitute.getIntent().getExtras() == null ? substitute.cateId : substitute.getIntent().getExtras().getString("cateId", substitute.cateId);
  }
}
