package app.tiktok.control;

import android.view.animation.Animation;

import xyz.doikki.videoplayer.controller.ControlWrapper;

/**
 * 为 {@link TikTokControlComponent} 的回调提供 no-op 默认实现。
 *
 * <p>Static no-op defaults for {@link TikTokControlComponent} callbacks.
 */
public final class ControlComponentDefaults {
    /**
     * 控制组件附加到播放器时的空实现。
     *
     * @param component 当前组件
     * @param wrapper   {@link ControlWrapper} 播放器控制接口
     */
    public static void onAttachedToWrapper(TikTokControlComponent component, ControlWrapper wrapper) {
    }

    /**
     * 播放器状态变更时的空实现。
     *
     * @param component 当前组件
     * @param playState 播放状态
     */
    public static void onPlayerStateChanged(TikTokControlComponent component, int playState) {
    }

    /**
     * 进度更新时的空实现。
     *
     * @param component 当前组件
     * @param duration  视频总时长
     * @param position  当前播放位置
     */
    public static void onProgressChanged(TikTokControlComponent component, int duration, int position) {
    }

    /**
     * 锁定/解锁状态变更时的空实现。
     *
     * @param component 当前组件
     * @param isLocked  是否锁定
     */
    public static void onLockChanged(TikTokControlComponent component, boolean isLocked) {
    }

    /**
     * 控制栏可见性变更（含动画）时的空实现。
     *
     * @param component   当前组件
     * @param isVisible   是否可见
     * @param anim        可见性动画
     */
    public static void onVisibilityChangedAnimated(TikTokControlComponent component, boolean isVisible, Animation anim) {
    }
}
