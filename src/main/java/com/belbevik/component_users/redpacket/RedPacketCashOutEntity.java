package com.belbevik.component_users.redpacket;

/**
 * A cash-out request; amount in fen, create_at in epoch seconds.
 */
public class RedPacketCashOutEntity {
    private int amount;
    private long create_at;
    private String reason;
    private int status;

    public int getAmount() {
        return amount;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getReason() {
        return reason == null ? "" : reason;
    }

    /**
     * Status is a raw int code. The reason defaults to "" when absent.
     */
    public int getStatus() {
        return status;
    }
}
