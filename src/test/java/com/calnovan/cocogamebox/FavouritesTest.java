/*
 * Exercises the star that ListAdapter binds on each game row, and click_fav, which switches Menu's
 * list between starred games and all games. A star click writes a "favN" key through sp, and both
 * the favourites view and a freshly started Menu read those keys back. Rows are rebuilt with
 * Launch.row, so each check sees the adapter's current data.
 */
package com.calnovan.cocogamebox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The star on a game row, and click_fav listing the starred games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launch.PHONE)
public class FavouritesTest {

    /**
     * Returns the drawable resource a view's background was made from, so star states can be
     * compared with setare and setare_off.
     */
    private static int shown(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void star_toggles_its_key_and_picture_and_rows_without_a_game_have_none() throws Exception {
        Menu menu = Launch.start().get();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        View star = Launch.row(list, 0).findViewById(R.id.star);
        assertEquals(R.drawable.setare_off, shown(star));

        star.performClick();
        // Row 0 is the game with id 2, so its key is fav2; a second click writes 0 and the outline
        // picture returns.
        assertEquals(1, sp.spRead_int(menu, "fav2"));
        assertEquals(R.drawable.setare, shown(star));
        star.performClick();
        assertEquals(0, sp.spRead_int(menu, "fav2"));
        assertEquals(R.drawable.setare_off, shown(star));

        // Rows 3 and 7 (Jelly Jump and Sponsor Ads) carry ids for which ListAdapter hides the
        // star.
        assertEquals(View.GONE, Launch.row(list, 3).findViewById(R.id.star).getVisibility());
        assertEquals(View.GONE, Launch.row(list, 7).findViewById(R.id.star).getVisibility());
    }

    @Test
    public void click_fav_lists_the_starred_games_then_all_and_stars_outlive_a_restart() throws Exception {
        Menu menu = Launch.start().get();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        View click_fav = menu.findViewById(R.id.click_fav);
        Launch.row(list, 0).findViewById(R.id.star).performClick();
        Launch.row(list, 17).findViewById(R.id.star).performClick();

        // Starring rows 0 and 17 and switching to favourites leaves two rows in list order; while
        // favourites are listed, click_fav shows setare_off.
        click_fav.performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("cup racing", Launch.rowName(list, 0));
        assertEquals("tennis", Launch.rowName(list, 1));
        assertEquals(R.drawable.setare_off, shown(click_fav));
        // Unstarring inside the favourites view changes the list only on the next switch: first
        // back to all 37 rows, then favourites hold tennis alone.
        Launch.row(list, 0).findViewById(R.id.star).performClick();

        click_fav.performClick();
        assertEquals(37, list.getAdapter().getItemCount());
        assertEquals(R.drawable.setare, shown(click_fav));
        click_fav.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("tennis", Launch.rowName(list, 0));

        // A new Menu reads the stored key, so row 17 starts out starred.
        RecyclerView restarted = Launch.start().get().findViewById(R.id.recycler_view);
        assertEquals(R.drawable.setare, shown(Launch.row(restarted, 17).findViewById(R.id.star)));
    }

    @Test
    public void no_starred_game_gives_an_empty_favourites_list() throws Exception {
        Menu menu = Launch.start().get();
        menu.findViewById(R.id.click_fav).performClick();
        assertEquals(0, ((RecyclerView) menu.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
