/*
 * Tests CurrentUseActivity's tabs and the delete flow on its call-show list and its lock-screen
 * list. Rows are written to and read from the database on a separate thread through inBackground.
 * The screen is then opened on a chosen tab and driven through manage mode, selection, delete and
 * confirmation. Between steps, settle runs both the main looper and real time, so background work
 * can post its results before the next click. Only entries whose video file exists are listed.
 */
package com.talvenor.callshow.ui1.currentuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.currentuse.callshow.CurrentUseCallShowFragment;
import com.talvenor.callshow.ui1.currentuse.ringtone.CurrentUseRingtoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import lib.util.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class CurrentUseActivityTest {

    /**
     * An empty file created fresh for each test in the app's files directory; its path stands for
     * a video that exists on disk.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "show.mp4");
        // The assertion fails if the file already exists, so each test needs a files directory
        // without it.
        assertTrue(video.createNewFile());
    }

    /**
     * Runs the work on its own thread and waits for it to end, so database calls stay off the
     * test's main thread.
     */
    private static void inBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /**
     * Each of the 20 rounds advances the main looper by 100 ms and then sleeps 25 ms of real time,
     * for 2 s of looper time and about 0.5 s of wall time in total. The sleeps let background
     * threads post results, which the next round's idle then runs.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /**
     * Builds a row with only the contact name and the video path set.
     */
    private static VideoShowData show(String contact, String path) {
        VideoShowData data = new VideoShowData();
        data.setContactName(contact);
        data.setCallShowVideoPath(path);
        return data;
    }

    /**
     * The extra "extra:initial_index" picks the tab the screen opens on.
     */
    private CurrentUseActivity open(int index) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentUseActivity.class)
                .putExtra("extra:initial_index", index);
        CurrentUseActivity activity = Robolectric.buildActivity(CurrentUseActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Enters manage mode, selects the first listed item, presses delete and confirms the dialog.
     * It settles after each step so the view has caught up before the next click.
     */
    private static void deleteSelection(CurrentUseActivity activity, CurrentUseCallShowFragment page) throws InterruptedException {
        activity.binding.tvManage.performClick();
        settle();
        page.binding.recyclerView.getChildAt(0).performClick();
        settle();
        page.binding.btnDelete.performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void firstTwoTabsAreTitledByTheirPages() throws Exception {
        CurrentUseActivity activity = open(0);
        assertTrue(activity.fragments.get(0) instanceof CurrentUseCallShowFragment);
        assertEquals(activity.getString(R.string.callshow), activity.binding.tabLayout.getTabAt(0).getText().toString());
        assertTrue(activity.fragments.get(1) instanceof CurrentUseRingtoneFragment);
        assertEquals(activity.getString(R.string.current_use_ringtone), activity.binding.tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void callShowsPageListsPlayableShowsAndDeletesTheSelected() throws Exception {
        // Alice's row points at the file that exists, and Bob's points at a path with no file.
        inBackground(() -> ColorShowDb.getDatabase().getVideoShowDao().insertAll(Arrays.asList(
                show("Alice", video.getPath()), show("Bob", "/gone.mp4"))));
        CurrentUseActivity activity = open(0);
        CurrentUseCallShowFragment page = (CurrentUseCallShowFragment) activity.fragments.get(0);
        // Only Alice is listed, since rows whose video file is missing are filtered out; with an
        // item present, manage mode can be entered.
        assertEquals(1, page.adapter.getItemCount());
        assertTrue(activity.binding.tvManage.isEnabled());

        deleteSelection(activity, page);

        VideoShowData[] left = new VideoShowData[2];
        inBackground(() -> {
            left[0] = ColorShowDb.getDatabase().getVideoShowDao().getByContactName("Alice");
            left[1] = ColorShowDb.getDatabase().getVideoShowDao().getByContactName("Bob");
        });
        // Deleting removes only Alice's selected row. Bob's unlisted row stays in the database
        // with its path unchanged.
        assertNull(left[0]);
        assertEquals("/gone.mp4", left[1].getCallShowVideoPath());
        // With the list empty, manage mode is left: the manage text reverts, the delete button
        // hides, and the manage button is disabled.
        assertFalse(activity.binding.tvManage.isEnabled());
        assertEquals(View.GONE, page.binding.btnDelete.getVisibility());
        assertEquals(activity.getString(R.string.current_use_manager_mode), activity.binding.tvManage.getText().toString());
    }

    @Test
    public void lockScreenPageShowsTheSetVideoAndDeleteClearsIt() throws Exception {
        ConfigManager.getInstance().putString("key_lock_screen_video_path", video.getPath());
        // Index 2 is the lock-screen tab. It is also a CurrentUseCallShowFragment, and it lists
        // the single path stored under "key_lock_screen_video_path".
        CurrentUseActivity activity = open(2);
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        CurrentUseCallShowFragment page = (CurrentUseCallShowFragment) activity.fragments.get(2);
        assertEquals(1, page.adapter.getItemCount());

        deleteSelection(activity, page);

        // Deleting on this tab only clears the stored path to an empty string; the video file
        // itself stays on disk.
        assertEquals("", ConfigManager.getInstance().getString("key_lock_screen_video_path"));
        assertTrue(video.exists());
    }
}
