/*
 * Reads the type and param extras, turns param into a JSON object, and places one of two routed
 * fragments in the container. For type articlecates it adds the category tabs fragment, given the
 * JSON as a MainNavigationEntity. For any other type it adds the common article list, given the
 * JSON text and a back button.
 */
package com.belbevik.sd.component.column;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.R;

/**
 * Article list page: type articlecates shows category tabs, any other type a single list.
 */
@Route(path = "/sd/component/main/ColumnAty")
public class ColumnAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra(AtyIntent.INTENT_TYPR);
        String param = getIntent().getStringExtra(AtyIntent.INTENT_PARAM);
        JsonObject json;
        // Only text that starts with { after trimming is parsed, and a malformed object there
        // throws from JsonParser.
        if (param != null && param.trim().startsWith("{")) {
            json = JsonParser.parseString(param).getAsJsonObject();
        } else {
            // Plain param is wrapped, e.g. 12 becomes {"param":"12","title":""}, so both fragments
            // get the same JSON shape.
            json = new JsonObject();
            json.addProperty("param", param);
            json.addProperty("title", "");
        }
        Fragment fragment;
        // A null type falls through to the common list.
        if ("articlecates".equals(type)) {
            fragment = (Fragment) ARouter.getInstance().build("/main/articlecates")
                    .withSerializable("item", GsonUtils.fromJson(json.toString(), MainNavigationEntity.class)).navigation();
        } else {
            fragment = (Fragment) ARouter.getInstance().build("/main/common_article")
                    .withString("param", json.toString()).withBoolean("showBack", true).navigation();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
