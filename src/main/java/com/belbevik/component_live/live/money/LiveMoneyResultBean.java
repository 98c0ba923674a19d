package com.belbevik.component_live.live.money;

import java.util.List;

/**
 * 红包领取结果：自己领到的金额和领取名单
 */
public class LiveMoneyResultBean {

    private String body;
    private String money;//本人领到的，空为未领到
    private List<Receiver> lists;

    public String getBody() {
        return body;
    }

    public String getMoney() {
        return money;
    }

    public List<Receiver> getLists() {
        return lists;
    }

    public static class Receiver {
        private String nickname;
        private String money;

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }
    }
}
