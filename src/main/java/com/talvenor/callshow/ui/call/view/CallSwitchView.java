/*
 * Shows the name or number of one call and reports taps on it, passing that call's id to a
 * SwitchListener. bindCallId registers a state listener with CallManager for the id and starts an
 * io-thread name lookup whose result is shown on the main thread. When the call disconnects, the
 * CallViewListener is told the call ended. destroy unregisters the listener and cancels a pending
 * lookup.
 */
package com.talvenor.callshow.ui.call.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telecom.Call;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvenor.callshow.R;

import g.m.a.j.CallManager;
import g.m.a.j.CallUtils;
import g.m.a.v.c.v0.CallViewListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@TargetApi(Build.VERSION_CODES.M)
public class CallSwitchView extends ConstraintLayout {

	public TextView stateView;

	/**
	 * Id of the bound call; stays null until the first bindCallId.
	 */
	public String callId;

	@Nullable
	public CallViewListener callViewListener;
	@Nullable
	public SwitchListener switchListener;
	@Nullable
	public CallManager.CallManagerListener callStateListener;

	public CompositeDisposable disposables = new CompositeDisposable();

	public CallSwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CallSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public final void initViews() {
		// ViewGroup.inflate with a parent returns that parent, so the click listener covers the
		// whole view.
		View root = ViewGroup.inflate(getContext(), R.layout.view_switch, this);
		// The text view uses the name_view id and shows a contact name or the raw number.
		stateView = findViewById(R.id.name_view);
		root.setOnClickListener(this::notifySwitch);
	}


	public void bindCallId(String callId) {
		// Rebinding the same id does nothing, so the listener and name are not set up twice. The
		// previous id's name lookup is dropped, and its listener is removed before callId is
		// replaced.
		if(!TextUtils.equals(callId, this.callId)) {
			disposables.clear();
			if (callStateListener != null) {
				CallManager.getInstance().removeListener(this.callId, callStateListener);
			}
			callStateListener = new SwitchStateListener();
			CallManager.getInstance().addListener(callId, callStateListener);
			this.callId = callId;
			loadState();
		}
	}

	public void setCallSwitchListener(@Nullable SwitchListener switchListener) {
		this.switchListener = switchListener;
	}

	public void setCallViewListener(@Nullable CallViewListener callViewListener) {
		this.callViewListener = callViewListener;
	}

	/**
	 * Unregisters from CallManager for the current id; unlike dispose(), clear() leaves the
	 * composite usable.
	 */
	public void destroy() {
		callViewListener = null;
		switchListener = null;
		if(callStateListener != null) {
			CallManager.getInstance().removeListener(callId, callStateListener);
			callStateListener = null;
		}
		disposables.clear();
	}

	/**
	 * With no number, shows the unknown-number text and returns; unlike the header view, no
	 * end-of-call notice is sent here.
	 */
	public final void loadState() {
		final String number = CallManager.getInstance().getNumber(callId);
		if(TextUtils.isEmpty(number)) {
			stateView.setText(R.string.unknown_number);
			return;
		}

		Disposable subscribe = Single.<String>create(e -> {
			String name;
			try {
				name = CallUtils.resolveContactName(number);
			} catch (Exception exception) {
				exception.printStackTrace();
				name = null;
			}
			// Falls back to the number when the lookup fails or finds no name.
			e.onSuccess(TextUtils.isEmpty(name) ? number : name);
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showState, Throwable::printStackTrace);
		disposables.add(subscribe);
	}

	private void showState(String state) throws Exception {
		stateView.setText(state);
	}

	/**
	 * Passes the current callId, which is null if nothing has been bound yet.
	 */
	private void notifySwitch(View view) {
		if(switchListener != null) {
			switchListener.onSwitch(callId);
		}
	}



	public interface SwitchListener {
		void onSwitch(String callId);
	}

	/**
	 * Only STATE_DISCONNECTED is acted on; other states are logged and ignored.
	 */
	public class SwitchStateListener implements CallManager.CallManagerListener {
		@Override
		public void onCallStateChanged(int state) {
			Log.i("CallSwitchView", "onCallStateChanged: " + state);
			if(state == Call.STATE_DISCONNECTED) {
				if(callViewListener != null) {
					callViewListener.onCallEnded();
				}
			}
		}

	}
}
