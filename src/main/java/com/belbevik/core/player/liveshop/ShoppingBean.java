/*
 * Bean filled by parsing the goods array. Fields have getters only, and id has none, so code
 * outside can read only name, pic, price, url, type and openid.
 */
package com.belbevik.core.player.liveshop;

/**
 * 直播间的商品。type为wx_app时url是微信小程序openid里的页面路径，否则是商品网页
 */
public class ShoppingBean {

    private String id;
    private String name;
    private String pic;
    private String price;
    private String url;
    private String type;
    private String openid;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getOpenid() {
        return openid;
    }
}
