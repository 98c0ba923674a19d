package com.belbevik.component_users;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.StandInServer;

/**
 * What the user centre's tests share: the signed-in user 1001 of the stand-in server, opening a
 * screen as its caller does (a route or an AtyIntent open type) and finding text on screen.
 */
public final class UsersTestHost {

    private UsersTestHost() {
    }

    /** Signs in user 1001 as the login screen stores a user. */
    public static void signIn() {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setNickname("本地读者");
        user.setToken("tk-1001");
        user.setMenu(new ArrayList<>());
        // Deleting first leaves user 1001 as the only stored user.
        UserDatabase.getInstance().getUserDao().deleteAll();
        UserDatabase.getInstance().getUserDao().insertUsers(user);
        // The user is also set in memory, where screens read the signed-in user.
        BaseApp.getInstance().setUserEntity(user);
    }

    /** The server's data, to state a test's preconditions and read what the app stored. */
    public static JsonObject data() {
        // Returns the server's own data object, so changes to it alter the server's next answers.
        return StandInServer.start().data;
    }

    /** Runs {@code caller}, which starts a screen, and creates the screen it started. */
    public static <T extends Activity> T open(Class<T> screen, Runnable caller) {
        caller.run();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when caller started a screen other than screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for any TextView whose text contains text.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
