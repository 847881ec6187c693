/*
 * Checks Menu right after Launch.start on the 1080 x 1920 px phone. The first test covers the
 * full-screen flag, the 37 rows and their order, the px layout that fixedsize() computes, the keys
 * written on first launch and bp. The second test reads row 0 as the list laid it out, then
 * scrolls to watch the list's top padding drop and come back.
 */
package com.calnovan.cocogamebox;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu opens on a 1080 x 1920 px screen with its game list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launch.PHONE)
public class MenuTest {

    @Test
    public void menu_opens_full_screen_with_rows_controls_and_first_launch_keys() throws Exception {
        Menu menu = Launch.start().get();
        RecyclerView list = menu.findViewById(R.id.recycler_view);

        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(37, list.getAdapter().getItemCount());
        assertEquals("cup racing", Launch.rowName(list, 0));
        assertEquals("Jelly Jump", Launch.rowName(list, 3));
        assertEquals("Sponsor Ads", Launch.rowName(list, 7));
        assertEquals("goal keeper", Launch.rowName(list, 36));

        // fixedsize() with w = 1080, h = 1920: the list 1080 x 1478 at y = 326, controls 134 px at y = 1786.
        assertEquals(1478, list.getLayoutParams().height);
        assertEquals(326f, list.getY(), 0);
        int[] controls = {R.id.click_share, R.id.click_setting, R.id.click_instagram, R.id.click_fav, R.id.click_googleplay};
        // Each control is 134 px wide, and 946 + 134 = 1080, so the last control ends at the right
        // edge.
        int[] xs = {0, 220, 464, 726, 946};
        for (int i = 0; i < controls.length; i++) {
            View control = menu.findViewById(controls[i]);
            assertEquals(xs[i], control.getX(), 0);
            assertEquals(1786f, control.getY(), 0);
            assertEquals(134, control.getLayoutParams().width);
        }

        // After the first start, fav1 and fav210 are among the stored keys, lock exists, "ads" is
        // 0 and "all" is 1.
        assertTrue(sp.sp_exists(menu, "fav1") && sp.sp_exists(menu, "fav210") && sp.sp_exists(menu, "lock"));
        assertEquals(0, sp.spRead_int(menu, "ads"));
        assertEquals(1, sp.spRead_int(menu, "all"));
        // bp is set by the time start returns.
        assertNotNull(menu.bp);
    }

    @Test
    public void rows_show_picture_and_name_and_scrolling_drops_then_restores_the_top_padding() throws Exception {
        Menu menu = Launch.start().get();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        // Takes the holder the list itself laid out, not one built by Launch.row, so the picture
        // is the one bound on screen.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ImageView picture = row.itemView.findViewById(R.id.picture);
        assertEquals(R.drawable.game112, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals("cup racing", Launch.rowName(list, 0));

        // At the top the list has 57 px of top padding; a 400 px scroll drops it to 0, and
        // scrolling back restores it.
        assertEquals(57, list.getPaddingTop());
        list.scrollBy(0, 400);
        assertEquals(0, list.getPaddingTop());
        list.scrollBy(0, -400);
        assertEquals(57, list.getPaddingTop());
    }
}
