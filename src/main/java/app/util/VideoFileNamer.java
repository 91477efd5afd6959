/*
 * Names video-cache files as the MD5 of the url plus its extension, so one url always gets the
 * same file name.
 */
package app.util;

import android.text.TextUtils;

import base.util.FileExtensions;
import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * 指定视频文件名规则
 */
public class VideoFileNamer implements FileNameGenerator {

    @Override
    public String generate(String originalName) {
        if (TextUtils.isEmpty(originalName)) {
            originalName = "colorshow_video_file";
        }
        String suffix = FileExtensions.getExtension(originalName);
        // FileExtensions returns the extension lowercased with its dot, so "v.MOV?x=1" keeps
        // ".mov", while no extension or ".php" becomes ".mp4".
        if (TextUtils.isEmpty(suffix) || TextUtils.equals(suffix, ".php")) {
            suffix = ".mp4";
        }
        return ProxyCacheUtils.computeMD5(originalName) + suffix;
    }
}
