/*
 * Hosts a full-screen memory-cleaning dialog and an interstitial ad, and finishes itself once both
 * are done. onCreate shows a dialog that back and outside touches cannot cancel, and loads the
 * interstitial at the same time. Dismissing the dialog shows the ad if it is ready, otherwise
 * finishes, and closing the ad also finishes. The inner dialog shows the current memory usage,
 * plays an animation when the clean button is pressed, and 5 to 7 seconds later shows a released
 * percentage derived from usage and a random factor. A native ad is loaded into the dialog on each
 * start and destroyed on each stop.
 */
package com.talvenor.callshow.ui.clean;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.talvenor.callshow.R;

import app.util.PopupLauncher;
import app.util.MemoryUtils;
import app.util.ScreenUtils;
import lib.ad.loader.InterstitialAd;
import lib.ad.loader.NativeAd;
import lib.ad.model.RewardAdRequest;
import lib.ad.listener.interstitial.InterstitialAdListener;
import lib.ad.listener.nativead.NativeAdListener;

import java.util.Random;

public class CleanRAMActivity extends AppCompatActivity {
	@Nullable
	public RamDialog ramDialog;
	@Nullable
	public InterstitialAd interstitialAd;

	/**
	 * NEW_TASK lets this be started from a context that is not an activity.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, CleanRAMActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("CleanRAMActivity", "onCreate: ");
		// Not cancelable, so only back_button's dismiss leads on to the ad and finish.
		ramDialog = new RamDialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert_Full);
		ramDialog.setCancelable(false);
		ramDialog.setCanceledOnTouchOutside(false);
		ramDialog.setOnDismissListener(this::onDialogDismissed);
		ramDialog.show();
		// Loads while the dialog is showing, so the ad may be ready by the time the dialog is
		// dismissed.
		loadInterstitial();
	}

	@Override
	public void onDestroy() {
		Log.d("CleanRAMActivity", "onDestroy: ");
		if(ramDialog != null) {
			// The dismiss listener is removed first, so dismissing here does not call
			// showAdOrFinish on an activity already being destroyed.
			ramDialog.setOnDismissListener(null);
			ramDialog.dismiss();
		}
		if(interstitialAd != null) {
			interstitialAd.destroy();
			interstitialAd = null;
		}
		super.onDestroy();
	}

	public final void loadInterstitial() {
		RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
		builder.setContext(this);
		builder.setPosId("inter_pop");
		// Requests an ad the width of the screen, with height passed as 0.
		builder.setSize(new int[] {ScreenUtils.getScreenWidth(), 0});

		RewardAdRequest adRequest = builder.build();
		interstitialAd = new InterstitialAd(adRequest);
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdClosed() {
				// Closing the ad ends the activity.
				finishActivity();
			}
		});
		interstitialAd.load();
	}

	public final void finishActivity() {
		finish();
	}

	private void onDialogDismissed(DialogInterface dialogInterface) {
		showAdOrFinish();
	}

	public final void showAdOrFinish() {
		// Finishes straight away unless the ad exists and is both loaded and ready.
		if (interstitialAd == null || !interstitialAd.isLoaded() || !interstitialAd.isReady()) {
			finishActivity();
		} else {
			interstitialAd.show(this);
		}
	}

	public class RamDialog extends AppCompatDialog {
		public LottieAnimationView animationView;
		public TextView cleanButton;
		public ViewGroup adContainer;
		public NativeAd nativeAd;
		/**
		 * Created while the activity's onCreate builds the dialog, so delayed posts run on the
		 * main thread.
		 */
		public Handler handler = new Handler();
		public TextView progressText;
		public Random random = new Random();

		public RamDialog(Context context, int themeResId) {
			super(context, themeResId);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Log.d("CleanRAMDialog", "onCreate: ");
			setContentView(R.layout.dialog_clean_ram);

			animationView = findViewById(R.id.scan_animation);

			cleanButton = findViewById(R.id.clean_button);

			adContainer = findViewById(R.id.ad_container);

			progressText = findViewById(R.id.progress_text);

			// Shows the current memory usage with a percent sign appended.
			progressText.setText(CleanRAMActivity.this.getString(R.string.clean_ram_progress, MemoryUtils
                    .getMemoryUsagePercent(getContext())+"%"));

			cleanButton.setOnClickListener(this::onCleanClicked);

			findViewById(R.id.back_button).setOnClickListener(this::onCloseClicked);
		}

		@Override
		public void onStart() {
			super.onStart();
			Log.d("CleanRAMDialog", "onStart: ");
			// Records a popup each time the dialog starts, not just once.
			PopupLauncher.recordPopupShown();
			loadNativeAd();
		}

		@Override
		public void onStop() {
			Log.d("CleanRAMDialog", "onStop: ");
			// Drops a pending result update so it cannot run on stopped views; the native ad is
			// destroyed and nulled so the next onStart loads a new one.
			handler.removeCallbacks(progressRunnable);
			if(nativeAd != null) {
				nativeAd.destroy();
				nativeAd = null;
			}
			super.onStop();
		}

		@Override
		public void onAttachedToWindow() {
			super.onAttachedToWindow();
			Log.d("CleanRAMDialog", "onAttachedToWindow: ");
		}

		@Override
		public void onDetachedFromWindow() {
			Log.d("CleanRAMDialog", "onDetachedFromWindow: ");
			super.onDetachedFromWindow();
		}

		private void onCleanClicked(View view) {
			showResult();
			// Waits 5000 to 6999 ms before showing the released amount; showResult hides the
			// button, so one tap posts only once.
			handler.postDelayed(progressRunnable, 5000 + random.nextInt(2000));
		}

		private void onCloseClicked(View view) {
			dismiss();
		}

		public final void showResult() {
			cleanButton.setVisibility(View.INVISIBLE);
			animationView.playAnimation();
			progressText.setText(R.string.clean_ram_result);
		}

		public final void loadNativeAd() {
			// Skips a second load while an ad is already held.
			if(nativeAd != null) {
				return;
			}
			RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
			builder.setContext(CleanRAMActivity.this);
			builder.setSize(new int[] {300, 0});
			builder.setPosId("native_pop");
			RewardAdRequest adRequest = builder.build();

			nativeAd = new NativeAd(adRequest);
			nativeAd.setAdListener(new NativeAdListener() {
				@Override
				public void onAdLoaded(View view) {
					Log.d("CleanRAMDialog", "onAdReady");
					// A null view leaves the container as it is.
					if(view == null) {
						return;
					}
					adContainer.removeAllViews();
					adContainer.addView(view);
					adContainer.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdClose() {
					Log.d("CleanRAMDialog", "onAdClose");
					adContainer.removeAllViews();
					adContainer.setVisibility(View.GONE);
				}
			});
			nativeAd.load();
		}

		public Runnable progressRunnable = this::updateProgress;

		public final void updateProgress() {
			animationView.cancelAnimation();
			// Pins the stopped animation at 75% of its length.
			animationView.setProgress(.75f);
			// randomPercent is 5 to 24; with usage 63 and randomPercent 10, 63 × 0.10 = 6.3,
			// truncated to 6 and shown as "6%".
			int randomPercent = 5 + random.nextInt(20);
			int memoryPercent = (int) (MemoryUtils.getMemoryUsagePercent(getContext()) * (randomPercent / 100d));
			progressText.setText(CleanRAMActivity.this.getString(R.string.clean_ram_released, memoryPercent+"%"));
		}
	}

}
