/*
 * Builds call-show videos in two ways. It extracts evenly spaced thumbnails for a trim bar, and on
 * finish it runs an RxJava chain that trims the source, optionally loops and mixes in background
 * music, then saves the result to the database and shows the new path. Each media step runs one
 * FFmpeg command through VideoHandler and records the outcome in a fresh ItemInfo, which becomes
 * the input of the next step. On failure a step throws EditVideoException with its code: 1 for
 * trim, 2 for concat, 3 for silent audio, 4 for mix. Intermediate files live in the TrimVideo,
 * ConcatMusic and SilentVideo folders, which are deleted after the save; the final file stays
 * under Video.
 */
package app.ui.view;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.base.ViewHolder;
import app.callshow.core.model.CallShowItem;
import app.util.AppContextHolder;
import app.util.FileUtils;
import app.util.SchedulerUtils;

import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.editvideo.EditVideoException;
import com.litre.videohandler.AudioVideoUtils;
import com.litre.videohandler.VideoHandler;

import lib.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 进行视频剪切，选中音乐的拼接，视频与音频的合并。
 */
public class EditVideoPresenter extends ViewHolder<ContentView> {

    private static final String TAG = "EditVideoPresenter";

    /**
     * Holds the edit pipelines and the thumbnail extraction; clearView disposes it for good.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Counts the scaled thumbnails extractFrames produces, incremented before the disposal check.
     * onComplete uses it to work out how many slots still need filling.
     */
    private int thumbCount = 0;
    /**
     * The most recent thumbnail delivered on the main thread. It is reused to fill slots whose
     * frame could not be read or scaled, and stays null if none arrived.
     */
    private Bitmap lastFrame = null;

    /**
     * Any other Throwable becomes code -1 with the same message; an EditVideoException keeps its
     * step code. Only the message reaches the view, after the loading indicator is hidden.
     */
    private void onEditError(Throwable throwable) throws Exception {
        EditVideoException editVideoException;
        if (throwable instanceof EditVideoException) {
            editVideoException = (EditVideoException) throwable;
        } else {
            editVideoException = new EditVideoException(-1, throwable.getMessage());
        }

        if (hasView()) {
            getView().hideLoading();
            getView().showEditFailed(editVideoException.getMessage());
        }
    }

    private void extractFrames(Uri uri,
                               long endPosition,
                               long startPosition,
                               int totalThumbsCount,
                               ObservableEmitter<Bitmap> emitter) throws Exception {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(AppContextHolder.getContext(), uri);
        long time = endPosition - startPosition;

        // Spreads the samples over the range with both ends included, so the gap is range / (count
        // - 1) in milliseconds. Example: start 0, end 9000 and count 10 give an interval of 1000
        // and targets 0, 1000, …, 9000.
        long interval = time / (totalThumbsCount - 1); // *超出1帧
        for (int i = 0; i < totalThumbsCount; i++) {
            long targetTime = startPosition + interval * i;
            // 微秒，1秒=1000毫秒=1000000微秒
            Bitmap bitmap = mmr.getFrameAtTime(targetTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // A time with no decodable frame is skipped. The gap it leaves is filled in
            // onComplete.
            if (bitmap == null) {
                continue;
            }
            Bitmap scaled = null;
            try {
                scaled = Bitmap.createScaledBitmap(bitmap, Dimens.spacing, Dimens.height, false);
            } catch (Throwable t) {
                Logger.e(TAG, "loadFramesData 第" + i + "帧出错了：" + t.getMessage());
            } finally {
                // The full-size frame is recycled whether or not scaling worked; only the scaled
                // copy is sent on.
                bitmap.recycle();
            }

            if (scaled == null) {
                continue;
            }
            thumbCount++;
            Logger.d(TAG, "loadFramesData 第" + i + "帧, bitmap=" + bitmap + ", 总共几帧：" + thumbCount);
            // Stops emitting once the subscriber is gone; the retriever is still released below.
            if (emitter.isDisposed()) {
                break;
            }
            emitter.onNext(scaled);
        }
        mmr.release();
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onComplete();
    }

    public void loadFramesData(int totalThumbsCount, long startPosition, long endPosition, Uri uri) {
        Log.d(TAG,
                "loadFramesData: totalThumbsCount=" + totalThumbsCount + ", startPosition=" + startPosition + ", endPosition=" + endPosition + ", uri=" + uri.toString());

        // Extraction runs on the io scheduler and each frame arrives on the main thread as one
        // showThumbnail call.
        Observable.<Bitmap>create(emitter -> {
                    extractFrames(uri, endPosition, startPosition, totalThumbsCount, emitter);
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // clearView disposes it, which stops the extraction.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Bitmap frame) {
                        if (hasView()) {
                            getView().showThumbnail(frame);
                        }
                        lastFrame = frame;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Pads the strip up to totalThumbsCount by repeating lastFrame. Example:
                        // 10 requested with 8 scaled frames gives a count of 2, so lastFrame is
                        // shown twice more.
                        int count = totalThumbsCount - thumbCount;
                        Logger.d(TAG,
                                "loadFramesData 还有" + count + "帧未取到，使用 bitmap = " + lastFrame + " 来填充。");
                        for (int i = 0; i < count; i++) {
                            if (hasView()) {
                                getView().showThumbnail(lastFrame);
                            }
                        }
                    }
                });
    }

