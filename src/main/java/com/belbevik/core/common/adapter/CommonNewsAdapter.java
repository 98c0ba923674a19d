/*
 * Drives a list of mixed row layouts: the constructor installs a DiffUtil callback and registers
 * one item provider per widget kind, and for each row getItemType casts the item to
 * CommonNewsDelegate and returns its integer type, which the base multi-provider adapter uses to
 * pick the provider that inflates and binds that row. When a new list goes through the diff path,
 * rows are matched by the ID from getCommonNewsItemID and rebound only when their JSON form
 * differs. Implementing LoadMoreModule opts the adapter into the library's load-more support for
 * paging at the end of the list. Row IDs reported to RecyclerView come from positions, not from
 * the beans.
 */
package com.belbevik.core.common.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.belbevik.core.common.adapter.widgets.WidgetNullProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetADMoreProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdImgProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetCardProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetWaterFallImageProvider;
import com.belbevik.core.common.adapter.widgets.askpolitical.WidgetAskPoliticalProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerVideoProvider;
import com.belbevik.core.common.adapter.widgets.city.WidgetCityProvider;
import com.belbevik.core.common.adapter.widgets.civilization.WidgetCivilizationProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBigImageProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduHorizontalClassProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduLeaderProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduOneImageProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduStudyRankProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduVerticalClassProvider;
import com.belbevik.core.common.adapter.widgets.leader.WidgetLeaderProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListBottomTitleProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveProvider;
import com.belbevik.core.common.adapter.widgets.livedetail.WidgetLiveVerticalDetailProvider;
import com.belbevik.core.common.adapter.widgets.medal.WidgetMedalProvider;
import com.belbevik.core.common.adapter.widgets.nav.WidgetsNavFourProvider;
import com.belbevik.core.common.adapter.widgets.nav.WidgetsTopNavProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetBigImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetImgSlideNewsProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsBigImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsLeftImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsListVideoProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsOneImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsTextProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsThreeImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsVideoProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetOneImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetTimelineNewsProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetTwoLinesNoticeProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetCommunityProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetExposeProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetPaikeProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetJournaFireProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsNetProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetTextMoreProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProject2Provider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectGroupProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectVerticlProvider;
import com.belbevik.core.common.adapter.widgets.radio.WidgetRadioProvider;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterProvider;
import com.belbevik.core.common.adapter.widgets.sdh.WidgetSdhProvider;
import com.belbevik.core.common.adapter.widgets.sdh.WidgetSdhSubscribeProvider;
import com.belbevik.core.common.adapter.widgets.sdhcolumn.WidgetNewsSDHProvider;
import com.belbevik.core.common.adapter.widgets.sea.WidgetSeaEcoNumProvider;
import com.belbevik.core.common.adapter.widgets.sea.WidgetSeaEcoNumProvider_ship;
import com.belbevik.core.common.adapter.widgets.sport.WidgetSportProvider;
import com.belbevik.core.common.adapter.widgets.thinktank.WidgetThinkTankProvider;
import com.belbevik.core.common.adapter.widgets.time.WidgetDateProvider;
import com.belbevik.core.common.adapter.widgets.time.WidgetTimeAxisProvider;
import com.belbevik.core.common.adapter.widgets.tv.WidgetTvProvider;
import com.belbevik.core.common.adapter.widgets.weather.WidgetWeatherAndCityProvider;
import com.belbevik.core.common.adapter.widgets.zuishipin.WidgetZuiShiPinProvider;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The data list is untyped, yet every element must implement CommonNewsDelegate, or getItemType
 * throws ClassCastException when that row is laid out.
 */
public class CommonNewsAdapter extends BaseProviderMultiAdapter implements LoadMoreModule {

