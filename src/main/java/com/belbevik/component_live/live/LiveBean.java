/*
 * Holds one live room's detail as loaded: playback addresses, state, counters, share data, the
 * department behind the live, sub-streams and room settings. The class has no constructor, and
 * isfavorite is its only top-level field with a setter, so values are filled from outside and only
 * that flag can change afterwards. SonBean is the one Parcelable part, so sub-stream lists can be
 * put in an Intent or Bundle. SettingsBean holds per-tab and per-module show flags.
 */
package com.belbevik.component_live.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A live's detail
 */
public class LiveBean {

    private String id;
    private String title;
    private String addr;//stream address
    private String poster;
    private String teaservideo;//trailer video
    private String start_time;
    private int livestate;//LiveStatus
    private int livetype;//2 VR
    private int likenum;
    private int isfavorite;
    private int isreporter;//1 the user may post to it
    private int cateid;
    private long showtime;
    private String content;//description (HTML)
    private List<String> history_avatar;
    /**
     * son is an ArrayList of Parcelable items, the type that Intent.putParcelableArrayListExtra
     * and Bundle.putParcelableArrayList accept.
     */
    private ArrayList<SonBean> son;
    private ShareBean share;
    private DepartmentBean department;
    private SettingsBean settings;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getPoster() {
        return poster;
    }

    public String getTeaservideo() {
        return teaservideo;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getLivestate() {
        return livestate;
    }

    public int getLivetype() {
        return livetype;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    /**
     * The only setter on the top-level bean, letting the favourite flag change without reloading
     * the detail.
     */
    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public int getIsreporter() {
        return isreporter;
    }

    public int getCateid() {
        return cateid;
    }

    public long getShowtime() {
        return showtime;
    }

    public String getContent() {
        return content;
    }

    public List<String> getHistory_avatar() {
        return history_avatar;
    }

    public ArrayList<SonBean> getSon() {
        return son;
    }

    public ShareBean getShare() {
        return share;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    /**
     * Share data of the live: title, url, image and desc. This is a separate class from the
     * same-shaped ShareBean in LiveListDetailBean and HomeVideoDetail.
     */
    public static class ShareBean {
        private String title;
        private String url;
        private String image;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * The department (official account) behind the live
     */
    public static class DepartmentBean {
        private String name;
        private String avatar;
        private int issub;//1 subscribed, 2 not subscribable
        private int subcateid;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIssub() {
            return issub;
        }

        public int getSubcateid() {
            return subcateid;
        }
    }

    /**
     * A sub-stream (another camera) of the live
     */
    public static class SonBean implements Parcelable {
        /**
         * The sub-stream fields mirror the parent's fields of the same names.
         */
        private String title;
        private String poster;
        private String addr;
        private int livestate;
        private int livetype;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: title, poster, addr,
         * livestate, livetype. A field added to one side must be added at the same position on the
         * other, or every later value is read from the wrong slot.
         */
        protected SonBean(Parcel in) {
            title = in.readString();
            poster = in.readString();
            addr = in.readString();
            livestate = in.readInt();
            livetype = in.readInt();
        }

        /**
         * Parcelable requires this static CREATOR: the platform calls createFromParcel to rebuild
         * a SonBean and newArray to make arrays of them.
         */
        public static final Creator<SonBean> CREATOR = new Creator<SonBean>() {
            @Override
            public SonBean createFromParcel(Parcel in) {
                return new SonBean(in);
            }

            @Override
            public SonBean[] newArray(int size) {
                return new SonBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(poster);
            dest.writeString(addr);
            dest.writeInt(livestate);
            dest.writeInt(livetype);
        }

        public String getTitle() {
            return title;
        }

        public String getPoster() {
            return poster;
        }

        public String getAddr() {
            return addr;
        }

        public int getLivestate() {
            return livestate;
        }

        public int getLivetype() {
            return livetype;
        }
    }

    /**
     * The room's settings: tabs, modules, theme
     */
    public static class SettingsBean {
        /**
         * Each TabBean and ModuleBean pairs a key with a show flag; style holds the theme as text.
         */
        private List<TabBean> tab;
        private List<ModuleBean> module;
        private String style;
        private boolean barrage;//danmaku
        private boolean advertising;
        private boolean redpacket;

        public List<TabBean> getTab() {
            return tab;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        public String getStyle() {
            return style;
        }

        /**
         * Named getBarrage rather than isBarrage, unlike the two boolean getters below.
         */
        public boolean getBarrage() {
            return barrage;
        }

        public boolean isAdvertising() {
            return advertising;
        }

        public boolean isRedpacket() {
            return redpacket;
        }

        public static class TabBean {
            private String key;//detail, desc, comment or any other (recommendations)
            private String title;
            private String default_title;
            private boolean show;
            /**
             * param is typed Object, so it holds whatever value the data gives, with no fixed
             * shape.
             */
            private Object param;

            public String getKey() {
                return key;
            }

            /**
             * Unlike the other beans here, TabBean has setters, so tabs can be built or renamed in
             * code.
             */
            public void setKey(String key) {
                this.key = key;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDefault_title(String default_title) {
                this.default_title = default_title;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public Object getParam() {
                return param;
            }
        }

        public static class ModuleBean {
            private String key;//like share car reward
            private boolean show;

            public String getKey() {
                return key;
            }

            public boolean isShow() {
                return show;
            }
        }
    }
}
