/*
 * Exercises Room DAOs directly, without screens. Each test inserts rows, reads them back through
 * the DAO queries, updates and deletes them. It checks the ordering, filtering and replace
 * behaviour those queries show. The record and channel helpers fill in the fields each entity
 * needs, with type fixed to article.
 */
package com.belbevik.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelDao;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.channeldao.ChildrenDate;
import com.belbevik.core.channeldao.TopCacheDao;
import com.belbevik.core.channeldao.TopCacheData;
import com.belbevik.core.channeldao.TopDatabase;
import com.belbevik.core.entity.BrowseRecordEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.search.histroydao.HistoryDao;
import com.belbevik.search.histroydao.HistoryData;
import com.belbevik.search.histroydao.HistoryDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's Room databases, through their checked-in DAOs: the signed-in user and browse history,
 * the channel list with its top-of-channel cache, and the search history. Each test starts with
 * the app's new databases, as a new process does (AppHost).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    @Test
    public void userAndBrowseRecordsAreKept() {
        // deleteAll first, so queryUser sees only the user inserted here.
        UserDao users = UserDatabase.getInstance().getUserDao();
        users.deleteAll();
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("tk-1001");
        user.setNickname("本地读者");
        user.setNeedPassword(true);
        user.setMenu(Arrays.asList("invite", "score"));
        users.insertUsers(user);
        // Inserting the same id again with a new nickname replaces the row, as the read-back
        // shows, instead of failing or adding a second user.
        user.setNickname("改了名");
        users.insertUsers(user);

        UserEntity read = users.queryUser();
        assertEquals(1001, read.getId());
        assertEquals("tk-1001", read.getToken());
        assertEquals("改了名", read.getNickname());
        assertTrue(read.isNeedPassword());
        // The list-valued menu reads back equal, in the same order.
        assertEquals(Arrays.asList("invite", "score"), read.getMenu());
        users.deleteAll();
        assertNull(users.queryUser());

        BrowseRecordDao records = UserDatabase.getInstance().getRecordDao();
        // Article 101 is inserted again with the later time 300. The list still holds two rows,
        // with 101 first at time 300, so a repeated article replaces its record and the later
        // record comes first.
        records.insert(record("101", 100), record("102", 200));
        records.insert(record("101", 300));
        List<BrowseRecordEntity> list = records.query();
        assertEquals(2, list.size());
        assertEquals("101", list.get(0).getArticleId());
        assertEquals(300, list.get(0).getBrowse_time());
        // Deleting the queried list empties the table.
        records.delete(list);
        assertTrue(records.query().isEmpty());
    }

    @Test
    public void channelsAndTheirCacheRoundTrip() {
        ChannelDao channels = AppDatabase.getInstance().ChannelDao();
        // recommend has position 1, is liked and has lock 1; local has position 0, is not liked
        // and has lock 0.
        ChannelData recommend = channel("1", 1, "推荐", true, 1);
        // The children are parsed with a TypeToken, since a class literal cannot name a generic
        // List type.
        recommend.setChildren(new Gson().fromJson("[{\"id\":\"11\",\"type\":\"article\",\"catename\":\"要闻\"}]",
                new TypeToken<List<ChildrenDate>>() {
                }.getType()));
        ChannelData local = channel("2", 0, "本地", false, 0);
        channels.insertAll(recommend, local);

        // getAll returns id 2 before id 1, following positions 0 then 1.
        List<ChannelData> all = channels.getAll();
        assertEquals("2", all.get(0).getId());
        assertEquals("1", all.get(1).getId());
        assertEquals("要闻", all.get(1).getChildren().get(0).getCatename());
        assertEquals(1, channels.loadAllIsLike(true).size());
        // loadAllIsLock(true) matches the channel built with lock 1.
        assertEquals("1", channels.loadAllIsLock(true).get(0).getId());
        assertEquals("本地", channels.findChannelById("2").getCatename());

        local.setLike(true);
        // Once upDate marks local as liked, both channels match loadAllIsLike(true).
        channels.upDate(local);
        assertEquals(2, channels.loadAllIsLike(true).size());
        channels.delete(recommend);
        assertNull(channels.findChannelById("1"));

        TopCacheDao cache = TopDatabase.getInstance().topCacheDao();
        // upDate with the same param replaces the body, and an unknown param gives null.
        cache.insertTopCacheData(new TopCacheData("article-1", "{\"infos\":[]}"));
        cache.upDateTopCache(new TopCacheData("article-1", "{\"infos\":[1]}"));
        assertEquals("{\"infos\":[1]}", cache.findTopCacheDataByParam("article-1").getBody());
        assertNull(cache.findTopCacheDataByParam("article-2"));
    }

    @Test
    public void searchHistoryComesBackNewestFirst() {
        HistoryDao history = HistoryDatabase.getInstance().getHistoryDao();
        // Three keywords go in and two come back: the empty one is left out of loadAllByPosition,
        // and position 1 sorts before 0.
        history.insert(new HistoryData(0, "公园"), new HistoryData(1, "公交"), new HistoryData(2, ""));
        List<HistoryData> list = history.loadAllByPosition();
        assertEquals(2, list.size());
        assertEquals("公交", list.get(0).getKeyWord());

        HistoryData park = history.findHistoryByKeyWord("公园");
        // Moving 公园 to position 3, above 公交's position 1, brings it to the front.
        park.setPosition(3);
        history.upDate(park);
        assertEquals("公园", history.loadAllByPosition().get(0).getKeyWord());
        history.delete(park);
        assertNull(history.findHistoryByKeyWord("公园"));
        // getAll still has rows after 公园 is deleted.
        assertFalse(history.getAll().isEmpty());
    }

    /**
     * Builds a browse record with type article and a title derived from the id.
     */
    private static BrowseRecordEntity record(String id, long time) {
        BrowseRecordEntity record = new BrowseRecordEntity();
        record.setArticleId(id);
        record.setType("article");
        record.setTitle("文章" + id);
        record.setBrowse_time(time);
        return record;
    }

    /**
     * The constructor takes the position and the name (read back as catename); id, like, lock and
     * type are set afterwards.
     */
    private static ChannelData channel(String id, int position, String name, boolean like, int lock) {
        ChannelData channel = new ChannelData(position, name);
        channel.setId(id);
        channel.setLike(like);
        channel.setLock(lock);
        channel.setType("article");
        return channel;
    }
}
