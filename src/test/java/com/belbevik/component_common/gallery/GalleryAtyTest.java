/*
 * Opens the gallery with three image urls at index 1 and checks that the pager starts there with
 * an index text of position plus one over the count, 2/3. Moving the pager to index 2 turns the
 * text into 3/3.
 */
package com.belbevik.component_common.gallery;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_common.R;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.sd.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.StandInServer;

/** C6 the gallery (/common/gallery): opened at a picture, swiping moves between them. */
@RunWith(RobolectricTestRunner.class)
public class GalleryAtyTest {

    @Test
    public void c6OpensAtTheSecondOfThreePicturesAndSwipes() {
        ArrayList<GalleryImage> images = new ArrayList<>();
        for (String name : new String[]{"a103_1", "a103_2", "a103_3"}) {
            images.add(new GalleryImage(StandInServer.BASE + "/static/" + name + ".png"));
        }
        // The first argument is the index to open at, so 1 is the second picture; AppHost.next
        // returns the started activity.
        AtyIntent.to(1, images);
        GalleryAty aty = AppHost.next(GalleryAty.class);

        ViewPager2 pager = aty.findViewById(R.id.gallery_pager);
        TextView index = aty.findViewById(R.id.gallery_index);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        // The index text changes as soon as the page changes, with no waiting, as the next check
        // relies on.
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
    }
}