    /**
     * Runs trim, optional background music, then save as one chain. Each step reads its ItemInfo
     * right after runCommand, so VideoHandler must call onError or onFinish before runCommand
     * returns. Result code 0 means success.
     */
    public void clickFinishVideoEdit(long leftProgressPosition,
                                     long rightProgressPosition,
                                     long totalVideoTime,
                                     String musicUrl,
                                     String videoUrl,
                                     boolean isKeepOriginalMusic,
                                     long selectMusicDuration) {

        Logger.d(TAG, "clickFinishVideoEdit: leftProgressPosition=" + leftProgressPosition + ", rightProgressPosition=" + rightProgressPosition + ", selectedMusicUrl=" + musicUrl + ", videoUrl = " + videoUrl + ", isKeepOrginalMusic=" + isKeepOriginalMusic + ", selectMusicDuration=" + selectMusicDuration);

        if (hasView()) {
            getView().showError();
            getView().showLoading();
        }
        // 1，剪切视频
        String newVideoPath = newTrimVideoPath(videoUrl);
        // Positions are in milliseconds and are cut to whole seconds for FFmpeg; the duration
        // comes from the raw difference. Example: left 2500 and right 9800 give startSec 2 and
        // durationSec 7300 / 1000 = 7.
        long startSec = leftProgressPosition / 1000;
        long durationSec = (rightProgressPosition - leftProgressPosition) / 1000;

        disposables.add(
                Observable.just("")
                        .flatMap(empty -> {
                            Logger.d(TAG, "1, 裁剪视频");
                            return trimVideoTo(startSec,
                                    durationSec,
                                    videoUrl,
                                    newVideoPath);
                        })
                        // 2，选中背景音乐
                        .flatMap(itemInfo ->
                                addBackgroundMusic(musicUrl,
                                        selectMusicDuration,
                                        durationSec * 1000,
                                        isKeepOriginalMusic,
                                        itemInfo))
                        // 8，保存视频
                        .map(itemInfo -> saveVideo(itemInfo))
                        .compose(SchedulerUtils.ioToMainTransformer())
                        .subscribe(s -> {
                            onSaveSuccess(s);
                        }, throwable -> {
                            onEditError(throwable);
                        })
        );
    }

    /**
     * 1，trim video to Start Duration
     */
    @NotNull
    private Observable<ItemInfo> trimVideoTo
            (long startSec,
             long durationSec,
             String videoUrl,
             String newPath) throws EditVideoException {
        ItemInfo info = new ItemInfo();
        // ffmpeg -ss Start -t Duration -accurate_seek -i SOURCE -codec copy -avoid_negative_ts 1 OUTPUT
        String[] commands = FFmpegCommands.trimVideo(startSec, durationSec, videoUrl, newPath);

        VideoHandler.get().runCommand(commands, new VideoExecuteListener() {
            @Override
            public void onError(String msg) {
                Logger.d(TAG, "1, 裁剪视频 onError: " + msg);
                info.setResultCode(1);
                info.setMessage(msg);
            }

            @Override
            public void onFinish() {
                Logger.d(TAG, "1, 裁剪视频 onFinish: ");
                info.setResultCode(0);
                info.setVideoPath(newPath);
            }
        });

        // Code 1 marks a failed trim. Throwing inside flatMap sends the error to onEditError and
        // skips every later step.
        if (info.getResultCode() != 0) {
            throw new EditVideoException(info.getResultCode(), info.getMessage());
        }

        // On success this ItemInfo carries only the trimmed video path; addBackgroundMusic adds
        // the audio path.
        return Observable.just(info);
    }

