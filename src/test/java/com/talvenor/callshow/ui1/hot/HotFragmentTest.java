/*
 * Drives the main screen to its hot tab and checks what HotFragment shows there, with data from a
 * stub server started once for the class. One test checks that the list is ranked, ends with a
 * footer and opens the preview when an item is tapped. Another checks that a grouped row rebinds
 * correctly after a full scroll away and back. The last checks that the ranking is cached with a
 * six-hour expiry and that the loader's hot extras hold the same titles. Every test gets a fresh
 * MainActivity through openHot, after the @Before initialisation has run.
 */
package com.talvenor.callshow.ui1.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.App;
import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.parsesvr.bean.ExtraVideo;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;

import app.parse.ParseDataLoader;

import lib.app.core.AppInitializer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The hot ranking tab from the Parse class ExtraVideo. */
@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {

    /**
     * Expected titles in ranked order, highest first; the trailing footer item is not part of this
     * list.
     */
    private static final List<String> RANKED = Arrays.asList("Blue sky", "City lights", "Neon rain", "Ocean waves",
            "Night drive", "Cherry bloom", "Star trail", "Snow peak");

    /**
     * Runs once before any test, so every MainActivity built in this class loads from the same
     * stub.
     */
    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    private final Phone phone = new Phone();

    @Before
    public void agreed() {
        // Initialises the app before each test, so openHot always builds the activity on an
        // initialised app.
        AppInitializer.init(App.getApp());
    }

    /**
     * Builds and sets up MainActivity as the phone's front screen, then settles and taps the hot
     * menu button, failing at once if the tap returns false. It returns the first HotFragment
     * found in the fragment manager and throws AssertionError when there is none.
     */
    private HotFragment openHot() {
        phone.front = Robolectric.buildActivity(MainActivity.class).setup().get();
        phone.settle(2);
        assertTrue(phone.tap("menu_button_hot"));
        for (Fragment f : ((MainActivity) phone.front).getSupportFragmentManager().getFragments()) {
            if (f instanceof HotFragment) {
                return (HotFragment) f;
            }
        }
        throw new AssertionError("no hot tab");
    }

    /**
     * Keeps the input order, so comparing against RANKED checks order as well as content; an empty
     * list gives an empty list.
     */
    private static List<String> titles(List<ExtraVideo> videos) {
        List<String> titles = new ArrayList<>();
        for (ExtraVideo v : videos) {
            titles.add(v.getTitle());
        }
        return titles;
    }

    @Test
    public void ranksByCountWithAFooterAndOpensThePreview() {
        HotFragment hot = openHot();
        List<ExtraVideo> shown = hot.adapter.getCurrentList();
        // Every item except the last must match RANKED in order; eight titles plus the footer make
        // nine items, so this is subList(0, 8).
        assertEquals(RANKED, titles(shown.subList(0, shown.size() - 1)));
        // The footer is identified by its objectId rather than its title.
        assertEquals("footer_line", shown.get(shown.size() - 1).getObjectId());

        // Position 0 is the top-ranked item, "Blue sky"; after settling, the preview activity must
        // be in front.
        hot.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        phone.settle(2);
        assertTrue(phone.front instanceof TikTokPreviewVideoActivity);
    }

    @Test
    public void itemsOneAndTwoShowOnceInTheirGroupAfterScrollingBack() {
        HotFragment hot = openHot();
        RecyclerView grid = hot.binding.recyclerView;
        // Scrolling down by the whole range and back up by the same amount moves position 1 off
        // screen and back, so it is rebound rather than shown from its first bind.
        int range = grid.computeVerticalScrollRange();
        grid.scrollBy(0, range);
        phone.settle(1);
        grid.scrollBy(0, -range);
        phone.settle(1);
        // Position 1 is a group of item views. Read in child order, its title_text values must
        // equal RANKED items 1 and 2, "City lights" and "Neon rain". A title repeated by rebinding
        // would add a child and fail the equality.
        ViewGroup group = (ViewGroup) grid.findViewHolderForAdapterPosition(1).itemView;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            shown.add(((TextView) group.getChildAt(i).findViewById(R.id.title_text)).getText().toString());
        }
        assertEquals(RANKED.subList(1, 3), shown);
    }

    @Test
    public void rankingIsKeptSixHoursAndShuffledFromTheStore() {
        long before = System.currentTimeMillis();
        openHot();
        // A missing key yields 0, which fails the bound check below.
        long expires = App.getApp().getSharedPreferences("counter_store", Context.MODE_PRIVATE)
                .getLong("ExtraVideo_232#expire", 0);
        // Six hours is 21,600,000 ms. The expiry must lie between the start time plus that and the
        // current time plus that, so it was written during openHot.
        assertTrue(expires >= before + 6 * 3600_000L && expires <= System.currentTimeMillis() + 6 * 3600_000L);
        // Compared as sets because the stored ranking is shuffled: only membership is checked, so
        // order and duplicates are not.
        assertEquals(new HashSet<>(RANKED), new HashSet<>(titles(ParseDataLoader.getHotExtras())));
    }
}
