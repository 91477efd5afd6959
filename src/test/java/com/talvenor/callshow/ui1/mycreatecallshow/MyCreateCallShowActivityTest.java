/*
 * Checks that MyCreateCallShowActivity lists the user's created shows, marks the one in use and
 * deletes it completely. Rows are seeded on a worker thread before the activity starts, and settle
 * gives background loads time to finish after each step. The test first reads the adapter's list.
 * It then selects the first row and confirms deletion. Finally it checks the files on disk, then
 * the row counts read back on another worker thread, then the adapter size.
 */
package com.talvenor.callshow.ui1.mycreatecallshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.callshow.core.model.CallShowItem;
import app.db.entity.CreateCallShowData;

@RunWith(RobolectricTestRunner.class)
public class MyCreateCallShowActivityTest {


    /**
     * Runs the work on a new thread and joins it, so database access stays off the main thread
     * while the test waits.
     */
    private static void inBackground(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /**
     * Twenty rounds give up to 2 s of looper time and about 0.5 s of real time for off-thread work
     * to post results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    @Test
    public void listsMadeShowsMarksTheOneInUseAndDeletesFileAndRows() throws Exception {
        // Both files live in the app's files directory; spare is inserted first and used second,
        // and only used is referenced by a video show row.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File used = new File(dir, "used.mp4");
        File spare = new File(dir, "spare.mp4");
        assertTrue(used.createNewFile() && spare.createNewFile());
        inBackground(() -> {
            for (File file : new File[]{spare, used}) {
                CreateCallShowData made = new CreateCallShowData();
                made.setPath(file.getPath());
                ColorShowDb.getDatabase().getCreateCallShowDao().insert(made);
            }
            VideoShowData show = new VideoShowData();
            show.setContactName("Alice");
            show.setCallShowVideoPath(used.getPath());
            ColorShowDb.getDatabase().getVideoShowDao().insertAll(Collections.singletonList(show));
        });
        MyCreateCallShowActivity activity = Robolectric.buildActivity(MyCreateCallShowActivity.class).setup().get();
        settle();
        List<CallShowItem> items = activity.adapter.getCurrentList();
        assertEquals(2, items.size());
        // The in-use item must come first even though it was inserted second.
        assertEquals(used.getPath(), items.get(0).getVideoPath());
        assertTrue(items.get(0).isInUse());
        assertFalse(items.get(1).isInUse());

        // Clicking textView2 and then row 0 must enable callShowBtn. That button then opens a
        // dialog whose positive button confirms the deletion.
        activity.binding.textView2.performClick();
        settle();
        activity.binding.recyclerView.getChildAt(0).performClick();
        settle();
        assertTrue(activity.binding.callShowBtn.isEnabled());
        activity.binding.callShowBtn.performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Only the selected file is deleted; the spare file stays.
        assertFalse(used.exists());
        assertTrue(spare.exists());
        // The array lets the lambda pass both counts back out of the worker thread.
        int[] counts = new int[2];
        inBackground(() -> {
            counts[0] = ColorShowDb.getDatabase().getCreateCallShowDao().getCount();
            counts[1] = ColorShowDb.getDatabase().getVideoShowDao().getAll().size();
        });
        // One created row remains, and the video show row pointing at the deleted file is gone
        // too.
        assertEquals(1, counts[0]);
        assertEquals(0, counts[1]);
        assertEquals(1, activity.adapter.getItemCount());
    }
}
