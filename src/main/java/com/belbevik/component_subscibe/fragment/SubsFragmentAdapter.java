/*
 * Supplies the pages of a ViewPager2, one per subscription tab, and picks each page's fragment
 * from the tab's type. setData replaces the tab list and refreshes the pager.
 * setPoliticsDepartBean must be called before a "Govask" page is created, because createFragment
 * reads the bean at that moment. "live" and "Govask" pages are looked up through ARouter by path,
 * and every other type gets a SubsNewsFragment built from the tab.
 */
package com.belbevik.component_subscibe.fragment;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_subscibe.SubsDetail;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;

import java.util.List;

public class SubsFragmentAdapter extends FragmentStateAdapter {
    /**
     * Tabs backing the pages; while this is still null, getItemCount reports zero pages.
     */
    List<SubsDetail.Tab> mDataList;
    PoliticsDeaprtNewBean politicsDepartBean;

    public void setData(List<SubsDetail.Tab> data) {

        mDataList = data;
        // Signals that the whole list changed, so the pager re-evaluates its pages against the new
        // tabs.
        notifyDataSetChanged();
    }

    public void setPoliticsDepartBean(PoliticsDeaprtNewBean bean) {
        this.politicsDepartBean = bean;
    }

    public PoliticsDeaprtNewBean getPoliticsDepartBean() {
        return politicsDepartBean;
    }

    public SubsFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {

        // The pager only asks for positions below getItemCount(), so mDataList is non-null here.
        SubsDetail.Tab data = mDataList.get(position);
        Log.e("qwh","mSubID" + data.getId());
        // The literal is on the left so that a null type simply fails the match; the comparison is
        // case-sensitive.
        if("live".equals(data.getType())){
            return (Fragment) ARouter.getInstance()
                    .build("/live/LiveListFragment")
                    .withString("live_subs_id",data.getId())
                    .navigation();
        }
        // The department bean is passed as a Parcelable, and the HEAD flag is true only when
        // is_open_policits is 0.
        if("Govask".equals(data.getType())){
            return (Fragment) ARouter.getInstance()
                    .build("/politics/frag/PoliticsNetFragment")
                    .withString("/politics/frag/PoliticsNetFragment/JID", data.getId())
                    .withString("/politics/frag/PoliticsNetFragment/MOLD", data.getMold())
                    .withParcelable("/politics/frag/PoliticsNetFragment/BEAN",politicsDepartBean)
                    .withBoolean("/politics/frag/PoliticsNetFragment/HEAD",data.getIs_open_policits() == 0)
                    .withString("/politics/frag/PoliticsNetFragment/SEARCH","department")
                    .navigation();

        }

        // Fallback for any other type, including a null one.
        return new SubsNewsFragment(data);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