    Observable<ItemInfo> concatMusic(@NonNull ItemInfo itemInfo,
                                     long totalTime,
                                     long musicDuration,
                                     String musicUrl) throws EditVideoException {
        Logger.d(TAG, "4，拼接选中的背景音乐");
        // Produces enough copies of the track to reach or pass the video length. Example:
        // totalTime 15000 and musicDuration 6000 give 15000 / 6000 + 1 = 3 copies, covering 18000.
        long total = totalTime / musicDuration + 1;
        // The list file sits in internal storage under a fixed name. A FileWriter without append
        // truncates it, so each run replaces the previous list.
        File file = new File(AppContextHolder.getAppContext().getFilesDir(), "musiclist.txt");
        try {
            FileWriter fileWriter = new FileWriter(file);

            for (long i = 0; i < total; i++) {
                // Each line uses the concat demuxer's list syntax, file 'path'. concatAudio passes
                // -safe 0 so that absolute paths are accepted.
                fileWriter.write("file '" + musicUrl + "'");
                // 避免换行符在末尾
                if (i != total - 1) {
                    fileWriter.write("\n");
                }
            }

            fileWriter.close();
        } catch (IOException e) {
            // A failed write of the list is reported with the same code 2 as a failed concat.
            throw new EditVideoException(2, e.getMessage());
        }

        String newPath = newConcatMusicPath();
        // ffmpeg -f concat -safe 0 -i 4music -acodec libmp3lame 5audio
        String[] commands = FFmpegCommands.concatAudio(file.getAbsolutePath(), newPath);

        ItemInfo info = new ItemInfo();
        VideoHandler.get().runCommand(commands, new VideoExecuteListener() {
            @Override
            public void onError(String msg) {
                Logger.d(TAG, "4，拼接选中的背景音乐 onError：" + msg);
                info.setResultCode(2);
                info.setMessage(msg);
            }

            @Override
            public void onFinish() {
                Logger.d(TAG, "4，拼接选中的背景音乐 onFinish");
                info.setResultCode(0);
            }
        });

        if (info.getResultCode() != 0) {
            throw new EditVideoException(info.getResultCode(), info.getMessage());
        }

        // The audio and video paths are passed on to the next step.
        info.setAudioPath(newPath);
        info.setVideoPath(itemInfo.getVideoPath());
        return Observable.just(info);
    }

    private String newConcatMusicPath() {
        // The file goes into ConcatMusic, which saveToDatabase deletes once the edit is saved.
        return AppContextHolder.getContext().getExternalFilesDir("ConcatMusic") + File.separator + timestamp()
                + ".mp3";
    }

    /**
     * A timestamp to the second, used as the file name by all four path builders. Each builder
     * only picks the external folder and keeps the source extension.
     */
    private String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * Video is the one folder here that is not cleaned up, so only final outputs are written to
     * it.
     */
    private String newVideoPath(String videoUrl) {
        return AppContextHolder.getContext().getExternalFilesDir("Video") + File.separator + timestamp()
                + "." + FileUtils.getExtension(videoUrl);
    }

    private String newSilentVideoPath(String videoUrl) {
        return AppContextHolder.getContext().getExternalFilesDir("SilentVideo") + File.separator + timestamp()
                + "." + FileUtils.getExtension(videoUrl);
    }

    private String newTrimVideoPath(String videoUrl) {
        return AppContextHolder.getContext().getExternalFilesDir("TrimVideo") + File.separator + timestamp()
                + "." + FileUtils.getExtension(videoUrl);
    }

