/*
 * Covers making the preview's video a call show, or its sound the ringtone, for everyone or for
 * picked contacts, on a local file and on a cached online one. setUp copies the server's video
 * into app storage, marks it as having audio, grants the permissions and overlay access the flow
 * needs, and registers a media store whose inserts always return id 1. tap() opens a preview on
 * url and clicks one button. confirm() ticks dialog options, confirms, and polls the database
 * until the row for everyone (contact name ColorShowAll) appears. The results are read back
 * through the DAO on the io scheduler.
 */
package com.talvenor.callshow.ui1.previewvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.App;
import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.ringtone.RingtoneActivityTest;

import app.parse.CounterStore;
import app.util.VideoCache;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import lib.util.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** Setting a call show for all callers or chosen contacts, and the video's sound as ringtone, from a preview. */
@RunWith(RobolectricTestRunner.class)
public class VideoShowSetTest {

    private final Phone phone = new Phone();
    private File video;
    private String url; // the preview's video: the local file, or an online one

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, -1));
        video = new File(App.getApp().getFilesDir(), "clip.mp4");
        // A real video file rather than placeholder bytes, because the video's sound is extracted
        // from this file.
        Files.copy(Paths.get("stubs/server/media/video.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Robolectric's retriever reports only the metadata registered for a path. The last test
        // registers "no" on the same path to get a silent video.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        url = video.getPath();
        // Granted up front so that no permission prompt interrupts the flow the tests click
        // through.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_SETTINGS);
        ShadowSettings.setCanDrawOverlays(true);
        // Registered under the "media" authority, so MediaStore inserts reach LegacyMediaStore and
        // come back as id 1. The assertions compare the default ringtone against that id.
        Robolectric.buildContentProvider(RingtoneActivityTest.LegacyMediaStore.class).create("media");
    }

    private PreviewVideoActivity tap(int id) {
        PreviewVideoData data = new PreviewVideoData();
        data.setUrl(url);
        data.setOnline(url.startsWith("http"));
        data.setSource("download");
        // As in PreviewVideoActivityTest, start queues the intent and the activity is then built
        // from it.
        PreviewVideoActivity.start(App.getApp(), data);
        phone.front = Robolectric.buildActivity(PreviewVideoActivity.class,
                shadowOf(App.getApp()).getNextStartedActivity()).setup().get();
        phone.settle(2);
        PreviewVideoActivity preview = (PreviewVideoActivity) phone.front;
        preview.binding.tikTokView.findViewById(id).performClick();
        phone.settle(1);
        return preview;
    }

    /** Ticks the config dialog's options at the given positions and confirms it. */
    private void confirm(int... toggles) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int position : toggles) {
            // On a multi-choice dialog list this toggles the item at that position. The assertions
            // show the effect: ticking position 1 keeps the default ringtone, and leaving it
            // unticked uses the video's sound.
            list.performItemClick(null, position, position);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the flows that set something for everyone call confirm(), so waiting for that row
        // is enough here.
        awaitRow("ColorShowAll");
    }

    private void awaitRow(String contact) {
        // Gives up after 60 settle rounds. If the row still hasn't appeared, the assertions that
        // follow fail on null.
        for (int i = 0; i < 60 && row(contact) == null; i++) {
            phone.settle(1); // ffmpeg takes real time
        }
    }

    /** Makes the preview's video the server's, played once through the video cache; answers its cached file. */
    private File online() throws Exception {
        url = PreviewVideoActivityTest.playOnline();
        // getCacheFile returns the file the cache wrote for this address. The audio metadata is
        // registered on that path because the set flow uses the cached file, as the tests' path
        // assertions show.
        File cached = VideoCache.getVideoCache().getCacheFile(url);
        ShadowMediaMetadataRetriever.addMetadata(cached.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        return cached;
    }

    private static VideoShowData all() {
        return row("ColorShowAll");
    }

    /**
     * Scans every row for an exact contact-name match and returns null when there is none.
     */
    private static VideoShowData row(String contact) {
        List<VideoShowData> rows = Single.fromCallable(() -> ColorShowDb.getDatabase().getVideoShowDao().getAll())
                .subscribeOn(Schedulers.io()).blockingGet();
        for (VideoShowData row : rows) {
            if (contact.equals(row.getContactName())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void callShowForEveryoneWithTheDefaultRingtone() {
        tap(R.id.tv_set_call);
        confirm(1);
        VideoShowData row = all();
        assertEquals(video.getPath(), row.getCallShowVideoPath());
        assertEquals(Settings.System.DEFAULT_RINGTONE_URI.toString(), row.getCallShowAudioPath());
        // Setting a call show also records a timestamp under this key; any positive value passes.
        assertTrue(ConfigManager.getInstance().getLong("key_pop_video_recommend_timestamp") > 0);
    }

    @Test
    public void callShowForEveryoneWithTheVideosSound() {
        tap(R.id.tv_set_call);
        confirm();
        VideoShowData row = all();
        assertEquals(video.getPath(), row.getCallShowVideoPath());
        assertTrue(new File(row.getCallShowAudioPath()).length() > 0);
        // The extracted sound is inserted into the media store, and the id 1 returned by that
        // insert becomes the default ringtone.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1),
                RingtoneManager.getActualDefaultRingtoneUri(App.getApp(), RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void callShowOnAnOnlineVideoTakesItsCachedFile() throws Exception {
        File cached = online();
        tap(R.id.tv_set_call);
        confirm(1);
        assertEquals(cached.getPath(), all().getCallShowVideoPath());
        // The call show must point at the complete cached file, not at the address the preview was
        // opened with.
        assertEquals(3865, new File(all().getCallShowVideoPath()).length());
    }

    @Test
    public void callShowOnAnOnlineVideoWithItsSound() throws Exception {
        File cached = online();
        tap(R.id.tv_set_call);
        confirm();
        VideoShowData row = all();
        assertEquals(cached.getPath(), row.getCallShowVideoPath());
        assertTrue(new File(row.getCallShowAudioPath()).length() > 0);
    }

    @Test
    public void callShowForAChosenContact() {
        // Only this test needs contacts, so the provider is registered here and not in setUp.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        tap(R.id.tv_set_call);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Here positions 0 and 1 are both ticked before confirming, which leads to the contact
        // picker instead of writing the row for everyone.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle(1);
        ListView list = phone.front.findViewById(R.id.contact_list);
        assertEquals(2, list.getCount()); // Ada once, though she has two numbers
        list.performItemClick(null, 0, 0);
        // Confirms the single contact picked from the list above.
        phone.tap("contact_confirm");
        awaitRow("Ada");
        assertEquals(video.getPath(), row("Ada").getCallShowVideoPath());
        // Only the picked contact gets a row: there is none for the other contact and none for
        // everyone.
        assertNull(row("Bob"));
        assertNull(all());
    }

    @Test
    public void videosSoundOfAnOnlineVideoBecomesTheRingtone() throws Exception {
        online();
        // Unlike the call-show tests, the ringtone button only proceeds once this counter value is
        // stored.
        CounterStore.putValue("preview_set_ringtone", "0", 3600);
        tap(R.id.tv_set_ringtone);
        confirm();
        assertTrue(all().isRingToneSet());
        assertTrue(new File(all().getCallShowAudioPath()).length() > 0);
    }

    @Test
    public void videosSoundBecomesTheRingtone() {
        CounterStore.putValue("preview_set_ringtone", "0", 3600);
        tap(R.id.tv_set_ringtone);
        confirm();
        VideoShowData row = all();
        assertTrue(row.isRingToneSet());
        assertTrue(new File(row.getCallShowAudioPath()).length() > 0);
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1),
                RingtoneManager.getActualDefaultRingtoneUri(App.getApp(), RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void aVideoWithoutSoundSetsNoRingtone() {
        // Overrides the "yes" that setUp registered for this path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "no");
        CounterStore.putValue("preview_set_ringtone", "0", 3600);
        tap(R.id.tv_set_ringtone);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirmed directly instead of through confirm(), because no row is expected to appear
        // and polling for it would only use up the rounds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle(2);
        assertNull(all());
        // No default ringtone was ever set, so the lookup stays null.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(App.getApp(), RingtoneManager.TYPE_RINGTONE));
    }

    /** The phone's contacts: Ada has two numbers, so the phones table has a row for each of them. */
    public static class PhoneContacts extends Phone.Provider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (selection != null) {
                // Any query with a selection gets null instead of a cursor.
                return null; // lookups by name or by ringtone find no one
            }
            // One provider answers both the phones table and the contacts table, and the path
            // prefix decides which set of rows is returned.
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String name : phones ? new String[]{"Ada", "Ada", "Bob"} : new String[]{"Ada", "Bob"}) {
                // The row has two values, so the caller's projection must name exactly two
                // columns; MatrixCursor.addRow throws if the lengths differ.
                cursor.addRow(new Object[]{"1", name}); // has_phone_number, display_name
            }
            return cursor;
        }
    }
}
