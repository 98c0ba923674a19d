/*
 * Static dispatcher over AppCallUtil. A null item is ignored. When the type equals TYPE_WX_APP,
 * the openid and url are passed; any other type, null included, passes only the url.
 */
package com.belbevik.core.player.liveshop;

import android.content.Context;

import com.belbevik.core.util.AppCallUtil;

/**
 * 打开商品：小程序商品进微信小程序，其余用浏览器打开；第一次会先提示将离开应用
 */
public class ShopJump {

    public static void jumpTo(ShoppingBean shoppingBean, Context context) {
        if (shoppingBean == null) {
            return;
        }
        if (AppCallUtil.TYPE_WX_APP.equals(shoppingBean.getType())) {
            AppCallUtil.newInstance(context).call(shoppingBean.getOpenid(), shoppingBean.getUrl());
        } else {
            AppCallUtil.newInstance(context).call(shoppingBean.getUrl());
        }
    }
}
