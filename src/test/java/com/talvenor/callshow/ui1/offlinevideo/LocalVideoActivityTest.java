/*
 * Checks that the collect and local-video screens list their own data in the shared VideoFragment
 * grid. The downloads test starts LocalVideoActivity through its start helper, captures the
 * launched intent and builds the activity from it so the extras arrive. The collect test seeds
 * liked rows before opening CollectActivity. Both read the grid's video URLs through shown.
 */
package com.talvenor.callshow.ui1.offlinevideo;

import static org.junit.Assert.assertEquals;

import com.talvenor.callshow.Phone;
import com.talvenor.callshow.data.VideoLikesData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.talvenor.callshow.ui1.collect.CollectActivity;
import com.talvenor.callshow.ui1.home.videolist.VideoFragment;

import app.util.DownloadDirs;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The collect, my-uploads and downloads screens host the video grid on local data. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    private final Phone phone = new Phone();

    /**
     * Makes the screen the phone's front and settles it. It then treats fragment 0 as the grid and
     * returns its video URLs in adapter order.
     */
    private List<String> shown(FragmentActivity screen) {
        phone.front = screen;
        phone.settle(2);
        VideoFragment grid = (VideoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        List<String> urls = new ArrayList<>();
        for (VideoShow v : grid.adapter.getCurrentList()) {
            urls.add(v.getVideoUrl());
        }
        return urls;
    }

    @Test
    public void downloadsListsOnlyTheSavedVideos() throws Exception {
        File dir = new File(DownloadDirs.getDownloadDir());
        dir.mkdirs();
        File mp4 = new File(dir, "a.mp4");
        mp4.createNewFile();
        new File(dir, "b.txt").createNewFile();
        // start launches from the application context; the captured intent is passed to
        // buildActivity so its title and category extras reach the screen.
        LocalVideoActivity.start(RuntimeEnvironment.getApplication(), "Downloads", "download");
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        // Only the .mp4 is listed, by absolute path; the .txt file is skipped.
        assertEquals(List.of(mp4.getAbsolutePath()),
                shown(Robolectric.buildActivity(LocalVideoActivity.class, intent).setup().get()));
    }

    @Test
    public void collectListsTheLikedVideos() {
        // blockingAwait holds the test until both rows are inserted on the io scheduler, before
        // the screen opens.
        Completable.fromAction(() -> {
            for (int i = 1; i <= 2; i++) {
                VideoLikesData like = new VideoLikesData();
                like.setVideoId(i);
                like.setVideoUrl("http://v/" + i + ".mp4");
                ColorShowDb.getDatabase().getVideoLikesDao().insert(like);
            }
        }).subscribeOn(Schedulers.io()).blockingAwait();
        List<String> urls = shown(Robolectric.buildActivity(CollectActivity.class).setup().get());
        // Sorting makes the comparison independent of the order in which the rows come back.
        urls.sort(null);
        assertEquals(List.of("http://v/1.mp4", "http://v/2.mp4"), urls);
    }
}
