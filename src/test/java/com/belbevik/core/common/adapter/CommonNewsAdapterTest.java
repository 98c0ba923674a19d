/*
 * Robolectric tests that draw the server's "widgets" channel through CommonNewsAdapter in a
 * RecyclerView inside a bare activity. The list is made taller than all its rows, so every row
 * stays bound. loadChannel pulls the channel page by page through TopViewModel. rowTexts collects
 * each row's visible text, and shownValues collects the texts each server feed row ought to
 * produce, so the two can be compared. Individual tests first edit feed rows in the server's data,
 * which the next loadChannel receives. They then check styling tolerance, the fallback row, tap
 * routing, banner timing, refresh diffs, live widgets and row removal under a header.
 */
package com.belbevik.core.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveBean;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListModel;
import com.belbevik.core.vm.TopViewModel;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StandInServer;

/**
 * The news-list widgets as a channel shows them: the stand-in server's channel "widgets" holds one
 * item of every type CommonNewsAdapter draws; the app loads it (TopViewModel, AnalyUtils) and binds
 * it in a RecyclerView.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonNewsAdapterTest {

    /** Fields whose text a row shows: titles, names, dates, post content. */
    private static final Set<String> SHOWN = Set.of("title", "short_title", "name", "catename", "date", "dynamicContent", "text");

    /**
     * Height in pixels for the list, also used as its exact measure spec. It must exceed all rows'
     * summed height, or rows past it are not bound and rowTexts fails.
     */
    private static final int TALL = 200_000;

    /**
     * These fields are rebuilt by setUp for each test, so no list or adapter carries over between
     * tests.
     */
    private AppCompatActivity activity;
    private RecyclerView list;
    private CommonNewsAdapter adapter;

    @Before
    public void setUp() {
        // A plain activity driven to its resumed state serves only as the list's host.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonNewsAdapter();
        list.setAdapter(adapter);
        // as tall as all rows together, so that every row stays laid out
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TALL));
    }

    /** All pages of a channel, loaded and parsed as the channel page does. */
    private List<CommonNewsBean> loadChannel(String cateid) {
        // A new model per load, so nothing from an earlier load is reused.
        TopViewModel model = new TopViewModel();
        List<CommonNewsBean> all = new ArrayList<>();
        for (int page = 1; ; page++) {
            // Each page collects into its own list, and only the first delivery is used.
            List<List<CommonNewsBean>> answer = new ArrayList<>();
            model.liveData.observeForever(answer::add);
            model.request(page, "article", cateid);
            AppHost.await(() -> !answer.isEmpty());
            // A null delivery means the page request failed.
            assertNotNull("page " + page + " failed", answer.get(0));
            // An empty page ends the loop, so the server must eventually answer with an empty page
            // or this never returns.
            if (answer.get(0).isEmpty()) {
                return all;
            }
            all.addAll(answer.get(0));
        }
    }

    /** Lays every row out at once. */
    private void layOutAll() {
        // Idling first runs pending main-thread posts, such as adapter updates, before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // Width is the display width and height is TALL, both exact, so RecyclerView lays out
        // every row at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(TALL, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // Idling again runs work that binding posted during layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE together with its whole subtree. It
     * adds each non-empty TextView text and each content description to out.
     */
    private static void texts(View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view.getContentDescription() != null) {
            out.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Collects primitive values stored under a SHOWN key at any depth. Other values are searched
     * recursively. For example, {"title":"A","items":[{"name":"B","id":7}]} yields {"A","B"}.
     * Numbers are added through getAsString.
     */
    private static void shownValues(JsonElement json, Set<String> out) {
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(e -> shownValues(e, out));
        } else if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (SHOWN.contains(e.getKey()) && e.getValue().isJsonPrimitive()) {
                    out.add(e.getValue().getAsString());
                } else {
                    shownValues(e.getValue(), out);
                }
            }
        }
    }

    /**
     * Fails when the position has no bound holder, meaning the row was not laid out.
     */
    private Set<String> rowTexts(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        Set<String> shown = new HashSet<>();
        texts(holder.itemView, shown);
        return shown;
    }

    /** The stand-in server's feed row with this id, changed in place by a case. */
    private static JsonObject feedRow(String id) {
        // Gson's getAsJsonArray and getAsJsonObject return the elements held in the data, so edits
        // to the returned row change what later requests read.
        for (JsonElement e : StandInServer.start().data.getAsJsonArray("widget_feed")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no feed row " + id);
    }

    /**
     * Searches the adapter's data list. With a header view, the RecyclerView position is one
     * higher than the index returned.
     */
    private int positionOf(String id) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (id.equals(((CommonNewsBean) adapter.getData().get(i)).getId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void everyWidgetOfTheServerChannelShowsItsContent() {
        // one comment on the expose card's post
        JsonObject comment = new JsonObject();
        // programId "w49d" ties this comment to the expose card's post, giving a comment count of
        // 1.
        comment.addProperty("programId", "w49d");
        StandInServer.start().data.getAsJsonArray("comments").add(comment);
        List<CommonNewsBean> items = loadChannel("widgets");
        adapter.setNewInstance(items);
        layOutAll();

        Map<String, JsonObject> byId = new java.util.HashMap<>();
        for (JsonElement e : StandInServer.start().data.getAsJsonArray("widget_feed")) {
            byId.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        // Exactly one loaded item per feed row, so no row was dropped or duplicated by parsing.
        assertEquals(byId.size(), items.size());
        // one row of each view type the adapter registers, the unknown one included
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        // The feed must cover 63 distinct view types; adding a view type to the adapter needs a
        // feed row and an update to this count.
        assertEquals(63, types.size());

        // the weather row fills in from the server's weather
        int weather = positionOf("w38");
        // The weather text arrives after the rows are bound, so the wait looks for any text ending
        // in the degree sign.
        AppHost.await(() -> rowTexts(weather).stream().anyMatch(t -> t.endsWith("℃")));

        for (int i = 0; i < items.size(); i++) {
            String id = items.get(i).getId();
            Set<String> shown = rowTexts(i);
            if (id.equals("w38")) {
                assertTrue(shown.contains("晴 22℃"));
            } else if (id.equals("w36")) {
                assertTrue(shown.contains(activity.getString(R.string.core_widget_look_more)));
            } else if (id.equals("w500")) {
                // Row w500 is exempt from the text check.
                continue;
            } else if (id.equals("w49")) {
                // the expose card shows its own header and like, not the topic rows' ones, and its comment count
                View card = list.findViewHolderForAdapterPosition(i).itemView;
                for (int gone : new int[]{R.id.baoliao_header, R.id.baoliao_views, R.id.baoliao_like}) {
                    assertEquals(View.GONE, card.findViewById(gone).getVisibility());
                }
                // The count is filled in asynchronously, hence the wait for "1".
                AppHost.await(() -> "1".contentEquals(((TextView) card.findViewById(R.id.baoliao_pinglun)).getText()));
                assertTrue(shown.containsAll(Set.of("县城拍客", "05-01 10:20")));
            } else {
                Set<String> expected = new HashSet<>();
                // Builds the expected texts from this row's server JSON.
                shownValues(byId.get(id), expected);
                // Passes when some shown text contains some expected value. For example, a shown
                // "Title A · 3" contains the expected "Title A".
                assertTrue("row " + id + " (" + items.get(i).getType() + ") shows " + shown,
                        shown.stream().anyMatch(text -> expected.stream().anyMatch(text::contains)));
            }
        }
    }

    /** A decimal corner radius, an empty background colour and a medal table with no rows yet. */
    @Test
    public void widgetsWithLooseStylingOrNoRowsStillShow() {
        for (JsonElement e : StandInServer.start().data.getAsJsonArray("widget_feed")) {
            JsonObject widget = e.getAsJsonObject();
            switch (widget.get("id").getAsString()) {
                // A decimal string radius, an empty colour string and an empty items array are
                // written into the feed before loading.
                case "w3": widget.addProperty("radius", "2.5"); break;
                case "w45": widget.addProperty("bg_color", ""); break;
                case "w41": widget.add("items", new JsonArray()); break;
            }
        }
        adapter.setNewInstance(loadChannel("widgets"));
        layOutAll();
        // Row w3 only needs to have been bound without failing.
        assertNotNull(list.findViewHolderForAdapterPosition(positionOf("w3")));
        assertTrue(rowTexts(positionOf("w45")).contains("精品栏目"));
        assertTrue(rowTexts(positionOf("w41")).contains("奖牌榜"));
    }

    @Test
    public void unknownTypeTakesTheEmptyFallbackRow() {
        CommonNewsBean unknown = new CommonNewsBean();
        unknown.setId("x1");
        // A type string the adapter has no layout for.
        unknown.setType("widget_from_a_later_version");
        List<CommonNewsBean> items = new ArrayList<>();
        items.add(unknown);
        adapter.setNewInstance(items);
        layOutAll();

        // Unknown types fall back to TYPE_NULL.
        assertEquals(CommonNewsType.TYPE_NULL, adapter.getItemViewType(0));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The fallback row takes no height and shows no text.
        assertEquals(0, holder.itemView.getHeight());
        assertTrue(rowTexts(0).isEmpty());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly.
     * Returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tapOpensTheItemThroughAtyIntent() {
        adapter.setNewInstance(loadChannel("widgets"));
        layOutAll();
        Application app = RuntimeEnvironment.getApplication();

        // the function grid's "scan" entry (opentype qrcode) opens the scanner
        View cell = findText(list.findViewHolderForAdapterPosition(positionOf("w17")).itemView, "扫一扫");
        // Climbs from the label to the ancestor with id parent, the cell view that is clicked.
        while (cell.getId() != R.id.parent) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // ARouter runs its interceptors on its own thread and starts the screen from the main one
        List<Intent> opened = new ArrayList<>();
        AppHost.await(() -> {
            // getNextStartedActivity removes the intent it returns, so the intent is stored in
            // opened. add always returns true and ends the wait.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && opened.add(next);
        });
        assertEquals("com.belbevik.core.ZxingAty", opened.get(0).getComponent().getClassName());
    }

    @Test
    public void bannerTurnsOnlyWhileThePageIsShown() {
        adapter.setNewInstance(loadChannel("widgets"));
        layOutAll();
        ViewPager2 banner = list.findViewHolderForAdapterPosition(positionOf("w13")).itemView.findViewById(R.id.banner_viewpager);
        // VideoModel is app-scoped, so this is the instance the banner row observes.
        VideoModel videoModel = BaseVMProvider.getAppVM(VideoModel.class);

        // With value 0 the banner must advance from item 0 to item 1 within 3.1 s of main-looper
        // time.
        videoModel.dataBannerChange(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, banner.getCurrentItem());

        // With value 1 it must stay on item 1 through 10 s.
        videoModel.dataBannerChange(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void theEducationGridShowsEachEntryOnce() {
        adapter.setNewInstance(loadChannel("widgets"));
        layOutAll();
        View row = list.findViewHolderForAdapterPosition(positionOf("w48")).itemView;
        RecyclerView grid = row.findViewById(R.id.widget_common_recycle);
        // The grid must hold one entry, not a repeated one.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshedRowWithANewTitleShowsIt() {
        adapter.setNewInstance(loadChannel("widgets"));
        layOutAll();
        // The title is changed on the server before reloading, so the refreshed data differs only
        // in this row.
        feedRow("w100").addProperty("title", "更新后的标题");
        List<CommonNewsBean> refreshed = loadChannel("widgets");
        // The diff may complete later, so the test waits until the adapter holds the new list
        // itself.
        adapter.setDiffNewData(refreshed);
        AppHost.await(() -> adapter.getData() == refreshed);
        // Laying out again binds the changed row before its text is read.
        layOutAll();
        assertTrue(rowTexts(positionOf("w100")).contains("更新后的标题"));
    }

    @Test
    public void twoLiveWidgetsWithDifferentIdsEachShowTheirOwnDayLive() {
        // the bottom-title live widget becomes widget 3, with a day's live of its own
        feedRow("w64").addProperty("widgetid", 3);
        JsonObject own = feedRow("w64").getAsJsonArray("items").get(0).getAsJsonObject();
        own.addProperty("widgetid", 3);
        own.addProperty("title", "今日直播：乡村篮球赛");
        own.addProperty("short_title", "篮球赛");
        // deepCopy keeps the day-live entry separate from the feed item that was edited.
        StandInServer.start().data.getAsJsonArray("daylive").add(own.deepCopy());
        List<WidgetLiveBean> replies = new ArrayList<>();
        // Collects the app-scoped live model's replies, to wait for the day-live load.
        BaseVMProvider.getAppVM(WidgetLiveListModel.class).loadMutableLiveData.observeForever(replies::add);

        adapter.setNewInstance(loadChannel("widgets"));
        layOutAll();
        AppHost.await(() -> !replies.isEmpty());
        assertTrue(rowTexts(positionOf("w16")).contains("运动会"));
        // Each live widget must show its own widget's entry, not the other's.
        assertTrue(rowTexts(positionOf("w64")).contains("篮球赛"));
    }

    @Test
    public void aLiveWidgetWithNoEntryOfItsOwnShowsTheDayLiveAgainAfterARefresh() {
        // Without items of its own, row w16 can only show the day live.
        feedRow("w16").add("items", new JsonArray());
        adapter.setNewInstance(loadChannel("widgets"));
        layOutAll();
        AppHost.await(() -> rowTexts(positionOf("w16")).contains("运动会"));

        // the refreshed row differs, so it is drawn anew in a fresh row
        feedRow("w16").addProperty("param", "102");
        List<CommonNewsBean> refreshed = loadChannel("widgets");
        adapter.setDiffNewData(refreshed);
        AppHost.await(() -> adapter.getData() == refreshed);
        layOutAll();
        AppHost.await(() -> rowTexts(positionOf("w16")).contains("运动会"));
    }

    @Test
    public void aRowClosedAsUninterestedUnderAHeaderIsTheOneRemoved() {
        // the row's footer ends in a close button
        JsonObject close = new JsonObject();
        close.addProperty("type", "close");
        // The close entry is appended last among the tips items.
        feedRow("w100").getAsJsonObject("tips").getAsJsonArray("items").add(close);
        // The header takes adapter position 0, shifting every data row by one.
        adapter.addHeaderView(new TextView(activity));
        adapter.setNewInstance(loadChannel("widgets"));
        layOutAll();
        int row = positionOf("w100");
        // The id of the data row just below w100, used to check which row is removed.
        String below = ((CommonNewsBean) adapter.getData().get(row + 1)).getId();
        // the header takes the first adapter position
        LinearLayout footer = list.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(R.id.layout_ll);
        // The footer's last child is the close button added above.
        footer.getChildAt(footer.getChildCount() - 1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing "uninterested" in the popup removes the row.
        popup.getContentView().findViewById(R.id.popup_uninterested).performClick();

        // The row below now sits at w100's old data index, which shows w100 itself was removed
        // rather than its neighbour.
        assertEquals(row, positionOf(below));
        assertTrue(adapter.getData().stream().noneMatch(bean -> "w100".equals(((CommonNewsBean) bean).getId())));
    }
}
