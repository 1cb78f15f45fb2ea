/*
 * Checks the hotel search results screen. It verifies the first search request built from the
 * keyword and stay dates passed in, the repeat search after the filter panel sets a room type and
 * price range, and opening a hotel from the filtered results. search() reads back the most recent
 * hotel_search request, so each assertion sees the query the screen sent last.
 */
package com.talveno.mall.module.home.features.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAccommodationRoomActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/accommodation"));
        backend.startForApp();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void searchesFiltersAndOpensHotel() {
        // The arguments are the keyword, check-in date, check-out date and a night offset of 1.
        // The header shows the dates as month-day with check-in and check-out labels.
        Activity screen = Screens.open(a -> StartIntentManager.startSearchAccommodationRoomActivity(a, "湖", "2030-01-09", "2030-01-10", 1));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).containsAll(List.of("入 01-09", "离 01-10", "湖畔客栈", "199")));
        // Unset filters are sent as empty strings rather than left out, and paging starts at p=1.
        assertEquals("{end_price=, enter_time=2030-01-09, keyword=湖, out_time=2030-01-10, p=1, star_price=, type=1, type_id=}",
                search().toString());

        Screens.click(screen, R.id.tv_filter);
        // Row 1 of the room-type list is the choice that shows up as type_id t2 in the next
        // search.
        Screens.row(screen, R.id.room_type_filter_recycler_view, 1).performClick();
        ((EditText) screen.findViewById(R.id.edit_lowest_price)).setText("50");
        ((EditText) screen.findViewById(R.id.edit_highest_price)).setText("150");
        Screens.click(screen, R.id.tv_view_room);
        // The lowest and highest typed prices go out as star_price and end_price. Keyword, dates,
        // type and page keep their first values.
        assertEquals("{end_price=150, enter_time=2030-01-09, keyword=湖, out_time=2030-01-10, p=1, star_price=50, type=1, type_id=t2}",
                search().toString());
        // Only the results list is searched, so the filtered hotel must appear in the list itself.
        assertTrue(Screens.texts(screen.findViewById(R.id.recycler_view)).contains("山间民宿"));

        Screens.row(screen, R.id.recycler_view, 0).performClick();
        // The hotel opens with the same dates and night offset as the search, plus the id of row 0
        // (h2).
        assertEquals("AccommodationDetailsActivity {endDate=2030-01-10, id=h2, offsetDay=1, startDate=2030-01-09}", Screens.started(screen));
    }

    /**
     * Keeps the last matching call by reducing to the second of each pair, then copies its params
     * into a TreeMap so toString lists keys alphabetically. Optional.get throws if no hotel_search
     * call was recorded.
     */
    private Map<String, String> search() {
        return new TreeMap<>(backend.calls().stream().filter(c -> c.path.endsWith("hotel_search")).reduce((a, b) -> b).get().params);
    }
}
