package com.belbevik.component_live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.sd.AppHost;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the live tests share: waiting while the main looper's clock runs (BaseFragment loads its
 * data 280 ms after its first resume) and finding a view by its text.
 */
public final class LiveTests {

    private LiveTests() {
    }

    public static void await(BooleanSupplier done) {
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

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
