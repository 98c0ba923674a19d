/*
 * Carries a live stream address, a logo and a list of Infos entries, each with id, catename,
 * thumbnail and opentype. Getters for stream, logo, infos, id and opentype fall back to an empty
 * string or empty list when the value is unset, so a missing stream reads as empty rather than
 * null.
 */
package com.belbevik.component_tv.entity;

import java.util.ArrayList;

public class ShanDianHaoEntity {
    private String stream;
    private String logo;
    private ArrayList<Infos> infos;

    /**
     * One entry of the infos list; CarefulChosenFragment passes its opentype and id to the router
     * when the entry is tapped.
     */
    public static class Infos{
        private String id;
        private String catename;
        private String thumbnail;
        private String opentype;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Unlike id and opentype, catename and thumbnail are returned as stored and may be null.
         */
        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getOpentype() {
            return opentype == null ? "" : opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }
    }

    public ArrayList<Infos> getInfos() {
        return infos == null ? new ArrayList<>() : infos;
    }

    public void setInfos(ArrayList<Infos> infos) {
        this.infos = infos;
    }

    public String getStream() {
        return stream == null ? "" : stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
