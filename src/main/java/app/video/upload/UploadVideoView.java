package app.video.upload;

import app.base.ContextOwner;

/**
 * The upload screen; its progress comes from UploadVideoWorker.ProgressListener.
 */
public interface UploadVideoView extends ContextOwner {
}
