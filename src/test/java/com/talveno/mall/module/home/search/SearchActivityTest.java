/*
 * Runs the search screen as logged-in user 5. It is reached by tapping the search box on a real
 * main screen and runs against the search data directory. The tests cover history and hot
 * keywords, the product_page parameters for typed, tagged and passed keywords, paging and the
 * return to page 1, retry of a failed page, the filter popups, clearing history and adding to the
 * cart. Helpers submit a keyword through the editor's search action, pull the list up to load the
 * next page, pick a row in a popup, and return the newest call for a path, so assertions read the
 * last request sent.
 */
package com.talveno.mall.module.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.main.MainActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StandInBackend backend;
    /**
     * Both controllers are kept so tearDown can destroy the activities they built.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<SearchActivity> controller;
    private Activity search;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/search"));
        backend.startForApp();
        Screens.login("5");
        // setup takes the main screen through create, start and resume, so its search box is live
        // before it is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.settle();
        main.get().findViewById(R.id.tv_search).performClick();
        // The search screen is built from the intent the main screen actually started, so it
        // receives exactly the extras that click put in.
        controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        search = controller.get();
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        // The activities are destroyed in reverse order of building, and the backend is closed
        // last.
        controller.destroy();
        main.destroy();
        backend.close();
    }

    @Test
    public void showsHistoryAndKeywords() {
        assertTrue(texts().containsAll(List.of("搜索历史", "苹果", "热门搜索", "大米", "当季热词", "春笋")));
        // The history request carries only the login fields for user 5.
        assertEquals(Map.of("uid", "5", "password", "pw"), last("Appapi/V1/UserAction/search_history").params);
    }

    @Test
    public void searchesTypedKeyword() {
        type("苹果");

        // Every filter key is sent even when it is empty, and a new search starts at page 1.
        assertEquals(Map.of("product_keywords", "苹果", "sort_id", "", "category_id", "", "min_price", "",
                "max_price", "", "brand_id", "", "p", "1"), last("Appapi/Product/Product/product_page").params);
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of("红富士苹果", "12.80", "/斤", "默认排序", "全部分类")));
        // Once results are shown, the history section is no longer among the visible texts.
        assertFalse(texts.contains("搜索历史"));
    }

    @Test
    public void opensWithGivenKeywordSearched() {
        // A plain Activity is used as the caller, since only the intent it starts is needed.
        Activity category = Robolectric.buildActivity(Activity.class).setup().get();
        // The call count is taken first so that the check below looks only at requests made by the
        // new search screen.
        int before = backend.calls().size();
        StartIntentManager.startSearchActivity(category, "大米");
        ActivityController<SearchActivity> found = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(category).getNextStartedActivity()).setup();
        Screens.settle();

        assertEquals("大米", last("Appapi/Product/Product/product_page").params.get("product_keywords"));
        assertEquals("大米", last("Appapi/Product/Product/get_product_category").params.get("product_keywords"));
        assertTrue(Screens.texts(found.get().getWindow().getDecorView()).contains("红富士苹果"));
        // Opening with a keyword already given must not request search history.
        assertTrue(backend.calls().subList(before, backend.calls().size()).stream().noneMatch(call -> call.path.endsWith("search_history")));
        found.destroy();
    }

    @Test
    public void newSearchOrFilterAfterMorePagesStartsAtFirstPage() {
        type("苹果");
        pullUp();
        // One pull asks for page 2, and afterwards the adapter holds 14 rows.
        assertEquals("2", last("Appapi/Product/Product/product_page").params.get("p"));
        assertEquals(14, ((RecyclerView) search.findViewById(R.id.product_recycler_view)).getAdapter().getItemCount());

        type("梨");
        // A new keyword starts again at page 1, whatever page was loaded before.
        assertEquals("1", last("Appapi/Product/Product/product_page").params.get("p"));
        // For each filter button, complete and then reset, a pull first loads another page;
        // pressing the button must then ask for page 1 again.
        for (int button : new int[]{R.id.tv_complete, R.id.tv_reset}) {
            pullUp();
            search.findViewById(button).performClick();
            Screens.settle();
            assertEquals("1", last("Appapi/Product/Product/product_page").params.get("p"));
        }
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        type("苹果");
        // From here on product_page is refused with status 500, so the first pull's request for
        // page 2 fails; the second pull must ask for page 2 again, not page 3.
        backend.refuse("Appapi/Product/Product/product_page", 500);
        pullUp();
        pullUp();
        assertEquals("2", last("Appapi/Product/Product/product_page").params.get("p"));
    }

    @Test
    public void historyTagSearchesItsKeyword() {
        ((ViewGroup) search.findViewById(R.id.search_history_tag_layout)).getChildAt(0).performClick();
        Screens.settle();

        // Tapping the first history tag searches with its keyword as if it had been typed.
        assertEquals("苹果", last("Appapi/Product/Product/product_page").params.get("product_keywords"));
        assertTrue(texts().contains("红富士苹果"));
    }

    @Test
    public void refreshShowsNewHotKeywords() {
        search.findViewById(R.id.iv_refresh).performClick();
        Screens.settle();

        // Refresh replaces the hot keywords: a new one appears and the old one is gone.
        assertTrue(texts().contains("鸡蛋"));
        assertFalse(texts().contains("大米"));
    }

    @Test
    public void clearsHistory() {
        search.findViewById(R.id.iv_clear).performClick();
        Screens.settle();

        // Clearing sends a POST and removes every history tag from the layout.
        assertEquals("POST", last("Appapi/V1/UserAction/remove_search_history").method);
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.search_history_tag_layout)).getChildCount());
    }

    @Test
    public void filtersNarrowTheSearch() {
        type("苹果");
        search.findViewById(R.id.tv_sort).performClick();
        // Sort row 1 yields sort_id 2 and its label, category row 0 yields c3, and brand row 1
        // below yields b2.
        pick(R.id.sort_recycler_view, 1);
        search.findViewById(R.id.tv_category).performClick();
        pick(R.id.category_recycler_view, 0);
        search.findViewById(R.id.tv_filter).performClick();
        Screens.settle();
        ((RecyclerView) search.findViewById(R.id.brand_recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) search.findViewById(R.id.edit_lowest_price)).setText("10");
        ((EditText) search.findViewById(R.id.edit_highest_price)).setText("20");
        // Complete sends all the chosen filters together, again from page 1.
        search.findViewById(R.id.tv_complete).performClick();
        Screens.settle();

        assertEquals(Map.of("product_keywords", "苹果", "sort_id", "2", "category_id", "c3", "min_price", "10",
                "max_price", "20", "brand_id", "b2", "p", "1"), last("Appapi/Product/Product/product_page").params);
        assertEquals("价格最低", ((TextView) search.findViewById(R.id.tv_sort)).getText().toString());
        assertEquals("水果", ((TextView) search.findViewById(R.id.tv_category)).getText().toString());

        search.findViewById(R.id.tv_reset).performClick();
        Screens.settle();

        // Reset empties the price range and brand but keeps sort and category, and searches again
        // from page 1.
        assertEquals(Map.of("product_keywords", "苹果", "sort_id", "2", "category_id", "c3", "min_price", "",
                "max_price", "", "brand_id", "", "p", "1"), last("Appapi/Product/Product/product_page").params);

        ((RecyclerView) search.findViewById(R.id.brand_recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        search.findViewById(R.id.tv_complete).performClick();
        Screens.settle();
        type("梨");
        // A brand picked again is dropped by the next typed keyword, which sends an empty
        // brand_id.
        assertEquals("", last("Appapi/Product/Product/product_page").params.get("brand_id"));
    }

    @Test
    public void addsFoundProductToCart() {
        type("苹果");
        RecyclerView list = search.findViewById(R.id.product_recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        // Add-cart first sends list_add_cart with the row's product id, p5, and the spec dialog
        // opens on that reply.
        assertEquals("p5", last("Appapi/Product/Product/list_add_cart").params.get("product_id"));

        Screens.dialog().findViewById(R.id.tv_determine).performClick();
        Screens.settle();

        // Confirming without a choice sends the default sku s5 with quantity 1; the cart badge
        // then reads 4.
        assertEquals("[{\"sku\":\"s5\",\"num\":1}]", last("Appapi/Order/Cart/add").params.get("spec"));
        assertEquals("加入成功", Screens.toast());
        assertEquals("4", ((TextView) search.findViewById(R.id.tv_dot)).getText().toString());
    }

    @Test
    public void theNextProductOpensOnItsFirstSpec() {
        // A spec chosen in one product's dialog must not carry over: after closing it, the next
        // product's dialog confirms its own sku s71.
        type("苹果");
        RecyclerView list = search.findViewById(R.id.product_recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        RecyclerView specs = Screens.dialog().findViewById(R.id.recycler_view);
        ((ViewGroup) specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tag_layout)).getChildAt(2).performClick();
        Screens.dialog().findViewById(R.id.iv_close).performClick();
        Screens.settle();

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_add_cart).performClick();
        Screens.settle();
        Screens.dialog().findViewById(R.id.tv_determine).performClick();
        Screens.settle();
        assertEquals("[{\"sku\":\"s71\",\"num\":1}]", last("Appapi/Order/Cart/add").params.get("spec"));
    }

    private void type(String keyword) {
        // Setting the text and firing IME_ACTION_SEARCH follows the same path as the keyboard's
        // search key; settling lets the request and its results finish.
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
    }

    /** Drags the found list's end up past the footer. */
    private void pullUp() {
        RecyclerView list = search.findViewById(R.id.product_recycler_view);
        // Scrolling to the last row first puts the list at its end, so the drag on the refresh
        // layout is taken as a load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        View layout = search.findViewById(R.id.refresh_layout);
        // All four events share one down time and event time.
        long time = SystemClock.uptimeMillis();
        // Each step is an action and a y value: the finger goes down at 400, moves to 300 and then
        // 0 at x 100, and lifts at 0, an upward drag of 400 pixels.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, step[0], 100, step[1], 0));
        }
        Screens.settle();
    }

    /** Picks a row in the popup that is showing. */
    private void pick(int list, int position) {
        Screens.settle();
        // Settling first lets the popup show; this reads the latest popup window of the
        // application, so the click that opens it must come just before.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) popup.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.settle();
    }

    private List<String> texts() {
        return Screens.texts(search.getWindow().getDecorView());
    }

    /**
     * Scans from the end so the newest call with exactly this path is returned; if there is none,
     * it throws AssertionError listing every call, so the failure shows what was sent.
     */
    private StandInBackend.Call last(String path) {
        List<StandInBackend.Call> calls = backend.calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no request for " + path + " in " + calls);
    }
}
