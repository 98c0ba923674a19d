package com.belbevik.component_users.entity;

/**
 * Cash-out rules: amounts in fen, the window in epoch seconds.
 */
public class PayRulesEntity {
    /**
     * As int fen, amounts top out at 2147483647 fen, about 21.47 million yuan.
     */
    private int least;
    private int max;
    private long start_time;
    private long end_time;

    public int getLeast() {
        return least;
    }

    public int getMax() {
        return max;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
