/*
 * Holds one feed entry's widget data inherited from CommonWidgetBean plus a raw items payload, and
 * exposes it to CommonNewsAdapter through CommonNewsDelegate. getCommonNewsItemType turns the
 * server's type string into the integer view type that selects the row's provider, and
 * getCommonNewsItemID supplies the inherited ID used for diff matching. The nested items stay
 * untyped and are converted to a requested element class only when getItems is called.
 */
package com.belbevik.core.common.adapter;

import com.belbevik.core.util.GsonTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻 返回参数体
 */
public class CommonNewsBean extends CommonWidgetBean
		implements CommonNewsDelegate {

	/**
	 * Declared as Object so one bean can carry lists of any element type; nothing converts it on
	 * assignment.
	 */
	private Object items;

	/**
	 * Maps the server-side type string to the view type of the item provider.
	 */
	@Override
	public int getCommonNewsItemType() {
		// Matching is exact and case-sensitive, and a null type throws NullPointerException from
		// the String switch. Several strings share one result: "article", "video", "article-0" and
		// "article-100" all give TYPE_ONE_IAMGE_NEWS.
		switch (getType()) {
			case "article" :
			case "video" :
			case "article-0" :
			case "article-100" :
				return CommonNewsType.TYPE_ONE_IAMGE_NEWS;
			case "article-1" :
				return CommonNewsType.TYPE_BIG_IAMGE_NEWS;
			case "article-2" :
				return CommonNewsType.TYPE_THREE_IAMGE_NEWS;
			case "article-3" :
				return CommonNewsType.TYPE_VEDIO_NEWS;
			case "article-4" :
				return CommonNewsType.TYPE_LIST_VEDIO_NEWS;
			case "article-5" :
				return CommonNewsType.TYPE_TEXT_NEWS;
			case "article-6" :
				return CommonNewsType.TYPE_ONE_IAMGE_LINYI;
			// Only suffixes 0 to 5 are listed; "article-timeline-6" falls through to TYPE_NULL.
			case "article-timeline-0" :
			case "article-timeline-1" :
			case "article-timeline-2" :
			case "article-timeline-3" :
			case "article-timeline-4" :
			case "article-timeline-5" :
				return CommonNewsType.TYPE_TIMELINE_NEWS;

			case "widget_slide_video" :
				return CommonNewsType.TYPE_WIDGET_SLIDE_VIDEO;
			case "widget_slide_img" :
				return CommonNewsType.TYPE_WIDGET_SLIDE_IMG;

			case "widget_slide_img_word" :
				return CommonNewsType.TYPE_SLIDE_IMG_WORD;

			case "widget_bulletin" :
				return CommonNewsType.TYPE_WIDGET_BULLETIN;

			case "widget_bulletin_two" :
				return CommonNewsType.TYPE_WIDGET_BULLETIN_TWO;
			case "city_weather" :
				return CommonNewsType.TYPE_CITY_WEATHER;

			case "special" :
				return CommonNewsType.TYPE_TEXT_ZT;

			case "widget_subjects" :
				return CommonNewsType.TYPE_WIDGET_SUBJECTS;
			case "widget_subjects_group" :
				return CommonNewsType.TYPE_WIDGET_SUBJECTS_GROUP;
			case "widget_subs_lists" :
			// An article type shares the subscription-list view type here, so "article-101" and
			// "widget_subs_lists" get the same provider.
			case "article-101" :
				return CommonNewsType.TYPE_SUB_LIST;
			case "widget_subs_one" :
				return CommonNewsType.TYPE_WIDGET_SUBS_ONE;
			case "widget_subs_three" :
				return CommonNewsType.TYPE_WIDGET_SUBS_THREE;
			case "widget_subs_four" :
				return CommonNewsType.TYPE_WIDGET_SUBS_FOUR;
			case "widget_subs_five" :
				return CommonNewsType.TYPE_WIDGET_SUBS_FIVE;
			case "widget_subs_six" :
				return CommonNewsType.TYPE_WIDGET_SUBS_SIX;

			case "osps_activity" :
				return CommonNewsType.TYPE_OSPS_ACTIVITY;
			case "osps_govask":
				return CommonNewsType.TYPE_OSPS_GOVASK;
			case "osps_department" :
				return CommonNewsType.TYPE_OSPS_DEPARTMENT;

			case "radio" :
				return CommonNewsType.TYPE_RADIO;
			case "ad" :
				return CommonNewsType.TYPE_AD;
			case "img_ad" :
				return CommonNewsType.TYPE_IMG_AD;
			case "widget_functions" :
				return CommonNewsType.TYPE_WIDGET_FUNCTIONS;
			case "widget_common_two" :
				return CommonNewsType.TYPE_WIDGET_COMMON_TWO;
			case "widget_common_three" :
				return CommonNewsType.TYPE_WIDGET_COMMON_THREE;
			case "circle" :
				return CommonNewsType.TYPE_QUANZI;

			case "snapshot" :
				return CommonNewsType.TYPE_SNAPSHOT;
			case "chuangqi_live" :
				return CommonNewsType.TYPE_CHUANGQI_LIVE;
			case "widget_dayLive" :
				return CommonNewsType.TYPE_WIDGET_DAYLIVE;
			case "widget_discussion" :
				return CommonNewsType.TYPE_JOURNA_FIRE;
			case "widget_govask" :
				return CommonNewsType.TYPE_POLITICS_NET;
			case "widget_live_horizontal" :
				return CommonNewsType.TYPE_COMMON_HORIZONTAL_LIVE;
			case "widget_live_vertical" :
				return CommonNewsType.TYPE_COMMON_VERTICAL_LIVE;
			case "widget_subjects_vertical" :
				// Returned as a bare literal, not a CommonNewsType constant, so it selects a
				// provider only while some registered provider declares that same value.
				return 51;
			case "widget_subjects_scrollext" :
				return CommonNewsType.TYPE_WIDGET_SUBJECTS2;
			case "widget_subjects_groupext" :
				return CommonNewsType.TYPE_LEFT_IAMGE_NEWS;
			case "widget_time_line" :
				return CommonNewsType.TYPE_TIMELINE;
			case "widget_progress_rank" :
				return CommonNewsType.TYPE_SEA_ECONUM2;
			case "widget_day" :
				return CommonNewsType.TYPE_TIMELINE_NEWS_DATE;
			case "widget_medal_list" :
				return CommonNewsType.TYPE_WIDGET_MEDAL;
            case "tv" :
				return CommonNewsType.TYPE_TV;

			case "paike" :
				return CommonNewsType.TYPE_PAIKE;

			case "widget_functions_four" :
				return CommonNewsType.TYPE_FUNCTIONS_FOUR;

			case "widget_dayLive_bottom_title" :
				return CommonNewsType.TYPE_WIDGET_DAYLIVE_BOTTOM;

			case "widget_more" :
				return CommonNewsType.TYPE_TEXT_MORE;
			case "widget_course_scroll" :
				return CommonNewsType.TYPE_EDU_CLASS;
			case "widget_course_card" :
				return CommonNewsType.TYPE_EDU_VERTICAL;
			case "widget_edu_study" :
				return CommonNewsType.TYPE_EDU_STUDY;
			case "widget_big_list" :
				return CommonNewsType.TYPE_EDU_BIGIMAGE;
			case "widget_course_list" :
				return CommonNewsType.TYPE_EDU_ONEIMAGE;
			case "widget_lecturer" :
				return CommonNewsType.TYPE_EDU_LEADER;
			case "widget_edu_classify" :
				return CommonNewsType.TYPE_EDU;
			case "widget_grid" :
				return CommonNewsType.TYPE_WATER_IMAGE;
			case "widget_expose_classify" :
				return CommonNewsType.TYPE_EXPOSE;
			case "widget_card" :
				return CommonNewsType.TYPE_CARD;
			case "widget_index_rank" :
				return CommonNewsType.TYPE_SEA_ECONUM;

            default:
				// Any string without a case, such as "article-7" or "widget_daylive" in lower
				// case, maps to TYPE_NULL rather than failing.
				return CommonNewsType.TYPE_NULL;
		}
	}

	@Override
	public String getCommonNewsItemID() {
		// The adapter's areItemsTheSame calls equals on this value, so it must be non-null for
		// beans already shown in the list.
		return getId();
	}

	public <T> List<T> getItems(Class<T> cls) {
		// Passes the stored value and the target class to GsonTransform on every call; no result
		// is cached, so repeated calls repeat the conversion.
		return GsonTransform.performTransform(items, cls);
	}

	public void setItems(ArrayList<Object> items) {
		// Keeps the caller's list reference itself, so later changes to that list show through
		// getItems and getPrivateItems.
		this.items = items;
	}

	public Object getPrivateItems() {
		// Returns the stored value as is, without going through GsonTransform.
		return items;
	}

}
