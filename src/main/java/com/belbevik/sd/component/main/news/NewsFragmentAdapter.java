/*
 * Feeds a ViewPager2 with one page per ChannelData row, choosing the page type from the row's type
 * field and identifying each page by the row's hashCode.
 */
package com.belbevik.sd.component.main.news;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.channeldao.ChannelData;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import com.belbevik.sd.component.main.top.TopFragment;

import java.util.List;

public class NewsFragmentAdapter extends FragmentStateAdapter {
    List<ChannelData> mDataList;

    public NewsFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Keeps the caller's list by reference and refreshes every page; after a later setData,
     * containsItem reports ids of rows that are gone as absent, so their pages can be dropped.
     */
    public void setData(List<ChannelData> dataList){
        mDataList = dataList;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // "url" opens the /main/openurl route with param, "live" opens the live list with live_id,
        // and "video" opens the short video route with param; any other type, null included, gets
        // a TopFragment built from the row.
        return "url".equals(mDataList.get(position).getType()) ? (Fragment) ARouter.getInstance().build("/main/openurl")
                .withString("param", mDataList.get(position).getParam()).navigation() :
               "live".equals(mDataList.get(position).getType()) ? (Fragment) ARouter.getInstance().build("/live/LiveListFragment")
                .withString("live_id", mDataList.size()==0?"":mDataList.get(position).getParam()).navigation() :
                "video".equals(mDataList.get(position).getType()) ? (Fragment) ARouter.getInstance().build("/short/video")
                .withString("param", mDataList.get(position).getParam()).navigation() :
                "video".equals(mDataList.get(position).getType()) ? (Fragment) ARouter.getInstance().build("/short/video")
                .withString("param", mDataList.get(position).getParam()).navigation() :
                new TopFragment(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row's int hashCode is widened to long, so it matches the comparison in containsItem.
        return mDataList==null?super.getItemId(position):mDataList.get(position).hashCode();
    }

    /**
     * Tells the adapter whether a stored page id still belongs to a current row; with no data
     * every id is reported absent.
     */
    @Override
    public boolean containsItem(long itemId) {
        if (mDataList == null) {
            return false;
        }
        for (ChannelData data : mDataList) {
            if (data.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
