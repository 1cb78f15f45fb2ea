/*
 * Covers the favourites screen: the product tab's list, opening a product, removing a favourite,
 * and the second tab's list. Replies come from the collection data folder, with user 7 logged in.
 */
package com.talveno.mall.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.common.manager.StartIntentManager;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineCollectionActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/collection"));
        backend.startForApp();
        Screens.login("7");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void listsRemovesAndOpensCollections() {
        Activity collection = Screens.open(StartIntentManager::startMineCollectionActivity);
        ViewPager pager = collection.findViewById(R.id.view_pager);
        assertTrue(Screens.texts(pager).containsAll(List.of("高山茶", "明前新茶", "99")));
        Screens.click(collection, "高山茶");
        // Tapping the product starts its details with id p9.
        assertEquals("p9", shadowOf(collection).getNextStartedActivity().getStringExtra("id"));

        // The remove button's text contains a line break, so the click must match the text
        // including it.
        Screens.click(collection, "移除\n收藏夹");
        // Removal sends the favourite's own id f1, not the product id p9.
        assertEquals("f1", backend.last("Appapi/User/Favorites/del_favorites").get("id"));
        assertEquals("取消收藏成功", Screens.toast());
        // Two index calls show that the list reloads once after the removal.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("Appapi/User/Favorites/index")).count());

        pager.setCurrentItem(1);
        Screens.settle();
        // Page 1 lists the other favourites, here 稻田音乐节.
        assertTrue(Screens.texts(pager).contains("稻田音乐节"));
    }
}