    /**
     * 3, 是否需要拼接
     */
    private ObservableSource<ItemInfo> addBackgroundMusic(String musicUrl, long musicDuration, long totalTime, boolean isKeepOriginalMusic, ItemInfo itemInfo) throws Exception {
        Logger.d(TAG, "2，是否有选中的背景音乐？");
        // With no music, or a zero duration that would otherwise be divided by below, the trimmed
        // ItemInfo is returned unchanged and the chain goes straight to saving.
        if (TextUtils.isEmpty(musicUrl) || musicDuration == 0) {
            Logger.d(TAG, "没有选中的背景音乐，进行 8, 保存视频到数据表里面.");
            return Observable.just(itemInfo);
        }
        // The raw track becomes the audio path; concatMusic replaces it with the looped file when
        // looping is needed.
        itemInfo.setAudioPath(musicUrl);
        Logger.d(TAG, "有选中的背景音乐，进行 3, 是否需要拼接背景音乐？");
        Observable<ItemInfo> observable;
        // For positive values this is true when totalTime >= musicDuration. Example: 7000 and
        // 30000 give 0 + 1 = 1, so the track is used as is; 30000 and 30000 give 2, so it is
        // looped.
        if (totalTime / musicDuration + 1 > 1) {
            Logger.d(TAG, "需要拼接选中的背景音乐，进行 4，拼接选中的背景音乐");
            // 4，拼接选中的背景音乐
            observable = concatMusic(itemInfo, totalTime, musicDuration, musicUrl);
        } else {
            Logger.d(TAG, "不需要拼接选中的背景音乐，进行 5，视频是否包含音频流？");
            observable = Observable.just(itemInfo);
        }
        // Both branches then make sure the video has an audio stream, because the mix filter reads
        // the video's own audio ([0:a]), and only then mix.
        return observable
                // 5, 添加静音的音频流
                .flatMap(info -> {
                    Logger.d(TAG, "5，视频是否包含音频流？");
                    return ensureAudioStream(info);
                })
                // 7，合并音频与视频
                .flatMap(info -> mergeAudioVideo(isKeepOriginalMusic, info));
    }

    private ObservableSource<ItemInfo> ensureAudioStream(ItemInfo itemInfo) throws Exception {
        // A video that already has audio skips the extra FFmpeg pass.
        if (hasAudioStream(itemInfo.getVideoPath())) {
            Logger.d(TAG, "视频包含音频流，进行  7，合并音频与视频");
            return Observable.just(itemInfo);
        }
        Logger.d(TAG, "视频不包含音频流，进行  6，给视频添加静音的音频流");
        return addSilentAudioTrack(itemInfo);
    }

    /**
     * @param isKeepOriginalMusic 是否保留原音乐
     */
    private ObservableSource<ItemInfo> mergeAudioVideo(boolean isKeepOriginalMusic, ItemInfo info) throws EditVideoException {

        Logger.d(TAG, "7，合并音频与视频");
        return mergeAudio(info, isKeepOriginalMusic);
    }

    private String saveVideo(ItemInfo itemInfo) throws Exception {
        Logger.d(TAG, "8, 保存视频到数据表里面。");
        return saveToDatabase(itemInfo).getVideoPath();
    }

    private void onSaveSuccess(String url) throws Exception {
        if (hasView()) {
            getView().hideLoading();
            getView().showEditedVideo(url);
        }
    }

    CallShowItem saveToDatabase(final ItemInfo itemInfo) {
        // 添加到数据库
        CallShowItem item = new CallShowItem();
        String url = itemInfo.getVideoPath();
        // Without music the path still points at the trimmed file in TrimVideo, which is deleted
        // below, so it is copied into Video first. Merged outputs are already in Video.
        if (url.contains("TrimVideo")) {
            String newPath = newVideoPath(url);
            File output = new File(newPath);
            FileUtils.copyFile(new File(url), output);
            item.setVideoPath(newPath);
        } else {
            item.setVideoPath(url);
        }
        // The helper's duration is stored multiplied by 1000.
        item.setDuration(AudioVideoUtils.getVideoDuration(item.getVideoPath()) * 1000);

        ColorShowDb.getInstance(AppContextHolder.getAppContext())
                .getCreateCallShowDao()
                .insert(item);

        // Runs after the copy, so the trimmed source has been read before its folder is removed.
        // Every intermediate file of the edit is removed with these folders.
        deleteTempDir("ConcatMusic");
        deleteTempDir("SilentVideo");
        deleteTempDir("TrimVideo");

        return item;
    }

