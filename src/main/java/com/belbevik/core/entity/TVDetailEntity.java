/*
 * Groups a programme page's data: the owning column, the channel, the current programme in info
 * and the programme list in infos. Any of these may be null when absent from the data.
 */
package com.belbevik.core.entity;

import java.util.List;

/**
 * 电视、广播节目单：所属栏目、频道、当前节目和节目列表
 */
public class TVDetailEntity {

    private TVAccountEntity department;
    private Channel channel;
    private BroadcastListEntity info;
    private List<BroadcastListEntity> infos;

    public TVAccountEntity getDepartment() {
        return department;
    }

    public Channel getChannel() {
        return channel;
    }

    public BroadcastListEntity getInfo() {
        return info;
    }

    public List<BroadcastListEntity> getInfos() {
        return infos;
    }

    /**
     * Channel identity with an int id, name, logo and frequency, the same fields WidgetTVBean
     * shows on a tile.
     */
    public static class Channel {
        private int id;
        private String channelName;
        private String icon;
        private String fm;

        public int getId() {
            return id;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getIcon() {
            return icon;
        }

        public String getFm() {
            return fm;
        }
    }
}
