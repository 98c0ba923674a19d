package com.belbevik.component_live.live.money;

import java.util.List;

/**
 * A red packet's result: the user's amount and who got how much
 */
public class LiveMoneyResultBean {

    private String body;
    private String money;//the user's amount, empty when none
    /**
     * May be null; LiveMoneyResultDialog checks for that before listing receivers.
     */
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
        /**
         * The amount as text; it is shown followed by 元.
         */
        private String money;

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }
    }
}
