/*
 * Modal consent dialog shown by the splash screen when consent has not been given. Its text holds
 * two tappable spans that open the policy and agreement pages. Agreeing saves the key_is_agreed
 * flag that SplashActivity.onCreate checks on later launches. It then lets the hosting splash
 * continue with permission requests or, with no host, starts the app and the main screen itself.
 * Disagreeing logs an event and finishes the host.
 */
package com.talvenor.callshow.ui1.splash;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.databinding.PrivacyPolicyDialogFragmentBinding;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.settings.WebActivity;

import lib.app.core.AppInitializer;
import app.push.AnalyticsHelper;
import app.util.AppContextHolder;
import app.util.FragmentHelper;
import lib.util.ConfigManager;

public class PrivacyPolicyDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Used as the fragment manager tag in showDialog.
     */
    public static final String TAG = PrivacyPolicyDialogFragment.class.getSimpleName();
    public PrivacyPolicyDialogFragmentBinding binding;

    public PrivacyPolicyDialogFragment() {
    }

    /**
     * The arguments bundle is empty; the factory keeps creation in one place.
     */
    public static PrivacyPolicyDialogFragment newInstance() {
        Bundle args = new Bundle();
        PrivacyPolicyDialogFragment fragment = new PrivacyPolicyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void showDialog(FragmentActivity fragmentActivity) {
        newInstance().show(fragmentActivity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onClick(View view) {
        // The agreed flag is written before anything else, so the choice is kept whichever branch
        // follows.
        if (view == this.binding.agreeButton) {
            ConfigManager.putValue(AppContextHolder.getContext(), "key_is_agreed", Boolean.TRUE);
            AppInitializer.onPrivacyAgreed();

            // With no host activity, initialisation and the main screen run from the application
            // context. Otherwise the host is cast to SplashActivity, so this dialog must only be
            // shown from that screen.
            if (getActivity() == null) {
                AppInitializer.init(App.getApp());
                MainActivity.start(AppContextHolder.getContext());
            } else {
                ((SplashActivity) getActivity()).requestPermissionsAndContinue();
            }

            // Dismissing with state loss allowed avoids an exception if the host has already saved
            // its state.
            dismissAllowingStateLoss();
        } else if (view == this.binding.disagreeButton) {

            AnalyticsHelper.onEventWithLabel("active_user", "disagree");

            // The dialog is not dismissed here; finishing the host takes it down with the
            // activity.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Not cancelable, so back presses and outside taps cannot close it; only the two buttons
        // decide.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        FragmentHelper.setupDialog(this);
        this.binding = PrivacyPolicyDialogFragmentBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so the destroyed views are not held. onClick and the span handlers must not
        // touch binding after this point.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        final String intro = getString(R.string.privacy_dialog_intro);
        final String policyLabel = getString(R.string.privacy_dialog_policy);
        final String agreementLabel = getString(R.string.privacy_dialog_agreement);
        // The text is intro, policy label, one separator character, then agreement label, and the
        // span offsets depend on this order. With an intro of 10 chars and labels of 4 each,
        // content is 19 long, the policy span covers [10, 14) and the agreement span [15, 19).
        final String content = intro + policyLabel + "、" + agreementLabel;
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(AppContextHolder.getContext(), PrivacyPolicyDialogFragment.this.getString(R.string.privacy_policy_title), AppContextHolder.getPrivacyPolicyUrl());
            }
        }, intro.length(), intro.length() + policyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The agreement span is measured back from the end of the string, so it needs only the
        // label's own length.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(AppContextHolder.getContext(), PrivacyPolicyDialogFragment.this.getString(R.string.user_agreement), "https://app.example/agreement.html");
            }
        }, content.length() - agreementLabel.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.binding.contentText.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        this.binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        this.binding.agreeButton.setOnClickListener(this);
        this.binding.disagreeButton.setOnClickListener(this);
    }
}
