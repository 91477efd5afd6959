// Stand-in for the in-house FFmpeg wrapper com.litre.videohandler (not published): what a command run reports.
package com.litre.videohandler;

public interface IExecuteListener {
    void onFinish();

    void onError(String msg);

    void onProgress(int percent);

    void onCancel();
}
