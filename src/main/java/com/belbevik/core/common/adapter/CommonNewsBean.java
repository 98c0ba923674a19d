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
	 * Kept as an untyped Object so one field can hold whatever list each widget type sends. It is
	 * converted per widget type in getItems.
	 */
	private Object items;

	/**
	 * Maps the server-side type string to the view type of the item provider.
	 */
	@Override
	public int getCommonNewsItemType() {
		// The strings are matched exactly and are case-sensitive. A null type from getType()
		// throws NullPointerException in this switch.
		switch (getType()) {
			// Several server types share code 100 and are drawn by the same provider. Where codes
			// are not in sequence, such as "article-6" giving 107, the numbers are kept as they
			// appear because the providers depend on them.
			case "article" :
			case "video" :
			case "article-0" :
			case "article-100" :
				return 100;
			case "article-1" :
				return 101;
			case "article-2" :
				return 102;
			case "article-3" :
				return 103;
			case "article-4" :
				return 104;
			case "article-5" :
				return 105;
			case "article-6" :
				return 107;
			// All six timeline variants collapse to 1100, so they render identically.
			case "article-timeline-0" :
			case "article-timeline-1" :
			case "article-timeline-2" :
			case "article-timeline-3" :
			case "article-timeline-4" :
			case "article-timeline-5" :
				return 1100;

			case "widget_slide_video" :
				return 12;
			case "widget_slide_img" :
				return 13;

			case "widget_slide_img_word" :
				return 62;

			case "widget_bulletin" :
				return 14;

			case "widget_bulletin_two" :
				return 40;
			case "city_weather" :
				return 38;

			case "special" :
				return 106;

			case "widget_subjects" :
				return 20;
			case "widget_subjects_group" :
				return 21;
			case "widget_subs_lists" :
			// "article-101" is grouped with "widget_subs_lists" under 37, not with the other
			// article codes.
			case "article-101" :
				return 37;
			case "widget_subs_one" :
				return 22;
			case "widget_subs_three" :
				return 24;
			case "widget_subs_four" :
				return 25;
			case "widget_subs_five" :
				return 26;
			case "widget_subs_six" :
				return 27;

			case "osps_activity" :
				return 31;
			case "osps_govask":
				return 30;
			case "osps_department" :
				return 23;

			case "radio" :
				return 29;
			case "ad" :
				return 3;
			case "img_ad" :
				return 39;
			case "widget_functions" :
				return 17;
			case "widget_common_two" :
				return 18;
			case "widget_common_three" :
				return 19;
			case "circle" :
				return 47;

			case "snapshot" :
				return 9;
			case "chuangqi_live" :
				return 15;
			case "widget_dayLive" :
				return 16;
			case "widget_discussion" :
				return 34;
			case "widget_govask" :
				return 33;
			case "widget_live_horizontal" :
				return 5;
			case "widget_live_vertical" :
				return 6;
			case "widget_subjects_vertical" :
				return 51;
			case "widget_subjects_scrollext" :
				return 45;
			case "widget_subjects_groupext" :
				return 46;
			case "widget_time_line" :
				return 43;
			case "widget_progress_rank" :
				return 65;
			case "widget_day" :
				return 42;
			case "widget_medal_list" :
				return 41;
            case "tv" :
				return 28;

			case "paike" :
				return 10;

			case "widget_functions_four" :
				return 61;

			case "widget_dayLive_bottom_title" :
				return 64;

			case "widget_more" :
				return 36;
			case "widget_course_scroll" :
				return 55;
			case "widget_course_card" :
				return 56;
			case "widget_edu_study" :
				return 54;
			case "widget_big_list" :
				return 57;
			case "widget_course_list" :
				return 58;
			case "widget_lecturer" :
				return 59;
			case "widget_edu_classify" :
				return 48;
			case "widget_grid" :
				return 50;
			case "widget_expose_classify" :
				return 49;
			case "widget_card" :
				return 52;
			case "widget_index_rank" :
				return 63;

            // Any type not listed, including new server values, falls to 500, so an unknown type
            // still gets a view type.
            default:
				return 500;
		}
	}

	@Override
	public String getCommonNewsItemID() {
		return getId();
	}

	/**
	 * Each call converts the raw items again through GsonTransform into a list of cls, so callers
	 * that read it often may want to keep the result.
	 */
	public <T> List<T> getItems(Class<T> cls) {
		return GsonTransform.performTransform(items, cls);
	}

	/**
	 * Only an ArrayList can be set here, but the field itself stays Object.
	 */
	public void setItems(ArrayList<Object> items) {
		this.items = items;
	}

	/**
	 * Returns the unconverted value, for callers that need the raw items without a typed
	 * conversion.
	 */
	public Object getPrivateItems() {
		return items;
	}

}
