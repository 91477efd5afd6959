/*
 * Builds an ffmpeg argument array: the constructor seeds ffmpeg and -y, and each append adds one
 * token without splitting it. build returns a new array, so append("-i").append("a.mp4") yields
 * ffmpeg, -y, -i, a.mp4.
 */
package com.talvenor.callshow.ffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects an ffmpeg command line. It starts with "ffmpeg -y", so an existing output file is
 * overwritten instead of ffmpeg waiting for an answer.
 */
public class FFmpegCommandBuilder {
    public final List<String> args = new ArrayList<>();

    public FFmpegCommandBuilder() {
        args.add("ffmpeg");
        args.add("-y");
    }

    public FFmpegCommandBuilder append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