    public CommonNewsAdapter() {
        // itemCallback is declared below, but field initializers run before this constructor body,
        // so a non-null callback is already assigned when it is passed here.
        setDiffCallback(itemCallback);
        // Each provider serves the view type it declares, so a new widget kind needs both a case
        // in CommonNewsBean.getCommonNewsItemType and a provider registered in this list.
        addItemProvider(new WidgetADMoreProvider());
        addItemProvider(new WidgetBannerProvider());
        addItemProvider(new WidgetNoticeProvider());
        addItemProvider(new WidgetsTopNavProvider());
        addItemProvider(new WidgetProjectProvider());
        addItemProvider(new WidgetSdhProvider());
        addItemProvider(new WidgetSdhSubscribeProvider());
        addItemProvider(new WidgetReporterProvider());
        addItemProvider(new WidgetThinkTankProvider());
        addItemProvider(new WidgetLeaderProvider());
        addItemProvider(new WidgetPoliticsProvider());
        addItemProvider(new WidgetSportProvider());
        addItemProvider(new WidgetNewsTextProvider());
        addItemProvider(new WidgetNewsBigImageProvider());
        addItemProvider(new WidgetBigImageProvider());
        addItemProvider(new WidgetNewsOneImageProvider());
        addItemProvider(new WidgetOneImageProvider());
        addItemProvider(new WidgetDateProvider());
        addItemProvider(new WidgetTimelineNewsProvider());
        addItemProvider(new WidgetTimeAxisProvider());
        addItemProvider(new WidgetNewsThreeImageProvider());
        addItemProvider(new WidgetNewsVideoProvider());
        addItemProvider(new WidgetNewsListVideoProvider());
        addItemProvider(new WidgetTvProvider());
        addItemProvider(new WidgetRadioProvider());
        addItemProvider(new WidgetCivilizationProvider());
        addItemProvider(new WidgetZuiShiPinProvider());
        addItemProvider(new WidgetPaikeProvider());
        addItemProvider(new WidgetAskPoliticalProvider());
        addItemProvider(new WidgetProjectGroupProvider());
        addItemProvider(new WidgetCityProvider());
        addItemProvider(new WidgetBannerVideoProvider());
        addItemProvider(new WidgetPoliticsNetProvider());
        addItemProvider(new WidgetJournaFireProvider());

        addItemProvider(new WidgetTextMoreProvider());
        addItemProvider(new WidgetLiveProvider());
        addItemProvider(new WidgetLiveListProvider());
        addItemProvider(new WidgetNewsSDHProvider());

        addItemProvider(new WidgetWeatherAndCityProvider());
        addItemProvider(new WidgetAdImgProvider());
        addItemProvider(new WidgetTwoLinesNoticeProvider());
        addItemProvider(new WidgetLiveVerticalDetailProvider());
        addItemProvider(new WidgetMedalProvider());
        addItemProvider(new WidgetProject2Provider());
        addItemProvider(new WidgetNewsLeftImageProvider());
        addItemProvider(new WidgetCommunityProvider());
        addItemProvider(new WidgetEduProvider());
        addItemProvider(new WidgetExposeProvider());
        addItemProvider(new WidgetNullProvider());
        addItemProvider(new WidgetWaterFallImageProvider());
        addItemProvider(new WidgetProjectVerticlProvider());
        addItemProvider(new WidgetCardProvider());
        addItemProvider(new WidgetEduHorizontalClassProvider());
        addItemProvider(new WidgetEduBigImageProvider());
        addItemProvider(new WidgetEduVerticalClassProvider());
        addItemProvider(new WidgetEduLeaderProvider());
        addItemProvider(new WidgetEduOneImageProvider());
        addItemProvider(new WidgetEduStudyRankProvider());
        addItemProvider(new WidgetsNavFourProvider());
        addItemProvider(new WidgetImgSlideNewsProvider());
        addItemProvider(new WidgetSeaEcoNumProvider());
        addItemProvider(new WidgetLiveListBottomTitleProvider());
        addItemProvider(new WidgetSeaEcoNumProvider_ship());

    }

    /**
     * Typed to CommonNewsBean, so lists diffed through this callback must hold CommonNewsBean
     * instances, while getItemType only needs CommonNewsDelegate.
     */
    final DiffUtil.ItemCallback<CommonNewsBean> itemCallback = new DiffUtil.ItemCallback<CommonNewsBean>() {

        @Override
        public boolean areItemsTheSame(@NonNull CommonNewsBean oldItem, @NonNull CommonNewsBean newItem) {
            String oldId = oldItem.getCommonNewsItemID();
            String newId = newItem.getCommonNewsItemID();
            // Identity is the ID alone: the old item's ID must be non-null because equals is
            // called on it, while a null new ID just yields false; two beans with the same ID but
            // different types count as one row, and areContentsTheSame then decides whether it is
            // rebound.
            return oldId.equals(newId);
        }

        // The beans have no equals(), so their JSON is compared: a row whose text, images or
        // counts changed is rebound.
        @Override
        public boolean areContentsTheSame(@NonNull CommonNewsBean oldItem, @NonNull CommonNewsBean newItem) {
            // Gson writes one class's fields in a fixed order, so beans with equal field values
            // give equal strings; the raw items payload is serialized too, so a change inside the
            // nested list also triggers a rebind. Both beans are serialized on every call.
            return GsonUtils.toJson(oldItem).equals(GsonUtils.toJson(newItem));
        }
    };

    @Override
    protected int getItemType(@NotNull List data, int position) {
        // For example, a bean whose type is "article-2" yields TYPE_THREE_IAMGE_NEWS here, and the
        // row goes to the provider registered for that value.
        return ((CommonNewsDelegate) data.get(position)).getCommonNewsItemType();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class unchanged; removing this override alters nothing.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the slot, not the bean: after row 0 is removed, the bean formerly at position
        // 4 reports ID 3. Row identity for diffing comes from itemCallback instead.
        return position;
    }
}
