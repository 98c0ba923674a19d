/*
 * Models one category of county services: its name, an ishome flag and the service items under it.
 * Each ItemsBean also carries two local flags, selected and islock, which the class only stores
 * and exposes. Equality and hashing of an item use its id alone, so list lookups and hash sets
 * treat a server copy and a cached copy with the same id as the same service.
 */
package com.belbevik.core.countyserver;

import java.util.List;
import java.util.Objects;

/**
 * "区县服务"的一个分类：分类名 cate、其下的服务 items；ishome 为 1 的分类是固定在"我的服务"里的项
 */
public class CountyServerBean {

    private String cate;
    private int ishome;
    /**
     * May be null when the category arrives without items, so callers must check before iterating.
     */
    private List<ItemsBean> items;

    public String getCate() {
        return cate;
    }

    public int getIshome() {
        return ishome;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * 一项服务：点击按 opentype/param 跳转（AtyIntent.jumpTo）。
     * selected 表示已加入"我的服务"，islock 表示固定项，二者只在本地使用。
     * 同一服务来自接口和本地缓存时是不同对象，按 id 判断是否相同。
     */
    public static class ItemsBean {
        private String id;
        private String title;
        private String thumb;
        private String opentype;
        private String param;
        private boolean selected;
        private boolean islock;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isIslock() {
            return islock;
        }

        public void setIslock(boolean islock) {
            this.islock = islock;
        }

        /**
         * Only id is compared; title and both local flags are ignored. For example, contains() on
         * a list finds an item even when its selected value differs. Two items with null ids count
         * as equal, and instanceof also accepts subclasses.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemsBean)) return false;
            return Objects.equals(id, ((ItemsBean) o).id);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(id);
        }
    }
}
