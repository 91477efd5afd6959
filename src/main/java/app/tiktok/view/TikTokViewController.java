/*
 * Builds and drives the per-video overlay of the TikTok preview view: the answer-call mock-up, the
 * source-specific right-hand action column, and the switch between normal and call-show preview
 * mode. The constructor runs a fixed order. It disables touch on the answer-call view, picks a
 * right layout strategy from the video's source, attaches it to the root ConstraintLayout, then
 * applies the non-preview state. Preview mode is held in the previewing flag. togglePreview flips
 * it, reapplies visibility to the binding's views and the right layout, and tells a
 * TikTokPreviewVideoActivity host to show or hide its ad container.
 */
package app.tiktok.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.TiktokViewBinding;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout.TikTokViewLocalRightLayoutStrategy;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout.TikTokViewOtherRightLayoutStrategy;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout.TikTokViewPersonalPrivateRightLayoutStrategy;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout.TikTokViewPromoteRightLayoutStrategy;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout.TikTokViewRightLayoutStrategy;
import com.talvenor.callshow.widget.answercall.AnswerCallView;
import com.talvenor.callshow.widget.answercall.HuaWeiMeiZuAnswerCallView;

public class TikTokViewController {
    public final TiktokViewBinding binding;
    public final PreviewVideoData video;
    public final String sourceTag;
    public final TikTokViewActionListener actionListener;
    public TikTokViewRightLayoutStrategy rightLayout;
    /**
     * Starts false, matching the applyPreviewState(false) call at the end of the constructor.
     */
    public boolean previewing = false;

    public TikTokViewController(TiktokViewBinding binding,
                                PreviewVideoData video,
                                String sourceTag,
                                TikTokViewActionListener actionListener) {
        this.binding = binding;
        this.video = video;
        this.sourceTag = sourceTag;
        this.actionListener = actionListener;

        adjustAnswerCallView();
        initLayout();
        TikTokViewRightLayoutStrategy rightLayoutView = createRightLayout();
        // Attaching must come before applyPreviewState so that rightLayout is already set and
        // receives the initial non-preview state.
        attachRightLayout(rightLayoutView);
        applyPreviewState(false);
    }

    public TikTokViewRightLayoutStrategy getRightLayout() {
        return rightLayout;
    }

    public final void adjustAnswerCallView() {
        AnswerCallView answerCallView = binding.answerCallLayout.getAnswerCallView();
        // The answer-call view serves only as a visual preview here, so it ignores touches.
        answerCallView.setTouchable(false);
        if (answerCallView instanceof HuaWeiMeiZuAnswerCallView) {
            View rootView = answerCallView.getLayoutView();
            // The cast expects the answer-call root to sit in a FrameLayout; for the HuaWeiMeiZu
            // variant its bottom margin is zeroed.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            lp.bottomMargin = 0;
            rootView.setLayoutParams(lp);
        }
    }

    public final void initLayout() {
    }

    public final void updatePreviewUi(boolean preview) {
    }

    /**
     * Source strings map to strategies. promote, collect and personal_public get the promote
     * layout, which also receives the video and source tag. local gets the local layout, and
     * personal_private and edit get the private layout. Any other value, null included since
     * TextUtils.equals accepts null, falls back to the other layout.
     */
    public final TikTokViewRightLayoutStrategy createRightLayout() {
        String source = video.getSource();
        if (TextUtils.equals(source, "promote") || TextUtils.equals(source, "collect")
                || TextUtils.equals(source, "personal_public")) {
            return new TikTokViewPromoteRightLayoutStrategy(
                    binding.getRoot().getContext(),
                    video,
                    sourceTag,
                    actionListener);
        }
        if (TextUtils.equals(source, "local")) {
            return new TikTokViewLocalRightLayoutStrategy(binding.getRoot().getContext(),
                    actionListener);
        }
        if (TextUtils.equals(source, "personal_private") || TextUtils.equals(source, "edit")) {
            return new TikTokViewPersonalPrivateRightLayoutStrategy(binding.getRoot().getContext(),
                    actionListener);
        }
        return new TikTokViewOtherRightLayoutStrategy(binding.getRoot().getContext(),
                actionListener);
    }

    public final void attachRightLayout(TikTokViewRightLayoutStrategy rightLayoutView) {
        rightLayout = rightLayoutView;
        // The strategy is pinned to the parent's end edge and sits directly above the sb_bottom
        // view.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToTop = R.id.sb_bottom;
        rightLayoutView.setLayoutParams(layoutParams);

        // Replace any right layout of the same type that is already attached
        Class<? extends TikTokViewRightLayoutStrategy> clazz = rightLayoutView.getClass();
        ConstraintLayout rootView = (ConstraintLayout) binding.getRoot();
        // isInstance also matches subclasses, and the break removes at most the first match, so
        // repeated attaches leave one right layout of that class in the root.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View childView = rootView.getChildAt(i);
            if (clazz.isInstance(childView)) {
                rootView.removeView(childView);
                break;
            }
        }
        rootView.addView(rightLayoutView);
    }

    public final void applyPreviewState(boolean previewing) {
        if (previewing) {
            // Hiding uses INVISIBLE rather than GONE, so the call-preview views keep their space
            // and the layout does not shift when toggling.
            binding.previewAvatar.setVisibility(View.VISIBLE);
            binding.answerCallLayout.setVisibility(View.VISIBLE);
            binding.previewName.setVisibility(View.VISIBLE);
            binding.previewNumber.setVisibility(View.VISIBLE);
        } else {
            binding.previewAvatar.setVisibility(View.INVISIBLE);
            binding.answerCallLayout.setVisibility(View.INVISIBLE);
            binding.previewName.setVisibility(View.INVISIBLE);
            binding.previewNumber.setVisibility(View.INVISIBLE);
        }

        if (rightLayout != null) {
            rightLayout.setupCallShowPreviewState(previewing);
        }

        updatePreviewUi(previewing);
        // The bottom info bar shows the opposite of the preview views: visible in normal mode,
        // invisible during preview.
        binding.bottomInfoLayout.getRoot().setVisibility(previewing ? View.INVISIBLE : View.VISIBLE);
    }

    public void togglePreview(AppCompatActivity activity) {
        // The flag flips before the state is applied, so the first tap after construction enters
        // preview mode.
        previewing = !previewing;
        applyPreviewState(previewing);
        if (activity instanceof TikTokPreviewVideoActivity) {
            ((TikTokPreviewVideoActivity) activity).setAdContainerVisible(previewing);
        }
    }
}
