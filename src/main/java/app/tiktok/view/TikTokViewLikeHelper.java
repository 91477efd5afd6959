/*
 * Handles the like button on the promote right layout: it shows the count and liked state and
 * turns taps into like or dislike requests through LikeTracker. Taps are caught by a touch
 * listener that always consumes the event, so the button does not toggle on its own. It is toggled
 * by performClick only in onLikeSuccess or onDislikeSuccess, which also update the count and the
 * video's local like flag. lastClickTime and the liking flag together throttle requests: a tap
 * within two seconds of the last one, or while a request is pending, only shows a toast.
 */
package app.tiktok.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.like.LikeButton;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.TiktokViewPromoteRightLayoutBinding;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout.TikTokViewPromoteRightLayoutStrategy;

import app.push.AnalyticsHelper;
import app.core.base.ui.video.tiktok.like.LikeTracker;
import app.util.AppContextHolder;
import app.util.FormatUtils;
import app.util.ToastUtils;
import lib.util.Logger;
import com.like.OnLikeListener;

import java.util.Map;

@SuppressLint("ClickableViewAccessibility")
public class TikTokViewLikeHelper {
    public final TiktokViewPromoteRightLayoutBinding binding;
    public final TikTokViewPromoteRightLayoutStrategy rightLayout;
    public final LikeTracker likeTracker;
    public final PreviewVideoData video;
    /**
     * -1 lets the first tap pass the cooldown check, since the current time minus -1 is far above
     * 2000 ms.
     */
    public long lastClickTime = -1;
    public int likeCount;
    public boolean liking = false;

    public TikTokViewLikeHelper(TikTokViewPromoteRightLayoutStrategy rightLayout, LikeTracker likeTracker,
                                TiktokViewPromoteRightLayoutBinding binding, PreviewVideoData video) {
        this.rightLayout = rightLayout;
        this.likeTracker = likeTracker;
        this.binding = binding;
        this.video = video;
        setupLikeListeners();
        bindLikeState();
    }

    private boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isClickCooldownOver()) {
                ToastUtils.showToast(AppContextHolder.getAppContext(), R.string.like_too_fast);
                // Returning true even when rejecting keeps the touch from reaching the LikeButton,
                // so its liked state does not change.
                return true;
            }
            if (liking) {
                ToastUtils.showToast(AppContextHolder.getAppContext(), R.string.like_in_progress);
                return true;
            }
            lastClickTime = System.currentTimeMillis();
            // liking stays true until a success callback clears it; until then every tap shows the
            // in-progress toast.
            liking = true;
            if (binding.likeButton.isLiked()) {
                Logger.log("TikTokViewLikeHelper", "onTouch unLiked: " + video.getSource());
                // The expected new count is passed along: with likeCount 10, a dislike requests 9
                // and a like requests 11. The cast expects the right layout's context to be a
                // LifecycleOwner.
                likeTracker.requestDislike((LifecycleOwner) rightLayout.getContext(), video, likeCount - 1);
            } else {
                Logger.log("TikTokViewLikeHelper", "onTouch liked: " + video.getSource());
                likeTracker.requestLike((LifecycleOwner) rightLayout.getContext(), video, likeCount + 1);
            }
        }
        return true;
    }

    public final void bindLikeState() {
        String type = video.getSource();
        // Only these three sources carry a like count; for any other source likeCount stays 0 and
        // the button keeps its default state.
        if (TextUtils.equals(type, "promote") ||
                TextUtils.equals(type, "collect") ||
                TextUtils.equals(type, "personal_public")) {
            likeCount = video.getLikes();
            boolean liked = video.isLocalLike();
            binding.likeButton.setLiked(liked);
            showLikeCount(likeCount);
        }
    }

    public final boolean isClickCooldownOver() {
        return System.currentTimeMillis() - lastClickTime > 2000;
    }

    public final void showLikeCount(int likeCount) {
        String str = FormatUtils.formatCountWan(likeCount);
        binding.likeCountText.setText(str);
        // The displayed count is written back to the video, so the same data object shows it again
        // when rebound.
        video.setLikes(likeCount);
    }

    public final void setupLikeListeners() {
        binding.likeButton.setOnTouchListener(this::onTouch);
        binding.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Liked
                Logger.log("TikTokViewLikeHelper", "liked(): " + video.getSource());
                if (video != null && !TextUtils.isEmpty(video.getSource())) {
                    Map<String, String> params = new ArrayMap<>();
                    // The event is logged under the name "like" with the source as key and "like"
                    // or "unlike" as value.
                    params.put(video.getSource(), "like");
                    AnalyticsHelper.onEventWithParams("like", params);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Unlike
                Logger.log("TikTokViewLikeHelper", "unLiked(): " + video.getSource());
                if (video != null && !TextUtils.isEmpty(video.getSource())) {
                    Map<String, String> params = new ArrayMap<>();
                    params.put(video.getSource(), "unlike");
                    AnalyticsHelper.onEventWithParams("like", params);
                }
            }
        });
    }

    public void onLikeSuccess() {
        Logger.log("TikTokViewLikeHelper", "showLikeSuccess");
        // Pre-increment updates the field before display: likeCount 10 shows 11 and stays 11.
        // performClick then toggles the button through its click handling, which bypasses the
        // consuming touch listener.
        showLikeCount(++likeCount);
        binding.likeButton.performClick();
        video.setLocalLike(true);
        liking = false;
    }

    public void onDislikeSuccess() {
        Logger.log("TikTokViewLikeHelper", "showDislikeSuccess");
        showLikeCount(--likeCount);
        binding.likeButton.performClick();
        video.setLocalLike(false);
        liking = false;
    }
}
