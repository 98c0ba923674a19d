package com.belbevik.component_users;

import static com.belbevik.component_users.UsersTestHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_login.LoginAty;
import com.belbevik.component_users.adapter.MyConfigAdapter;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.sd.AppHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J1 Me tab: MeFragment, hosted in an activity of the app, shows the signed-in user and the menu
 * the server configures; signed out, its header sends the user to /login/login.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * commitNow makes the fragment's view exist before it is read; the host activity has no layout
     * of its own.
     */
    private RecyclerView open() {
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        MeFragment fragment = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void j1_showsTheSignedInUserAndTheServerMenu() {
        // Stores user 1001 in the database and on BaseApp, so the header can show its nickname.
        UsersTestHost.signIn();
        RecyclerView list = open();
        AppHost.await(() -> shows(list, "我的卡券"));
        assertTrue(shows(list, "本地读者"));
        // the rows below the screen are in the adapter: the "login" and "show" entries, not "priv"
        List<String> titles = new ArrayList<>();
        // The adapter's data holds every row, including those not laid out below the screen, which
        // the view search above cannot reach.
        for (UserConfigEntity row : ((MyConfigAdapter) list.getAdapter()).getData()) {
            titles.add(row.getTitle());
        }
        assertTrue(titles.contains("意见反馈") && titles.contains("填写邀请码"));
        assertFalse(titles.contains("核销记录"));
    }

    @Test
    public void j1_signedOutHeaderOpensLogin() {
        // Only the stored users are removed here, so the header shows the signed-out state.
        UserDatabase.getInstance().getUserDao().deleteAll();
        RecyclerView list = open();
        AppHost.await(() -> list.getChildCount() > 0);
        assertTrue(shows(list, "未登录"));
        // The header is the list's first laid-out child.
        list.getChildAt(0).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAty.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void j12_inviteCodeIsTakenOnce() {
        UsersTestHost.signIn();
        JsonObject inviter = JsonParser.parseString("{\"id\":1003,\"nickname\":\"老用户\",\"token\":\"tk-1003\",\"invite_code\":\"B1003\"}").getAsJsonObject();
        JsonObject me = null;
        // The edits are made while holding the data object's monitor; the inviter 1003 is added
        // and user 1001 gets has_set_invite 0 and no invited_by, so it can take a code.
        synchronized (UsersTestHost.data()) {
            UsersTestHost.data().getAsJsonArray("users").add(inviter);
            for (JsonElement u : UsersTestHost.data().getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("id").getAsInt() == 1001) me = u.getAsJsonObject();
            }
            me.addProperty("has_set_invite", 0);
            me.remove("invited_by");
        }
        // Copied to a local that is effectively final so the lambda below can capture it.
        JsonObject user = me;
        RecyclerView list = open();
        // Waits for more than 10 rows; the test expects the last row to be the invite-code row.
        AppHost.await(() -> list.getAdapter().getItemCount() > 10);
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolling brings the last row on screen, so it gets a view holder to type into.
        list.scrollToPosition(last);
        AppHost.await(() -> list.findViewHolderForAdapterPosition(last) != null);
        View row = list.findViewHolderForAdapterPosition(last).itemView;
        ((EditText) row.findViewById(R.id.txt_code)).setText("B1003");
        row.findViewById(R.id.txt_submit).performClick();
        // The check reads the server's user object, not the screen, so it passes once the server
        // has stored the inviter's id.
        AppHost.await(() -> user.has("invited_by"));
        assertEquals("1003", user.get("invited_by").getAsString());

        // another user's code is refused afterwards: the inviter stays (the refusal shows nothing)
        synchronized (UsersTestHost.data()) {
            // User 1004 owns code C1004, so the refusal can only come from 1001 already having an
            // inviter and not from an unknown code.
            UsersTestHost.data().getAsJsonArray("users").add(JsonParser.parseString("{\"id\":1004,\"token\":\"tk-1004\",\"invite_code\":\"C1004\"}"));
        }
        ((EditText) row.findViewById(R.id.txt_code)).setText("C1004");
        row.findViewById(R.id.txt_submit).performClick();
        // The refusal changes nothing on screen to wait for, so the test waits one second of wall
        // time and then checks that invited_by is still 1003.
        long answered = System.currentTimeMillis() + 1000;
        AppHost.await(() -> System.currentTimeMillis() > answered);
        assertEquals("1003", user.get("invited_by").getAsString());
    }
}
