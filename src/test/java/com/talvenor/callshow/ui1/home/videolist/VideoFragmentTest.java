/*
 * Tests the home tab's category grids against the stub server. openHome opens MainActivity and
 * stores its HomeFragment3 in the home field. page then finds a category's VideoFragment among
 * home's child fragments, so openHome must run first. Paging is driven by scrollToEnd's touch
 * drags, and videoIds counts only items of type 0. The second test follows a tap into the
 * swipe-through preview and back: the preview's result removes a video from the grid.
 */
package com.talvenor.callshow.ui1.home.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.Phone;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.talvenor.callshow.ui1.home.HomeFragment3;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;

import app.preview.cache.PreviewVideoBuffer;
import app.preview.cache.PreviewVideoCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home tab's category grids, paged from the stub server, and the hand-over to the swipe-through preview. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    private final Phone phone = new Phone();
    /**
     * Set by openHome; page reads it and fails if called before openHome.
     */
    private HomeFragment3 home;

    /**
     * The first fragment of MainActivity is expected to be HomeFragment3. The helper returns the
     * "popular" grid.
     */
    private VideoFragment openHome() {
        phone.front = Robolectric.buildActivity(MainActivity.class).setup().get();
        phone.settle(3);
        home = (HomeFragment3) ((MainActivity) phone.front).getSupportFragmentManager().getFragments().get(0);
        return page("popular");
    }

    /**
     * Returns the child VideoFragment whose category field matches, or null when none exists, for
     * example if the pager has not created that page yet.
     */
    private VideoFragment page(String category) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoFragment && category.equals(((VideoFragment) f).category)) {
                return (VideoFragment) f;
            }
        }
        return null;
    }

    /**
     * Collects the video ids of items with type 0 only, in list order; items of other types are
     * left out.
     */
    private static List<Integer> videoIds(VideoFragment page) {
        List<Integer> ids = new ArrayList<>();
        for (VideoShow v : page.adapter.getCurrentList()) {
            if (v.getItemType() == 0) {
                ids.add(v.getVideoId());
            }
        }
        return ids;
    }

    @Test
    public void pagesThroughACategoryAndFiltersByKey() {
        VideoFragment popular = openHome();
        assertNotNull(popular);
        // The first page holds 15 videos. Scrolling to the end loads more, up to 20 videos with no
        // id repeated.
        assertEquals(15, videoIds(popular).size());
        scrollToEnd(popular);
        phone.settle(3);
        List<Integer> all = videoIds(popular);
        assertEquals(20, all.size());
        assertEquals(20, new java.util.HashSet<>(all).size());
        // A further scroll adds nothing. The grid stays at 20, and the "No More Data" footer
        // appears exactly once.
        scrollToEnd(popular);
        phone.settle(2);
        assertEquals(20, videoIds(popular).size());
        ArrayList<View> footer = new ArrayList<>();
        popular.binding.refreshLayout.findViewsWithText(footer, "No More Data", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, footer.size());

        home.binding.viewPager.setCurrentItem(2);
        phone.settle(3);
        // Pager position 2 is the "beauty" grid, which holds only four videos. Its ids are sorted
        // first, so the check does not depend on the order the server returns.
        assertEquals(List.of(1001, 1006, 1015, 1020), sorted(videoIds(page("beauty"))));
    }

    /** The finger drags the grid up until its end shows, which asks for the next page. */
    private static void scrollToEnd(VideoFragment page) {
        View layout = page.binding.refreshLayout;
        int drags = 0;
        do {
            long t = SystemClock.uptimeMillis();
            float x = layout.getWidth() / 2f;
            float y = layout.getHeight() * 0.9f;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 40; i++) {
                y -= layout.getHeight() / 20f;
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, y, 0));
        } while (page.binding.recyclerView.canScrollVertically(1) && ++drags < 10);
    }

    /**
     * Sorts the given list in place in natural order (a null comparator) and returns that same
     * list.
     */
    private static List<Integer> sorted(List<Integer> ids) {
        ids.sort(null);
        return ids;
    }

    @Test
    public void tapOpensThePreviewOnTheTappedVideoAndTheResultComesBack() {
        VideoFragment popular = openHome();
        Activity main = phone.front;
        VideoShow tapped = popular.adapter.getCurrentList().get(5);
        RecyclerView grid = popular.binding.recyclerView;
        // The grid is measured and laid out at 1080 by 4000 pixels, so that a view holder for
        // position 5 exists to be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        phone.settle(2);
        assertTrue(phone.front instanceof TikTokPreviewVideoActivity);
        TikTokPreviewVideoActivity preview = (TikTokPreviewVideoActivity) phone.front;
        // The preview's initial position must point at the tapped video. The shared preview cache
        // holds as many videos as the grid lists of type 0.
        int index = preview.getInitialPosition();
        assertEquals(tapped.getVideoId(), preview.getVideoDataList().get(index).getVideoId());
        assertEquals(videoIds(popular).size(), PreviewVideoCache.getInstance().getVideoList().size());

        PreviewVideoData removed = preview.getVideoDataList().get(0);
        // Removing a video finishes the preview. Its result names the "popular" category, and the
        // preview's remaining list is left in PreviewVideoBuffer.
        preview.removeVideo(removed);
        assertTrue(preview.isFinishing());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals("popular", result.getStringExtra("result_data_category"));
        assertEquals(preview.getVideoDataList(), PreviewVideoBuffer.getInstance().getVideoList());

        // The test hands the preview's result back to MainActivity itself. The grid then drops the
        // removed video, going from 15 to 14.
        shadowOf(main).receiveResult(new Intent(main, TikTokPreviewVideoActivity.class), Activity.RESULT_OK, result);
        phone.settle(2);
        assertTrue(!videoIds(popular).contains(removed.getVideoId()));
        assertEquals(14, videoIds(popular).size());
    }
}
