/*
 * Supplies the pages of a ViewPager2 from a list of FrgBean column items. Each page's fragment is
 * built through an ARouter route chosen by the item's cate_type. setItems replaces the list and
 * resets the pager. Page ids come from item object identity, so getItemId and containsItem agree
 * on which pages still exist. Fragments registered with putFragment take precedence over every
 * built-in route, and unmatched types fall back to the news list route.
 */
package com.belbevik.core.fgm;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPagerAdapter extends FragmentStateAdapter {

    private Fragment fragment;
    private List<FrgBean> items;
    /**
     * Keyed by cate_type. The same instance is returned every time an item of that type is
     * created.
     */
    private final Map<String, Fragment> fragments = new HashMap<>();

    public FragmentPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentPagerAdapter(Fragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    //用于绑定数据
    public void setItems(List<FrgBean> res) {
        this.items = res;
        // A full reset is used. The adapter gives each item an id from its object identity, so
        // FragmentStateAdapter keys its pages by item rather than by position.
        notifyDataSetChanged();//刷新数据
    }

    @Override
    public long getItemId(int position) {
        // The id is the item object's identity hash, so a new list with equal content but new
        // objects gets new ids and new pages.
        return System.identityHashCode(items.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        // Matches ids the same way getItemId makes them. With no list set, no id is found.
        if (items != null) {
            for (FrgBean item : items) {
                if (System.identityHashCode(item) == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    // The page of a cate_type that the caller made itself.
    public void putFragment(String cateType, Fragment frg) {
        fragments.put(cateType, frg);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment frg = null;
        // Order matters: a putFragment entry wins over the built-in types, and any cate_type not
        // matched below goes to the news list.
        if (fragments.containsKey(items.get(position).getCate_type())) {
            frg = fragments.get(items.get(position).getCate_type());
        } else if ("url".equals(items.get(position).getCate_type())) {
            frg = (Fragment) ARouter.getInstance().build("/main/openurl")
                    .withString("param", items.get(position).getParam()).navigation();
        } else if ("live".equals(items.get(position).getCate_type())) {
            frg = (Fragment) ARouter.getInstance().build("/live/LiveListFragment")
                    .withString("live_subs_id", items.get(position).getParam()).navigation();
        } else if ("live_sub".equals(items.get(position).getCate_type())) {
            frg = (Fragment) ARouter.getInstance().build("/live/LiveListFragment")
                    .withString("live_subs_id", items.get(position).getParam()).navigation();
        } else if ("govask_sub".equals(items.get(position).getCate_type())) {
            PoliticsDeaprtNewBean bean = new PoliticsDeaprtNewBean();
            // The item's id must parse as an int, or NumberFormatException is thrown here.
            bean.setId(Integer.parseInt(items.get(position).getId()));
            bean.setAvatar(items.get(position).getAvatar());
            bean.setVerify(items.get(position).getVerify());
            bean.setDepartment(items.get(position).getDepartment());
            frg = (Fragment) ARouter.getInstance().build("/politics/frag/PoliticsNetFragment")
                    .withString("/politics/frag/PoliticsNetFragment/JID", items.get(position).getId())
                    .withString("/politics/frag/PoliticsNetFragment/MOLD", items.get(position).getMold())
                    .withParcelable("/politics/frag/PoliticsNetFragment/BEAN", bean)
                    .withBoolean("/politics/frag/PoliticsNetFragment/HEAD", items.get(position).getIs_open_policits() == 0)
                    .withString("/politics/frag/PoliticsNetFragment/SEARCH", "department").navigation();
        } else if (("source".equals(items.get(position).getCate_type()))) {
            // Only source is set, so the news fragment uses its source-based request.
            frg = (Fragment) ARouter.getInstance().build("/core/news")
                    .withString("source", items.get(position).getParam()).navigation();
        } else if (("article".equals(items.get(position).getCate_type())) || ("article_sub".equals(items.get(position).getCate_type()))) {
            // type carries the cate_type itself, the same call as the final fallback.
            frg = (Fragment) ARouter.getInstance().build("/core/news")
                    .withString("type", items.get(position).getCate_type())
                    .withString("param", items.get(position).getParam())
                    .navigation();
        } else if (("tv".equals(items.get(position).getCate_type())) || ("radio".equals(items.get(position).getCate_type()))) {
            // For example, "tv" sends TVColumnType.TV and "radio" sends RADIO.
            frg = (Fragment) ARouter.getInstance().build("/tv_radio/list")
                    .withSerializable("type", "tv".equals(items.get(position).getCate_type()) ? TVColumnType.TV : TVColumnType.RADIO)
                    .navigation();
        } else if (("tv_2.0".equals(items.get(position).getCate_type())) || ("radio_2.0".equals(items.get(position).getCate_type()))) {
            frg = (Fragment) ARouter.getInstance().build("/tv_radio/new")
                    .withSerializable("type", "tv_2.0".equals(items.get(position).getCate_type()) ? TVColumnType.TV : TVColumnType.RADIO)
                    .navigation();
        } else if ("choose".equals(items.get(position).getCate_type())) {
            frg = (Fragment) ARouter.getInstance().build("/tv_radio/choose").navigation();
        } else if ("article_video".equals(items.get(position).getCate_type())) {
            // The whole item is passed as JSON under param.
            frg = (Fragment) ARouter.getInstance().build("/sd/component/main/video").withString("param", GsonUtils.toJson(items.get(position)))
                    .navigation();
        } else if ("comment".equals(items.get(position).getCate_type())) {
            frg = (Fragment) ARouter.getInstance().build("/comm/ac/DiscussFragment")
                    .withString("/comm/ac/DiscussFragment/HEAD", "2")
                    .withString("/comm/ac/DiscussFragment/DIS", "1").navigation();
        } else if ("desc".equals(items.get(position).getCate_type())) {
            frg = (Fragment) ARouter.getInstance().build("/tv_radio/desc").navigation();
        }else {
            // Any unlisted cate_type, null included, lands here with type and param.
            frg = (Fragment) ARouter.getInstance().build("/core/news")
                    .withString("type", items.get(position).getCate_type())
                    .withString("param", items.get(position).getParam())
                    .navigation();
        }
        return frg;
    }

    @Override
    public int getItemCount() {

        // Zero until setItems is called, and setting null shows no pages again.
        return items == null ? 0 : items.size();
    }

}
