/*
 * Data for a grouped project widget: CommonListBean fields plus a banner switch and one Banner.
 * WidgetProjectGroupProvider reads show_banner and banner to decide whether to show the banner
 * image, and turns getProjectInfo into its news list.
 */
package com.belbevik.core.common.adapter.widgets.project;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

public class ProjectGroupBean extends CommonListBean {

    /**
     * Compared with "1" by the group provider; any other value, or null, hides the banner.
     */
    private String show_banner;
    private Banner banner;

    public String getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(String show_banner) {
        this.show_banner = show_banner;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * Returns the inherited getPrivateItems value typed as Object; the group provider serialises
     * it to JSON with Gson.
     */
    public Object getProjectInfo() {
        return getPrivateItems();
    }

    /**
     * For the banner, the group provider reads only img for the image; the click target comes from
     * the inherited opentype and param.
     */
    public static class Banner extends CommonNewsBean{

        private String url;
        private String title;
        private String tipText;
        private String dep_id;
        private String img;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }

        public String getTipText() {
            return tipText;
        }

        public void setDep_id(String dep_id) {
            this.dep_id = dep_id;
        }

        public String getDep_id() {
            return dep_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }
}
