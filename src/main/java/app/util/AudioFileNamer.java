/*
 * Names cached audio files for the video-cache proxy. The extension comes from a type query
 * parameter, else from the URL's own extension, with .mp3 as the fallback. The base name is either
 * the URL's MD5 or a fixed prefix.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import base.util.FileExtensions;
import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * 指定音频文件名规则
 */

public class AudioFileNamer implements FileNameGenerator {
    /**
     * When non-empty, every URL maps to the same name, this prefix with spaces removed plus the
     * suffix.
     */
    public String prefix = "";

    public AudioFileNamer() {

    }

    public AudioFileNamer(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String generate(String originalName) {
        if (TextUtils.isEmpty(originalName)) {
            originalName = "colorshow_audio_file";
        }
        return buildFileName(originalName);
    }

    /**
     * Example: a URL ending ?type=m4a yields name.m4a, while ?type=mp4 gives .mp4, which is then
     * replaced by .mp3, as are .php and an empty suffix.
     */
    public final String buildFileName(String originalName) {
        String suffix = extractTypeSuffix(originalName);
        if (TextUtils.isEmpty(suffix)) {
            suffix = FileExtensions.getExtension(originalName);
        }
        if (TextUtils.isEmpty(suffix)
                || TextUtils.equals(suffix, ".mp4")
                || TextUtils.equals(suffix, ".php")
                ) {
            suffix = ".mp3";
        }
        if (TextUtils.isEmpty(prefix)) {
            return ProxyCacheUtils.computeMD5(originalName) + suffix;
        } else {
            return prefix.trim().replace(" ", "") + suffix;
        }
    }

    public final String extractTypeSuffix(String originalName) {
        // A missing or empty type parameter gives an empty suffix, so the caller falls back to the
        // path's extension.
        String type = Uri.parse(originalName).getQueryParameter("type");
        if (TextUtils.isEmpty(type)) {
            return "";
        } else if (!type.startsWith(".")) {
            type = "." + type;
        }
        return type.trim();
    }


}
