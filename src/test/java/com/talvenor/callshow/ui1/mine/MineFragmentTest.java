/*
 * Checks MineFragment hosted alone in a plain AppCompatActivity, with a stub server started once
 * for the class. The counts test seeds database rows on a worker thread and files in the download
 * directory before opening the fragment. It then reads the four top counts and the server-provided
 * item list. The other tests click menu rows, top items and tiles, and read the intent each one
 * starts from the application's shadow, which assertOpens pops one at a time.
 */
package com.talvenor.callshow.ui1.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;
import com.talvenor.callshow.data.VideoLikesData;
import com.talvenor.callshow.data.VideoUploadData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.collect.CollectActivity;
import com.talvenor.callshow.ui1.currentuse.CurrentUseActivity;
import com.talvenor.callshow.ui1.offlinevideo.LocalVideoActivity;
import com.talvenor.callshow.ui1.settings.SettingsActivity;
import com.talvenor.callshow.ui1.settings.WebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.db.entity.CreateCallShowData;
import app.util.DownloadDirs;
import lib.app.core.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Both fields are set by open and read by the assertions that follow it.
     */
    private AppCompatActivity host;
    private MineFragment mine;

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    @Before
    public void setUp() {
        // Initialises the app before each test so the fragment and database start from a set-up
        // application.
        AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the work on a new thread and joins it, so database calls stay off the main thread while
     * the test still waits for them. An exception in the work ends only that thread, so the test
     * goes on and fails later on the counts.
     */
    static void inBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /**
     * commitNow attaches the fragment synchronously. The 40 rounds then allow up to 4 s of looper
     * time and about 1 s of real time for background loads.
     */
    private void open() throws InterruptedException {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /**
     * Counts are shown as text in each top item's title, so they are compared as strings.
     */
    private static String count(com.talvenor.callshow.widget.MineTopItemView item) {
        return item.binding.title.getText().toString();
    }

    @Test
    public void showsTheFourCountsAndTheServersEnabledItems() throws Exception {
        // Seeds two created shows, one upload and three likes.
        inBackground(() -> {
            ColorShowDb db = ColorShowDb.getDatabase();
            for (int i = 0; i < 2; i++) {
                CreateCallShowData made = new CreateCallShowData();
                made.setPath("/made" + i + ".mp4");
                db.getCreateCallShowDao().insert(made);
            }
            VideoUploadData upload = new VideoUploadData();
            upload.setId(7);
            db.getVideoUploadDao().insert(upload);
            for (int i = 1; i <= 3; i++) {
                VideoLikesData like = new VideoLikesData();
                like.setVideoId(i);
                db.getVideoLikesDao().insert(like);
            }
        });
        // One video and one text file; the expected counts of 1 below allow only the .mp4 to be
        // counted.
        File downloads = new File(DownloadDirs.getDownloadDir());
        downloads.mkdirs();
        assertTrue(new File(downloads, "a.mp4").createNewFile());
        assertTrue(new File(downloads, "b.txt").createNewFile());

        open();

        // First and third match the two created rows and the three likes. Second and fourth are
        // both 1, matching the single upload and the single .mp4 download.
        assertEquals("2", count(mine.mineBinding.firstTopItemView));
        assertEquals("1", count(mine.mineBinding.secondTopItemView));
        assertEquals("3", count(mine.mineBinding.thirdTopItemView));
        assertEquals("1", count(mine.mineBinding.fourthTopItemView));
        // The item list shows two enabled items from the stub, the first titled "Ringtones".
        assertEquals(View.VISIBLE, mine.mineBinding.recyclerView.getVisibility());
        assertEquals(2, mine.dynamicAdapter.getItemCount());
        assertEquals("Ringtones", mine.dynamicAdapter.getItem(0).getTitle());
    }

    @Test
    public void menuAndTopItemsOpenTheirScreens() throws Exception {
        open();
        RecyclerView menu = mine.mineBinding.secondRecyclerView;
        // Four menu rows: row 0 opens settings and row 2 opens the collection; row 1 is share,
        // checked in its own test.
        assertEquals(4, menu.getAdapter().getItemCount());
        assertOpens(menu.getChildAt(0), SettingsActivity.class);
        assertOpens(menu.getChildAt(2), CollectActivity.class);
        Intent current = assertOpens(mine.mineBinding.thirdLinearLayout, CurrentUseActivity.class);
        // The in-use screen must open at initial index 2.
        assertEquals(2, current.getIntExtra("extra:initial_index", -1));
        Intent local = assertOpens(mine.mineBinding.secondTopItemView, LocalVideoActivity.class);
        // The second top item opens the local video screen in its "download" category.
        assertEquals("download", local.getStringExtra(LocalVideoActivity.EXTRA_CATEGORY));
        assertOpens(mine.mineBinding.firstTopItemView, com.talvenor.callshow.ui1.mycreatecallshow.MyCreateCallShowActivity.class);
        Intent tile = assertOpens(mine.mineBinding.recyclerView.getChildAt(0), WebActivity.class);
        // The first server tile opens WebActivity with the page URL taken from the stub's data.
        assertEquals("http://127.0.0.1:18089/media/ringtones.html", tile.getStringExtra("extra_web_url"));
    }

    @Test
    public void shareOffersTheAppsLineThroughAChooser() throws Exception {
        open();
        // Row 1 must start a chooser that wraps ACTION_SEND, whose text is share_app_text
        // formatted with "Call Show".
        mine.mineBinding.secondRecyclerView.getChildAt(1).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(mine.getString(R.string.share_app_text, "Call Show"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Clicks the view, idles the main looper, then takes and removes the next started intent, so
     * each call sees only its own launch. If nothing was started, next is null and the class check
     * throws.
     */
    private Intent assertOpens(View view, Class<?> screen) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
