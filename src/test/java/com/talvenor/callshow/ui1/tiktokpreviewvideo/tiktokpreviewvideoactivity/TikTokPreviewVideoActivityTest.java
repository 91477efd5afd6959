/*
 * Checks the swipe preview of a category: its shared-element transition, paging through the
 * popular list until the server has no more, and the like button. A like is saved to the local
 * database and marks the video as liked in the repository's data, and a second tap within two
 * seconds is refused. open loads the first popular page from VideoRepository and puts it in the
 * preview cache, then starts the screen at a chosen position. videos counts the list entries of
 * type 0, and likes reads the likes table on an IO thread.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.like.LikeButton;
import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.data.VideoLikesData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.parsesvr.bean.VideoShow;

import app.preview.cache.PreviewVideoCache;
import app.video.feed.VideoRepository;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The swipe-through preview of a category, its paging and the like button. */
@RunWith(RobolectricTestRunner.class)
public class TikTokPreviewVideoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    private final Phone phone = new Phone();

    /** Opens the preview as the popular grid does: its first page in the cache, then the screen. */
    private TikTokPreviewVideoActivity open(int position) {
        List<PreviewVideoData> list = new ArrayList<>();
        // blockingFirst waits for the first emission, so the whole first page is converted before
        // the cache is filled.
        for (VideoShow v : VideoRepository.getInstance().loadFirstPage("popular").blockingFirst().getData().getList()) {
            list.add(PreviewVideoData.convertFrom(v));
        }
        PreviewVideoCache.getInstance().setVideoList(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTokPreviewVideoActivity.class)
                .putExtra("extra_tiktok_preview_initial_selected_position", position)
                .putExtra("extra_tiktok_preview_category", "popular");
        phone.front = Robolectric.buildActivity(TikTokPreviewVideoActivity.class, intent).setup().get();
        phone.settle(2);
        return (TikTokPreviewVideoActivity) phone.front;
    }

    /**
     * Counts only type 0 entries, so other kinds of items in the list cannot change the page-size
     * checks.
     */
    private static int videos(TikTokPreviewVideoActivity preview) {
        int n = 0;
        for (PreviewVideoData d : preview.getVideoDataList()) {
            n += d.getType() == 0 ? 1 : 0;
        }
        return n;
    }

    private static List<VideoLikesData> likes() {
        // The DAO call runs on an IO scheduler thread, and blockingGet waits for its result.
        return Single.fromCallable(() -> ColorShowDb.getDatabase().getVideoLikesDao().getAll())
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void opensWithItsOwnSharedElementTransition() {
        TikTokPreviewVideoActivity preview = open(0);
        TransitionSet enter = (TransitionSet) preview.getWindow().getSharedElementEnterTransition();
        assertEquals(1, enter.getTransitionCount());
        assertTrue(enter.getTransitionAt(0) instanceof ChangeImageTransform);
        assertFalse(preview.getWindow().getSharedElementsUseOverlay());
    }

    @Test
    public void loadsTheNextPageAtTheEndUntilNoneIsLeft() {
        // Opens at position 14, the last video of the first page, as a user who has reached the
        // end would.
        TikTokPreviewVideoActivity preview = open(14);
        // The first page holds 15 videos.
        assertEquals(15, videos(preview));
        preview.getPresenter().loadMore("popular");
        phone.settle(2);
        // The second page adds 5, giving 15 + 5 = 20.
        assertEquals(20, videos(preview));
        preview.getPresenter().loadMore("popular");
        phone.settle(2);
        // A further load adds nothing, because 20 is every popular video the server has.
        assertEquals(20, videos(preview));
    }

    @Test
    public void likeIsStoredForTheFeedAndASecondTapWithinTwoSecondsIsRefused() throws Exception {
        TikTokPreviewVideoActivity preview = open(2);
        PreviewVideoData video = preview.getVideoDataList().get(2);
        int likes = video.getLikes();
        // The buttons come from the current page's view, which is the item at the opening
        // position.
        LikeButton like = preview.getCurrentTikTokView().getView().findViewById(R.id.like_button);
        TextView count = preview.getCurrentTikTokView().getView().findViewById(R.id.like_count_text);
        // A single ACTION_UP is dispatched, the event the like button responds to here.
        like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        phone.settle(1);
        assertTrue(like.isLiked());
        assertEquals(String.valueOf(likes + 1), count.getText().toString());
        // The only stored row must be this video, with its count raised by one.
        VideoLikesData stored = likes().get(0);
        assertEquals(video.getVideoId(), stored.getVideoId());
        assertEquals(likes + 1, stored.getLikes());

        // An immediate second tap falls inside the two-second window and must change nothing.
        like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        phone.settle(1);
        assertTrue(like.isLiked());
        assertEquals(1, likes().size());

        // A fresh repository load must mark only the liked video as liked locally, which shows the
        // local like is merged into the feed's data.
        for (VideoShow v : VideoRepository.getInstance().loadFirstPage("popular").blockingFirst().getData().getList()) {
            assertEquals(v.getVideoId() == video.getVideoId(), v.isLocalLike());
        }
        // The 2.1 s of real sleep passes the two-second window, so the window is measured on the
        // real clock rather than the looper's.
        Thread.sleep(2100);
        phone.settle(2);
        like.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        phone.settle(1);
        // This third tap unlikes the video and removes its stored row.
        assertFalse(like.isLiked());
        assertTrue(likes().isEmpty());
    }
}
