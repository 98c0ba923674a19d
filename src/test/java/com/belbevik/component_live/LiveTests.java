package com.belbevik.component_live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.sd.AppHost;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the live tests share: waiting while the main looper's clock runs (BaseFragment loads its
 * data 280 ms after its first resume), signing in and finding a view by its text.
 */
public final class LiveTests {

    private LiveTests() {
    }

    /**
     * Each poll advances the paused main looper by 100 ms. Delayed posts, such as the 280 ms first
     * load, can then run. Without this, a wait on the frozen clock would never see them.
     */
    public static void await(BooleanSupplier done) {
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Signs in the seed's reader 1001 (token tk-1001), a reporter of live 101, for this test's app only. */
    public static void signIn() {
        UserEntity user = new UserEntity();
        user.setId(1001);
        user.setToken("tk-1001");
        user.setNickname("本地读者");
        BaseApp.getInstance().setUserEntity(user);
    }

    /** The text of the latest toast (utilcode's ToastUtils shows its text in a view of its own). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // This covers both no toast and a toast without a view of its own. Either way the shadow's
        // recorded text is returned, which is null when no toast was shown.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A toast with its own view keeps the text under android.R.id.message. A view without that
        // id yields null.
        TextView message = toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. Returns null when
     * nothing matches. contentEquals compares characters only, so styled text still matches.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
