/*
 * Hosts ArticleTabFragment in a bare BaseAty with the type and param arguments it expects. It then
 * waits on the RecyclerView or the state pages to check what a category loads. The loading notice
 * is present at once after commitNow and is gone once the list fills or the empty page shows. A
 * local recursive shows helper searches the view tree for a TextView with exactly the given text.
 */
package com.belbevik.core.fgm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseAty;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * B6 single-category list: the article page (/core/news), in an activity on BaseAty, shows the
 * loading page, then the category's articles from the server, or the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTabFragmentTest {

    /** As FragmentPagerAdapter opens it: type and param as the route's arguments. */
    private View open(String cateid) {
        // setup brings the activity to resumed, and commitNow attaches the fragment synchronously,
        // so getView is non-null on return.
        BaseAty host = Robolectric.buildActivity(BaseAty.class).setup().get();
        ArticleTabFragment fragment = new ArticleTabFragment();
        Bundle args = new Bundle();
        args.putString("type", "article");
        args.putString("param", cateid);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void categoryLoadsThenShowsItsArticles() {
        View page = open("2");
        assertNotNull(page.findViewById(R.id.txt_loading_notice));

        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits for both two adapter items and two laid-out children, since shows walks only views
        // that exist.
        AppHost.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertNull(page.findViewById(R.id.txt_loading_notice));
        assertTrue(shows(list, "本地：早市搬迁新址"));
    }

    @Test
    public void categoryWithoutArticlesShowsTheEmptyPage() {
        View page = open("9");
        // The empty notice is awaited, and by then the loading notice is gone.
        AppHost.await(() -> page.findViewById(R.id.txt_empty_notice) != null);
        assertNull(page.findViewById(R.id.txt_loading_notice));
    }

    /**
     * Depth-first search: returns true on the first TextView whose text equals the given text
     * exactly, and false once every child is checked.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
