package app.tiktok.control;

import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 自定义 TikTok 播放器控制组件接口。
 *
 * <p>继承 {@link IControlComponent}；{@link ControlComponentDefaults} 提供各回调的空默认实现。
 *
 * <p>Custom TikTok video player control component.
 * Default no-op implementations are provided via {@link ControlComponentDefaults}.
 */
public interface TikTokControlComponent extends IControlComponent {
}