    private void deleteTempDir(String dirName) {
        // getExternalFilesDir can return null when external storage is unavailable, so that case
        // deletes nothing.
        File dir = AppContextHolder.getContext().getExternalFilesDir(dirName);
        if (dir != null) {
            FileUtils.deleteDir(dir.getAbsolutePath());
        }
    }

    private ObservableSource<ItemInfo> mergeAudio(@NonNull ItemInfo itemInfo,
                                                  boolean isKeepOriginalMusic) throws EditVideoException {
        String videoUrl = itemInfo.getVideoPath();
        String newVideoPath = newVideoPath(videoUrl);
        String concatMusicUrl = itemInfo.getAudioPath();
        // ffmpeg -i video.mp4 -i concat.mp3 -filter_complex
        // "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a0];
        // [1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a1];
        // [a0][a1]amix=inputs=2:duration=first[aout]"
        // -map "[aout]" -ac 2 -c:v copy -map 0:v:0 -preset
        // superfast out.mp4
        // 7，合并音频与视频
        String[] commands = FFmpegCommands.mixAudioVideo(videoUrl, concatMusicUrl, newVideoPath, isKeepOriginalMusic);

        ItemInfo info = new ItemInfo();
        VideoHandler.get().runCommand(commands, new VideoExecuteListener() {
            @Override
            public void onError(String msg) {
                Logger.d(TAG, "7，合并音频与视频 onError：" + msg);
                // Code 4 marks a failed mix. On success the mixed file in Video becomes the path
                // that saveToDatabase stores.
                info.setResultCode(4);
                info.setMessage(msg);
            }

            @Override
            public void onFinish() {
                Logger.d(TAG, "7，合并音频与视频 onFinish");
                info.setVideoPath(newVideoPath);
                info.setResultCode(0);
            }
        });

        if (info.getResultCode() != 0) {
            throw new EditVideoException(info.getResultCode(), info.getMessage());
        }

        return Observable.just(info);
    }

    /**
     * 检查视频是否包含音频流
     *
     * @param url 视频地址
     * @return 是 or 否
     */
    private boolean hasAudioStream(String url) throws IOException {
        // Any value other than "yes", including null when the key is missing, counts as having no
        // audio.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(url);
        String hasAudioStr =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        retriever.release();
        return "yes".equals(hasAudioStr);
    }

    /**
     * 6，添加静音音频
     */
    private ObservableSource<ItemInfo> addSilentAudioTrack(@NonNull ItemInfo item) throws EditVideoException {
        String videoUrl = item.getVideoPath();
        // The output goes to SilentVideo, which is deleted after the save; the mix step writes the
        // final file into Video.
        String newUrl = newSilentVideoPath(videoUrl);

        // ffmpeg -i input_video.mp4 -f lavfi -i anullsrc -c:v copy -c:a aac -shortest output_silent.mp4
        String[] commands = FFmpegCommands.addSilentAudio(videoUrl, newUrl);

        ItemInfo info = new ItemInfo();
        VideoHandler.get().runCommand(commands, new VideoExecuteListener() {
            @Override
            public void onError(String msg) {
                Logger.d(TAG, "6，给视频添加静音的音频流 onError：" + msg);
                info.setResultCode(3);
                info.setMessage(msg);
            }

            @Override
            public void onFinish() {
                Logger.d(TAG, "6，给视频添加静音的音频流 onFinish");
                info.setResultCode(0);
                info.setVideoPath(newUrl);
            }
        });

        if (info.getResultCode() != 0) {
            throw new EditVideoException(info.getResultCode(), info.getMessage());
        }

        // The new ItemInfo gets the video with the silent track from the listener and copies the
        // music path from the input, which mergeAudio needs.
        info.setAudioPath(item.getAudioPath());

        return Observable.just(info);
    }


    @Override
    public void clearView() {
        super.clearView();

        // dispose, unlike clear, leaves the composite permanently disposed. Anything added
        // afterwards, such as a new thumbnail or edit subscription, is disposed at once.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
