/*
 * Tests the video-editing path end to end. The open helper starts a preview of a local video file
 * and taps its duration-cut control, which must start EditVideoActivity carrying the same path.
 * The editor's finishEdit either refuses a span shorter than one second or trims the file and
 * saves it as a new row. A saved trim moves phone.front to a new preview of the trimmed file,
 * marked with the edit source. Saved rows are read back through made, off the main thread.
 */
package com.talvenor.callshow.ui1.editvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.talvenor.callshow.App;
import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;

import app.callshow.core.model.CallShowItem;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/** A local video's preview opens the editor, whose trim is saved as "my created call show". */
@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {

    /**
     * Holds the activity currently in front (phone.front) and provides settle, which the tests
     * call between steps.
     */
    private final Phone phone = new Phone();

    private EditVideoActivity open() throws Exception {
        // Every media player reports a duration of 10,000 ms for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, -1));
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(App.getApp().getFilesDir(), "clip.mp4");
        // Copies the fixture video into the files directory, replacing any earlier copy, so the
        // editor has a real file to trim.
        Files.copy(Paths.get("stubs/server/media/video.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The metadata retriever reports a 1000 ms duration for this path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        PreviewVideoData data = new PreviewVideoData();
        data.setUrl(video.getPath());
        data.setSource("local");
        PreviewVideoActivity.start(App.getApp(), data);
        // The preview is built from the intent that PreviewVideoActivity.start actually sent, not
        // from an intent made up by the test.
        phone.front = Robolectric.buildActivity(PreviewVideoActivity.class,
                shadowOf(App.getApp()).getNextStartedActivity()).setup().get();
        phone.settle(2);
        ((PreviewVideoActivity) phone.front).binding.tikTokView.findViewById(R.id.ll_duration_cut).performClick();
        Intent edit = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(video.getPath(), edit.getStringExtra(EditVideoActivity.EXTRA_VIDEO_URL));
        phone.front = Robolectric.buildActivity(EditVideoActivity.class, edit).setup().get();
        phone.settle(1);
        return (EditVideoActivity) phone.front;
    }

    /**
     * Reads every saved row on the io scheduler and blocks until the list arrives, so the query
     * never runs on the test's main thread.
     */
    private static List<CallShowItem> made() {
        return Single.fromCallable(() -> ColorShowDb.getDatabase().getCreateCallShowDao().getAll())
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void aTrimIsSavedAndPreviewedAsAnEditedVideo() throws Exception {
        EditVideoActivity editor = open();
        editor.finishEdit();
        // Settles up to 60 times, stopping as soon as the editor finishes.
        for (int i = 0; i < 60 && !editor.isFinishing(); i++) {
            phone.settle(1); // ffmpeg takes real time
        }
        assertTrue(editor.isFinishing());
        List<CallShowItem> rows = made();
        assertEquals(1, rows.size());
        // Exactly one row is saved, and its file is not empty, so the trim really wrote output.
        assertTrue(new File(rows.get(0).getVideoPath()).length() > 0);
        // By this point phone.front must be a new preview showing the saved file, with source
        // SOURCE_EDIT.
        PreviewVideoData shown = ((PreviewVideoActivity) phone.front).previewVideoData;
        assertEquals(rows.get(0).getVideoPath(), shown.getUrl());
        assertEquals(PreviewVideoData.SOURCE_EDIT, shown.getSource());
    }

    @Test
    public void aSpanUnderOneSecondIsRefused() throws Exception {
        EditVideoActivity editor = open();
        // Setting both slider thumbs to 0 gives a span of zero length.
        editor.rangeSlider.setValues(Arrays.asList(0f, 0f));
        editor.finishEdit();
        phone.settle(1);
        // The editor shows the too-short toast, stays open and saves no row.
        assertEquals(editor.getString(R.string.edit_video_too_short), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, made().size());
    }
}
