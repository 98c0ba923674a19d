/*
 * Copies the PoliticsNetFragment argument Bundle into its @Autowired fields, reading each one
 * under the same route-prefixed key that the field declares. ARouter's inject call in
 * PoliticsNetFragment.initView lands here.
 */
package com.belbevik.component_politics.askPolitics.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;

public class PoliticsNetFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // getArguments() must be non-null at this point. A key missing from the Bundle yields null for
    // strings and parcelables, false for HEAD and 0 for POSITION, and that value overwrites the
    // field's default, such as JournaID's empty string.
    PoliticsNetFragment substitute = (PoliticsNetFragment)target;
    substitute.JournaID = substitute.getArguments().getString("/politics/frag/PoliticsNetFragment/JID");
    substitute.departBean = (PoliticsDeaprtNewBean) substitute.getArguments().getParcelable("/politics/frag/PoliticsNetFragment/BEAN");
    substitute.mTabBean = (PoliticsSettingBean.TabBean) substitute.getArguments().getParcelable("/politics/frag/PoliticsNetFragment/TAB");
    substitute.headShow = substitute.getArguments().getBoolean("/politics/frag/PoliticsNetFragment/HEAD");
    substitute.tabPosition = substitute.getArguments().getInt("/politics/frag/PoliticsNetFragment/POSITION");
    substitute.search = substitute.getArguments().getString("/politics/frag/PoliticsNetFragment/SEARCH");
    substitute.cateid = substitute.getArguments().getString("/politics/frag/PoliticsNetFragment/CATEID");
  }
}
