/*
 * Drives the ringtone library against the local test server. open() builds the activity and
 * settles long enough for the first category page to load. search() types into the box beside the
 * tab strip and fires the keyboard search action. page() finds a category fragment by the tag the
 * pager's adapter gives it. Tests cover listing and searching, leaving a tab before its page
 * loads, retrying a failed next page, the expiry written into the ring_list disk cache, and
 * setting a ringtone through LegacyMediaStore.
 */
package com.talvenor.callshow.ui1.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.media.RingtoneManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.App;
import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.ringtone.list.RingtoneListStateFragment;

import app.util.DownloadDirs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

/** The ringtone library by category and by search, setting a ringtone, and the ring_list cache. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class. The retry test stops the server and restarts it in a
        // finally block, so later tests still have it.
        server.StubServer.start();
    }

    private final Phone phone = new Phone();

    private RingtoneActivity open() {
        phone.front = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
        // Five rounds give the first category page time to arrive before any test reads the list.
        phone.settle(5);
        return (RingtoneActivity) phone.front;
    }

    private void search(RingtoneActivity activity, String word) {
        // The search box is the second child of the tab strip's parent, so a change to that layout
        // breaks this cast.
        EditText box = (EditText) ((ViewGroup) activity.tabLayout.getParent()).getChildAt(1);
        box.setText(word);
        // Fires the editor-action listener the way the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.settle(2);
    }

    private static RingtoneListStateFragment page(RingtoneActivity activity, int index) {
        return (RingtoneListStateFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + activity.viewPager.getId() + ":" + index);
    }

    @Test
    public void listsACategoryAndSearchReplacesTheTabsUntilCleared() {
        RingtoneActivity activity = open();
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("Morning bell") && texts.contains("Bird call"));
        assertEquals(2, page(activity, 0).adapter.getItemCount());

        search(activity, "piano");
        // A search result hides the category pager.
        assertEquals(View.GONE, activity.viewPager.getVisibility());
        assertTrue(phone.texts().contains("Soft piano"));

        search(activity, "nothing like this");
        // A search with no results shows the empty-search text instead of a list.
        assertTrue(phone.texts().contains(activity.getString(R.string.load_empty_search)));

        search(activity, "");
        // Searching for an empty string brings the tabs back and hides the search container.
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
        assertEquals(View.GONE, activity.searchContainer.getVisibility());
    }

    @Test
    public void aCategoryLeftBeforeItsPageArrivesShowsEachRowOnceOnReturn() {
        RingtoneActivity activity = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
        phone.front = activity;
        // Away from Hot before its page arrives, and back; the pager settles at once, as it does on a
        // device once the swipe ends.
        activity.viewPager.setCurrentItem(3, false);
        phone.settle(5);
        activity.viewPager.setCurrentItem(0, false);
        phone.settle(5);
        // Two rows, not four: the page that arrives late must not be added a second time.
        assertEquals(2, page(activity, 0).adapter.getItemCount());
    }

    /** The pull-up after DJ's first page asks for its second: once with no server, then again. */
    @Test
    public void aFailedNextPageIsTheOneAskedForAgain() throws Exception {
        RingtoneActivity activity = open();
        // Tab index 5 is the DJ category, whose first page holds two items.
        activity.tabLayout.getTabAt(5).select();
        phone.settle(5);
        RingtoneListStateFragment dj = page(activity, 5);
        assertEquals(2, dj.adapter.getItemCount());
        // With the server stopped, the next-page request has to fail.
        server.StubServer.stop();
        try {
            dj.viewModel.loadMore(dj.categoryId);
            phone.settle(3);
            // The view model reports the failure through this string state, not through an
            // exception.
            assertEquals("loadmore_failed", dj.viewModel.getLoadState().getValue());
        } finally {
            server.StubServer.start();
        }
        // The second call asks for the same page again. A third item titled "Night train" proves
        // the failed page was fetched and not skipped.
        dj.viewModel.loadMore(dj.categoryId);
        phone.settle(3);
        assertEquals(3, dj.adapter.getItemCount());
        assertEquals("Night train", dj.adapter.getCurrentList().get(2).getTitle());
    }

    @Test
    public void categoryPagesAreCachedForThirtyMinutes() throws Exception {
        long before = System.currentTimeMillis();
        open();
        // The cache entry is named after ring_list, the category and the page number, and its
        // first line holds the expiry time in milliseconds.
        File entry = new File(DownloadDirs.getCacheDir(), "ring_list$d$hot$g$0");
        assertTrue(entry.isFile());
        long expires = Long.parseLong(Files.readAllLines(entry.toPath()).get(0));
        // The expiry must lie 30 minutes after some moment during open(). For example, with before
        // = 1 000 000 ms it must be at least 2 800 000 and at most the current time plus 1 800
        // 000.
        assertTrue(expires >= before + 30 * 60_000L && expires <= System.currentTimeMillis() + 30 * 60_000L);
    }

    @Test
    public void settingARingtoneMovesTheAudioAndMakesItTheDefault() throws Exception {
        // Registered before the screen opens, so the ringtone insert returns id 1.
        Robolectric.buildContentProvider(LegacyMediaStore.class).create("media");
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        RingtoneActivity activity = open();
        RecyclerView list = page(activity, 0).getBinding().recyclerView;
        list.getChildAt(0).findViewById(R.id.tv_set_ringtone).performClick();
        // Eight rounds allow the audio download and the database write to finish.
        phone.settle(8);

        // The query runs on its own executor thread and get() waits for it, so the database is not
        // read on the main thread.
        VideoShowData all = Executors.newSingleThreadExecutor().submit(
                () -> ColorShowDb.getDatabase().getVideoShowDao().getByContactName("ColorShowAll")).get();
        assertNotNull(all);
        assertEquals("Morning bell", all.getRingtoneTitle());
        assertTrue(new File(all.getCallShowAudioPath()).isFile());
        // The audio is handed to the media store by its file path, the same path that is stored in
        // the row.
        assertEquals(all.getCallShowAudioPath(), LegacyMediaStore.inserted.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1),
                RingtoneManager.getActualDefaultRingtoneUri(App.getApp(), RingtoneManager.TYPE_RINGTONE));
    }

    /** The phone's media store as a legacy-storage app (target 29) sees it: it takes a file by path. */
    public static class LegacyMediaStore extends Phone.Provider {
        /**
         * Static, so the test can read the most recent insert after the provider instance has
         * handled it. It is not cleared between tests.
         */
        static ContentValues inserted;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // null means no existing media entry is ever found.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Always returns id 1, which the tests compare with the default ringtone URI.
            return ContentUris.withAppendedId(uri, 1);
        }
    }
}
