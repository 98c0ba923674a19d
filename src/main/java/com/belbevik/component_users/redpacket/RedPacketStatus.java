/*
 * Maps the numeric cash-out review status to a constant that carries a review description and a
 * screen title. fromValue checks the three constants and returns WAIT_EXAMINE for any code it does
 * not know, e.g. 2 gives PASS and 7 gives WAIT_EXAMINE.
 */
package com.belbevik.component_users.redpacket;

public enum RedPacketStatus {
    /**
     * 1:待审核，2:通过，3:不通过
     */
    WAIT_EXAMINE(1, "等待审核", "红包提现中"),
    PASS(2, "审核通过", "红包提现成功"),
    FAIL(3, "审核失败", "红包提现失败");

    private final int status;
    private final String desc;
    private final String title;

    RedPacketStatus(int status, String desc, String title) {
        this.status = status;
        this.desc = desc;
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    /**
     * Linear search over values(), which returns a new array on every call.
     */
    public static RedPacketStatus fromValue(int value) {
        for (RedPacketStatus status : RedPacketStatus.values()) {
            if (status.getStatus() == value) {
                return status;
            }
        }

        return WAIT_EXAMINE;
    }
}
