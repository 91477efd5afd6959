/*
 * Shows a non-cancelable rating dialog. Once the user changes the star rating, a panel appears
 * whose text and click action depend on that rating: ratings above 4 go to the market rating page,
 * lower ones to the feedback screen. Views are bound in onCreate after the layout is set, and the
 * dialog dismisses itself after either action.
 */
package com.talvenor.callshow.ui1.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import lib.util.DensityUtils;
import app.util.AppContextHolder;
import app.util.ScreenUtils;

import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.settings.feedback.FeedbackActivity;

public class RateDialog extends AlertDialog {

    public Context context;
    public RatingBar ratingBar;
    public CardView cardView;
    public ImageView closeIcon;
    public TextView ratingText;

    public RateDialog(Context context) {
        super(context, R.style.AppTheme_Dialog_Alert);
        this.context = context;
    }

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The test is strictly greater than 4.0, so 4.5 shows rating_to_google_play while a full
        // 4.0 still asks for an opinion; the panel stays hidden until the first change.
        ratingText.setText(rating > 4.0F ? R.string.rating_to_google_play : R.string.rating_leave_your_opinion);
        cardView.setVisibility(View.VISIBLE);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onSubmitClicked(View view) {
        // Reads the bar's current value and uses the same 4.0 threshold as the label, so the shown
        // text and the action agree.
        if (ratingBar.getRating() > 4.0F) {
            AppContextHolder.openMarketRating();
        } else {
            FeedbackActivity.start(context);
        }
        dismiss();
    }

    public static RateDialog showRateDialog(Context context) {
        RateDialog dialog = new RateDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated dialog layout;
     * onCreate keeps that order.
     */
    public void initViews() {
        ratingBar = findViewById(R.id.ratingBar);
        cardView = findViewById(R.id.card_panel);
        closeIcon = findViewById(R.id.icon_close);
        ratingText = findViewById(R.id.ratingText);
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
        closeIcon.setOnClickListener(this::onCloseClicked);
        cardView.setOnClickListener(this::onSubmitClicked);
        adjustRatingBarHeight();
    }

    // Match the rating bar height to the star image
    public final void adjustRatingBarHeight() {
        ViewGroup.LayoutParams params = ratingBar.getLayoutParams();
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_star);
        params.height = bitmap.getHeight();
        ratingBar.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        Window window = getWindow();
        if (window != null) {
            // An empty BitmapDrawable replaces the window's default background, so only the
            // layout's own views are drawn.
            window.setBackgroundDrawable(new BitmapDrawable());
            int width = ScreenUtils.getRealScreenWidth();
            int padding = DensityUtils.dp2px(getContext(), 60.0F);
            // Width is screen width minus 60dp, e.g. 1080px at density 3.0 gives 1080 − 180 =
            // 900px.
            width = width - padding;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        // With both flags off, back presses and outside touches do nothing; only the close icon or
        // the submit panel dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }
}
