/*
 * Follows an account on the add screen and unfollows it on the my screen, both opened by AtyIntent
 * opentypes. open() builds each screen from its queued Intent and waits until every adapter item
 * has a laid-out row, so follow() can reach the subs_follow button at any position. The user is
 * set inside the test and removed from BaseApp and from the user database afterwards.
 */
package com.belbevik.component_subscibe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_subscibe.rank.RankTitle;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * I4 follow, add and my accounts: an account followed from "add subscriptions" is listed in "my
 * subscriptions", where it can be unfollowed.
 */
@RunWith(RobolectricTestRunner.class)
public class SubsAccountsTest {

    /**
     * Clears both the stored users and the in-memory user, so later tests start signed out.
     */
    @After
    public void signOut() {
        UserDatabase.getInstance().getUserDao().deleteAll();
        BaseApp.getInstance().setUserEntity(null);
    }

    /**
     * The await requires at least one row and exactly as many children as adapter items, meaning
     * every item is laid out.
     */
    private static <T extends BaseAty> RecyclerView open(String openType, Class<T> screen) {
        AtyIntent.to(openType);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T aty = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.await(() -> {
            RecyclerView list = aty.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount();
        });
        return aty.findViewById(R.id.recyclerView);
    }

    private static TextView follow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, a case
        // that open's wait excludes.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.subs_follow);
    }

    @Test
    public void i4_anAccountFollowedFromAddIsListedInMyAccounts() {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("tk-1001");
        BaseApp.getInstance().setUserEntity(user);

        RecyclerView add = open("ga_accounts", AddSubscibeAty.class);
        // The add screen must list these three names in exactly this order.
        assertEquals(List.of("城区发布", "城区交警", "城区教育"), names(add));
        follow(add, 2).performClick();
        // Once the follow takes effect, the button text changes to 已订阅.
        AppHost.await(() -> "已订阅".contentEquals(follow(add, 2).getText()));

        RecyclerView mine = open("ga_myfollows", MySubscibeAty.class);
        // The row is looked up by name, so the test does not depend on the order of the my list.
        int education = names(mine).indexOf("城区教育");
        assertEquals("已订阅", follow(mine, education).getText().toString());
        follow(mine, education).performClick();
        // Unfollowing turns the button text back to 订阅.
        AppHost.await(() -> "订阅".contentEquals(follow(mine, education).getText()));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (RankTitle item : ((SubsAccountAdapter) list.getAdapter()).getData()) {
            names.add(item.getName());
        }
        return names;
    }
}
