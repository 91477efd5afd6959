/*
 * Exercises the buttons on the video preview, for a local file and for a video played through the
 * cache. setUp writes a 1000-byte clip into the download folder and points url at it. open() wraps
 * url in PreviewVideoData, launches through the preview's own start method and builds the activity
 * from the intent it queued, so the preview receives exactly those extras. Each test then clicks a
 * button inside the preview's video view and checks one outcome: a media store insert, a new file
 * in the downloads, the wallpaper or lock-screen path, a web-page intent, or a deleted file
 * together with its database row.
 */
package com.talvenor.callshow.ui1.previewvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;

import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.settings.WebActivity;

import app.db.entity.CreateCallShowData;
import app.parse.CounterStore;
import app.ui.wallpaper.WallpaperApplier;
import app.util.DownloadDirs;
import app.util.VideoCache;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import lib.util.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The video preview and the actions its page offers, on a local or an online video. */
@RunWith(RobolectricTestRunner.class)
public class PreviewVideoActivityTest {

    private final Phone phone = new Phone();
    private File video;
    private String url; // the preview's video: the local file, or an online one

    @Before
    public void setUp() throws Exception {
        // A 10 000 ms video whose preparation never ends, the same player setup the online-video
        // tests use.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, -1));
        File dir = new File(DownloadDirs.getDownloadDir());
        // The folder may not exist yet in a fresh test sandbox.
        dir.mkdirs();
        video = new File(dir, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Zero bytes are enough here, because the media player shadow supplies the duration
            // and nothing reads the content.
            out.write(new byte[1000]);
        }
        // Every test starts from the local file; the online test overwrites url before it opens
        // the preview.
        url = video.getPath();
    }

    /** The server's video, played once through the video cache as the preview's player does; answers its address. */
    static String playOnline() throws Exception {
        // Appending the path directly means start() must return a base address that ends in a
        // slash.
        String url = server.StubServer.start() + "media/video.mp4";
        VideoCache.cacheInstance = null; // its folder is this test's
        // Reading through the proxy address, not the server's own, is what sends the video through
        // the cache. Reading to the end passes every byte through it.
        try (InputStream in = new URL(VideoCache.getVideoCache().getProxyUrl(url)).openStream()) {
            while (in.read() != -1) {
                // the player reads it to the end
            }
        }
        return url;
    }

    private PreviewVideoActivity open(String source) {
        PreviewVideoData data = new PreviewVideoData();
        data.setUrl(url);
        // The flag is derived from the scheme: a file path opens as local and an http(s) address
        // opens as online.
        data.setOnline(url.startsWith("http"));
        data.setSource(source);
        // 7 is an arbitrary marker that the first test reads back, to prove the data arrived
        // through the intent.
        data.setVideoId(7);
        // start only queues an intent on the application; the next line takes that intent and
        // builds the activity from it.
        PreviewVideoActivity.start(RuntimeEnvironment.getApplication(), data);
        phone.front = org.robolectric.Robolectric.buildActivity(PreviewVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        phone.settle(2);
        return (PreviewVideoActivity) phone.front;
    }

    private void tap(PreviewVideoActivity preview, int id) {
        // The action buttons live inside tikTokView, so they are looked up there and not from the
        // activity's root.
        preview.binding.tikTokView.findViewById(id).performClick();
        phone.settle(2);
    }

    @Test
    public void showsTheVideoAndSavesItToTheAlbum() {
        CounterStore.putValue("reward_save_video", "0", 3600);
        PreviewVideoActivity preview = open("download");
        assertEquals(7, preview.previewVideoData.getVideoId());
        assertTrue(!preview.isFinishing());
        tap(preview, R.id.tv_download);
        // Saving a local video must add exactly one media store row, and that row carries the
        // file's own name.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().size());
        assertEquals("clip.mp4", shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Video.Media.DISPLAY_NAME));
    }

    @Test
    public void anOnlineVideoIsSavedToTheDownloads() throws Exception {
        CounterStore.putValue("reward_save_video", "0", 3600);
        url = playOnline();
        tap(open("popular"), R.id.tv_download);
        // The filter skips the clip that setUp wrote, so only the file this save produced is
        // counted.
        File[] saved = new File(DownloadDirs.getDownloadDir()).listFiles((dir, name) -> !name.equals("clip.mp4"));
        assertEquals(1, saved.length);
        assertEquals(3865, saved[0].length());
    }

    @Test
    public void wallpaperChooserResultShowsTheSetResult() {
        PreviewVideoActivity preview = open("download");
        tap(preview, R.id.tv_set_wallpaper);
        assertEquals(video.getPath(), WallpaperApplier.getWallpaperPath());
        // The success dialog is a fragment, so it is found by its tag in the fragment manager.
        assertTrue(preview.getSupportFragmentManager().findFragmentByTag("WallpaperSuccessDialogFragment") != null);
    }

    @Test
    public void lockScreenTakesTheLocalVideo() {
        PreviewVideoActivity preview = open("download");
        tap(preview, R.id.tv_set_lockscreen);
        assertEquals(video.getPath(), ConfigManager.getInstance().getString("key_lock_screen_video_path"));
    }

    @Test
    public void colourBellOpensTheSubscribePage() {
        PreviewVideoActivity preview = open("download");
        // Set after the preview has opened, so the button must read the address at click time and
        // not from the launch data.
        preview.previewVideoData.setSubscribeUrl("http://127.0.0.1/bell");
        preview.binding.tikTokView.findViewById(R.id.tv_download_video_color_bell).performClick();
        Intent web = shadowOf(preview).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/bell", web.getStringExtra("extra_web_url"));
    }

    @Test
    public void deletingAnEditedVideoRemovesFileAndRow() {
        CreateCallShowData made = new CreateCallShowData();
        made.setPath(video.getPath());
        // The row is inserted on the io scheduler and awaited, so it exists before the preview
        // opens.
        Completable.fromAction(() -> ColorShowDb.getDatabase().getCreateCallShowDao().insert(made))
                .subscribeOn(Schedulers.io()).blockingAwait();
        PreviewVideoActivity preview = open("edit");
        tap(preview, R.id.tv_delete);
        // The delete confirmation appears on the screen in front, so it is looked up there and not
        // inside the preview's view.
        phone.screen().findViewById(R.id.confirm_dfu).performClick();
        phone.settle(1);
        assertFalse(video.exists());
        // The count is also read on the io scheduler. Zero shows that the row inserted above is
        // gone along with the file.
        assertEquals(0, (int) Single.fromCallable(() -> ColorShowDb.getDatabase().getCreateCallShowDao().getCount())
                .subscribeOn(Schedulers.io()).blockingGet());
    }
}
