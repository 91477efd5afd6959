/*
 * Each engine builds a MediaPlayer on its wallpaper surface when the surface is created and frees
 * it when the surface or the engine goes away; visibility changes start and pause it in between.
 * The static flag is true from a surface's creation until an engine is destroyed.
 */
package com.talvenor.callshow.ui1.wallpaper;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import app.ui.wallpaper.WallpaperApplier;
import lib.util.ConfigManager;
import lib.util.Logger;

/**
 * The live wallpaper: loops the video chosen through WallpaperApplier, with sound only when the
 * user turned wallpaper sound on.
 */
public class GLWallpaperService extends WallpaperService {

    public static boolean isWallpaperRunning;

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            isWallpaperRunning = true;
            String path = WallpaperApplier.getWallpaperPath();
            // With no chosen path the engine has no player, and the visibility handler then
            // returns at once.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            try {
                player = new MediaPlayer();
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                float volume = ConfigManager.getInstance().getBoolean("key_is_wallpaper_volume_enable", false) ? 1f : 0f;
                player.setVolume(volume, volume);
                // Playback starts here only if the wallpaper is visible when preparation ends;
                // otherwise the next visibility change starts it.
                player.setOnPreparedListener(mp -> {
                    if (isVisible()) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            } catch (Exception e) {
                Logger.warn("GLWallpaperService", "play " + path + " failed: " + e);
                // Any failure during setup frees the half-built player and leaves player null.
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            try {
                if (visible) {
                    player.start();
                } else if (player.isPlaying()) {
                    player.pause();
                }
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Released before the super call so the player lets go of the surface before it is
            // destroyed.
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            isWallpaperRunning = false;
            super.onDestroy();
        }

        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
