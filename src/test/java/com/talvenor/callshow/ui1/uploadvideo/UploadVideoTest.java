/*
 * Checks the upload flow. A video from the phone's media store is listed in upload mode, picked,
 * given a title and the first tag, compressed and uploaded to the local server. The server must
 * then list it, and my uploads must show it last. A source file that does not exist must end in an
 * error dialog, and its OK button closes the page with a canceled result. PhoneVideos serves one
 * media-store row for a copied clip, and describe fills in the form and taps upload.
 */
package com.talvenor.callshow.ui1.uploadvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.talvenor.callshow.App;
import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.VideoUploadData;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** The phone's videos in upload mode, compressing and uploading one, and my uploads. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    /** The server keeps the upload in its catalogue: later tests get data.json's videos from a new one. */
    @AfterClass
    public static void forgetTheUpload() throws Exception {
        server.StubServer.stop();
        server.StubServer.start();
    }

    private final Phone phone = new Phone();

    @Before
    public void storage() {
        // Both storage permissions are granted before each test, so no permission request
        // interrupts the flow.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sets the description, selects the first tag by clicking its row, and taps upload. The tag
     * row must already be laid out, otherwise findViewHolderForAdapterPosition returns null and
     * this throws.
     */
    private UploadVideoPreviewActivity describe(UploadVideoPreviewActivity page, String title) {
        page.binding.descriptionInput.setText(title);
        page.binding.tagsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.binding.uploadButton.performClick();
        return page;
    }

    @Test
    public void aPickedPhoneVideoIsCompressedUploadedAndListed() throws Exception {
        // The clip is copied into the app's files, so the media-store row points at a real,
        // readable file.
        File clip = new File(App.getApp().getFilesDir(), "clip.mp4");
        Files.copy(Paths.get("stubs/server/media/video.mp4"), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The static path must be set before the provider is created and queried.
        PhoneVideos.path = clip.getPath();
        // The provider is registered under the authority media, so media-store queries reach
        // PhoneVideos.
        Robolectric.buildContentProvider(PhoneVideos.class).create("media");

        phone.front = Robolectric.buildActivity(OfflineVideoActivity.class,
                OfflineVideoActivity.createIntent(App.getApp(), true)).setup().get();
        phone.settle(1);
        OfflineVideoActivity videos = (OfflineVideoActivity) phone.front;
        // The single row from PhoneVideos gives exactly one listed video.
        assertEquals(1, videos.videos.size());
        videos.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        phone.settle(1);
        UploadVideoPreviewActivity page = describe((UploadVideoPreviewActivity) phone.front, "My test clip");
        // Settles for up to 200 rounds and stops as soon as the page finishes.
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            phone.settle(1); // ffmpeg and the upload take real time
        }
        // If this fails, the message shows the visible texts, which tells where the flow stopped.
        assertTrue(phone.texts().toString(), page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        try (InputStream in = new URL("http://127.0.0.1:18089/pay/video/user_upload").openStream()) {
            // The server's upload list must contain a name ending in _clip.mp4, which is the
            // uploaded file's name with a prefix added.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("_clip.mp4"));
        }

        phone.front = Robolectric.buildActivity(MyUploadActivity.class).setup().get();
        phone.settle(1);
        List<VideoUploadData> mine = ((MyUploadActivity) phone.front).adapter.getData();
        // The newest upload is last in the list and keeps the local clip path as its video URL.
        assertEquals(clip.getPath(), mine.get(mine.size() - 1).getVideoUrl());
    }

    @Test
    public void aFailedUploadShowsWhyAndClosingCancels() {
        Intent intent = new Intent(App.getApp(), UploadVideoPreviewActivity.class)
                .putExtra("extra_key_video_url", "/no/such/clip.mp4");
        phone.front = Robolectric.buildActivity(UploadVideoPreviewActivity.class, intent).setup().get();
        phone.settle(1);
        UploadVideoPreviewActivity page = describe((UploadVideoPreviewActivity) phone.front, "Lost clip");
        // Waits up to 100 rounds for the loading dialog to reach state 2, the state checked below
        // to show the OK button.
        for (int i = 0; i < 100 && page.loadingDialog.state != 2; i++) {
            phone.settle(1);
        }
        assertEquals(2, page.loadingDialog.state);
        TextView ok = page.loadingDialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(page.getString(R.string.dialog_ok), ok.getText().toString());
        ok.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    /** The phone's media store holding one video. */
    public static class PhoneVideos extends Phone.Provider {
        /**
         * This is static because Robolectric creates the provider itself, so the path cannot be
         * passed through a constructor.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
            cursor.addRow(new Object[]{path, 2000L});
            return cursor;
        }
    }
}
