/*
 * Builds FFmpeg argument arrays for five editing stages: trimming, adding a silent track,
 * compressing, concatenating audio and mixing music into a video. Each method appends arguments in
 * order to an FFmpegCommandBuilder and ends with the output path. Only compressVideo inspects the
 * source, reading two rate values and the frame size to decide which limits to add.
 * EditVideoPresenter runs the other four through VideoHandler.runCommand.
 */
package app.ui.view;

import com.talvenor.callshow.ffmpeg.FFmpegCommandBuilder;
import com.litre.videohandler.AudioVideoUtils;
import com.litre.videohandler.VideoHandler;

import java.io.IOException;

/**
 * FFmpeg 命令拼装类，负责为视频处理各个阶段提供一致的命令行参数。
 */
public class FFmpegCommands {

    /**
     * 裁剪视频命令：
     * <p>ffmpeg -ss Start -t Duration -accurate_seek -i SOURCE -codec copy -avoid_negative_ts 1 OUTPUT
     */
    public static String[] trimVideo(long startSeconds, long durationSeconds, String source, String destination) {
        // -ss before -i seeks on the input, and -codec copy copies the streams without
        // re-encoding. -avoid_negative_ts 1 shifts timestamps so they are non-negative.
        return new FFmpegCommandBuilder()
                .append("-ss")
                .append(String.valueOf(startSeconds))
                .append("-t")
                .append(String.valueOf(durationSeconds))
                .append("-accurate_seek")
                .append("-i")
                .append(source)
                .append("-codec")
                .append("copy")
                .append("-avoid_negative_ts")
                .append("1")
                .append(destination)
                .build();
    }

    /**
     * 为无音轨视频添加静音音轨：
     * <p>ffmpeg -i VIDEO -f lavfi -i anullsrc -c:v copy -c:a aac -shortest OUTPUT
     */
    public static String[] addSilentAudio(String source, String destination) {
        // anullsrc is an endless silent lavfi source, so -shortest ends the output with the video.
        // The video stream is copied and the silence is encoded as AAC.
        return new FFmpegCommandBuilder()
                .append("-i")
                .append(source)
                .append("-f")
                .append("lavfi")
                .append("-i")
                .append("anullsrc")
                .append("-c:v")
                .append("copy")
                .append("-c:a")
                .append("aac")
                .append("-shortest")
                .append(destination)
                .build();
    }

    /**
     * 压缩视频命令：
     * <p>ffmpeg -i VIDEO -vcodec libx264 -preset ultrafast -r 30 -b:v 3000k -vf scale=720:HEIGHT OUTPUT
     */
    public static String[] compressVideo(String source, String destination) throws IOException {
        FFmpegCommandBuilder builder = new FFmpegCommandBuilder()
                .append("-i")
                .append(source)
                .append("-vcodec")
                .append("libx264")
                .append("-preset")
                .append("ultrafast");

        // Limits are added only when the source exceeds them: rate[0] above 30 adds -r 30, and
        // rate[1] above 3000 adds -b:v 3000k. A null or wrongly sized result adds neither.
        int[] rate = VideoHandler.get().getVideoRate(source);
        if (rate != null && rate.length == 2) {
            if (rate[0] > 30) {
                builder.append("-r").append(String.valueOf(30));
            }
            if (rate[1] > 3000) {
                builder.append("-b:v").append("3000k");
            }
        }

        int width = AudioVideoUtils.getVideoWidth(source);
        if (width > 720) {
            // Scales to width 720 while keeping the aspect ratio, rounding the height up to even.
            // Example: 1280x720 gives 720 * 720 / 1280 = 405, bumped to 406; 1080x1920 gives 1280.
            int height = AudioVideoUtils.getVideoHeight(source) * 720 / width;
            height = height % 2 != 0 ? height + 1 : height;
            builder.append("-vf").append("scale=" + 720 + ":" + height);
        }

        return builder.append(destination).build();
    }

    /**
     * 拼接音频命令：
     * <p>ffmpeg -f concat -safe 0 -i LIST -acodec libmp3lame OUTPUT
     */
    public static String[] concatAudio(String listPath, String destination) {
        // -safe 0 lets the list hold absolute paths. All entries are re-encoded to MP3 with
        // libmp3lame.
        return new FFmpegCommandBuilder()
                .append("-f")
                .append("concat")
                .append("-safe")
                .append("0")
                .append("-i")
                .append(listPath)
                .append("-acodec")
                .append("libmp3lame")
                .append(destination)
                .build();
    }

    /**
     * 融合音视频命令：输出带背景音乐的同时可选择是否保留原视频音轨。
     */
    public static String[] mixAudioVideo(String videoPath,
                                         String musicPath,
                                         String outputPath,
                                         boolean keepOriginalAudio) {
        // The original track is always mixed in; keepOriginalAudio only sets its volume to 1 or 0.
        // Because amix uses duration=first, the output audio ends with the video's own audio
        // stream. The video stream is copied unchanged.
        String volume = keepOriginalAudio ? "1" : "0";
        return new FFmpegCommandBuilder()
                .append("-i")
                .append(videoPath)
                .append("-i")
                .append(musicPath)
                .append("-filter_complex")
                .append("[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + volume + "[a0];" +
                        "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a1];" +
                        "[a0][a1]amix=inputs=2:duration=first[aout]")
                .append("-map")
                .append("[aout]")
                .append("-ac")
                .append("2")
                .append("-c:v")
                .append("copy")
                .append("-map")
                .append("0:v:0")
                .append("-preset")
                .append("superfast")
                .append(outputPath)
                .build();
    }
}
