/*
 * A schedule response: a list of BodyEntity entries, each holding a name, a start time kept as a
 * String and a play-state code.
 */
package com.belbevik.component_tv.entity;

import java.util.List;

/**
 * 一个频道某一天的节目单
 */
public class ProgramEntity {
    /**
     * No constructor or setter assigns it, so it may be null.
     */
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    public static class BodyEntity {
        private String name;
        private String start_time;
        /**
         * 1 正在播出，0 已播，2 未播
         */
        private int isplay;

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getIsplay() {
            return isplay;
        }
    }
}
