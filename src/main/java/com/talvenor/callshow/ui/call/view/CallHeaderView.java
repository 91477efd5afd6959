/*
 * Shows the caller name, location, avatar and a running duration for one call tracked by
 * CallManager, and keeps them in step with that call's state. bindCallId ties the view to a call
 * id by registering a CallStateListener for it. It then starts background lookups on the io
 * scheduler, whose results are applied on the main thread. Their disposables go into one
 * composite, while the duration ticker is held apart in timerDisposable. Every lookup reads the
 * number and start time through callId, so callId must be set before the loads run, and
 * clearSubscriptions cancels pending work on rebind, on disconnect and in destroy.
 */
package com.talvenor.callshow.ui.call.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.telecom.Call;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvenor.callshow.App;
import com.talvenor.callshow.GlideApp;
import com.talvenor.callshow.R;

import g.m.a.j.CallFormatter;
import g.m.a.j.CallManager;
import g.m.a.j.CallUtils;
import g.m.a.v.c.v0.CallViewListener;
import lib.util.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.M)
public class CallHeaderView extends ConstraintLayout {
	public TextView durationView;
	public TextView nameView;
	public TextView locationView;
	public ImageView avatarView;

	/**
	 * Call id whose number, state and start time every lookup reads; set by bindCallId.
	 */
	public String callId;
	/**
	 * Receives every state change, after this view has updated its own text.
	 */
	@Nullable
	public CallViewListener.CallStateCallback stateCallback;

	@Nullable
	public CallViewListener callViewListener;

	/**
	 * Listener registered with CallManager for the current callId; non-null means a call was bound
	 * before and must be unregistered when rebinding.
	 */
	@Nullable
	public CallStateListener callStateListener;

	/**
	 * Holds the name, location and avatar lookups; destroy sets it to null, which is why
	 * clearSubscriptions checks it for null.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Duration ticker, kept outside the composite; null means no timer runs, which is what lets
	 * startTimer start one.
	 */
	@Nullable
	public Disposable timerDisposable;

	public CallHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CallHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * Inflates the header layout into this view and caches its four child views; runs from the
	 * constructor, before any bind.
	 */
	public void initViews() {
		ViewGroup.inflate(getContext(), R.layout.view_call_header, this);
		avatarView = findViewById(R.id.avatar_view);
		nameView = findViewById(R.id.name_view);
		locationView = findViewById(R.id.location_view);
		durationView = findViewById(R.id.duration_view);
	}

	public void setCallStateCallback(@Nullable CallViewListener.CallStateCallback stateCallback) {
		this.stateCallback = stateCallback;
	}

	public void setCallViewListener(@Nullable CallViewListener callViewListener) {
		this.callViewListener = callViewListener;
	}

	/**
	 * Rebinds to a call id; when hangup is true the previously bound call is also removed from
	 * CallManager, but only if a listener had been registered for it.
	 */
	public void bindCallId(String callId, boolean hangup) {
		Log.i("CallHeaderView", "bindCallId: " + callId);
		// Cancels the old call's lookups and timer so their results cannot land on the new call's
		// views.
		clearSubscriptions();
		if (callStateListener != null) {
			// this.callId still holds the old id here; the field is replaced only after the new
			// listener is added.
			CallManager.getInstance().removeListener(this.callId, callStateListener);
			if (hangup) {
				CallManager.getInstance().removeCall(this.callId);
			}
		}
		callStateListener = new CallStateListener();
		CallManager.getInstance().addListener(callId, callStateListener);
		// Must come before the loads below, since each of them reads callId.
		this.callId = callId;
		loadContactName();
		// A call that is already active or on hold needs the timer now; otherwise the listener
		// starts it when STATE_ACTIVE arrives.
		if(CallManager.getInstance().getState(callId) == Call.STATE_HOLDING
				|| CallManager.getInstance().getState(callId) == Call.STATE_ACTIVE) {
			startTimer();
		}

		loadAvatar();

		subscribeLocation();
	}




	/**
	 * Unregisters from CallManager and releases both callbacks and all subscriptions; disposables
	 * is left null afterwards.
	 */
	public void destroy() {
		Logger.debug("destroy callStateListener: " + callStateListener);
		clearSubscriptions();
		stateCallback = null;
		callViewListener = null;
		disposables = null;
		if(callStateListener != null) {
			CallManager.getInstance().removeListener(callId, callStateListener);
			callStateListener = null;
		}
	}

	/**
	 * With no number, shows the unknown-number text, notifies onCallEnded and skips the lookup;
	 * otherwise the contact name is resolved off the main thread.
	 */
	public final void loadContactName() {
		String number = CallManager.getInstance().getNumber(callId);
		if(TextUtils.isEmpty(number)) {
			nameView.setText(R.string.unknown_number);
			if(callViewListener != null) {
				callViewListener.onCallEnded();
			}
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
			// A failed lookup or an empty name falls back to the raw number, so a number with no
			// contact, say 5551234, is shown as 5551234.
			e.onSuccess(TextUtils.isEmpty(name) ? number : name);
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showName, Throwable::printStackTrace);
		disposables.add(subscribe);
	}

	public final void subscribeLocation() {
		Disposable subscribe = Single.create(this::loadLocation).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showLocation, Throwable::printStackTrace);
		disposables.add(subscribe);
	}

	private void showName(String name) throws Exception {
		nameView.setText(name);
	}

	/**
	 * Runs on the io scheduler; a lookup failure is printed and leaves location null.
	 */
	private void loadLocation(SingleEmitter<String> emitter) throws Exception {
		String number = CallManager.getInstance().getNumber(callId);
		if(TextUtils.isEmpty(number)) {
			emitter.onSuccess(null);
			return;
		}
		String location = null;
		try {
			location = CallFormatter.queryLocation(App.getApp(), number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		emitter.onSuccess(location);
	}

	private void showLocation(String location) throws Exception {
		// An empty or null location leaves the view's existing text unchanged.
		if(!TextUtils.isEmpty(location)) {
			locationView.setText(location);
		}
	}

	/**
	 * Loads the contact photo bitmap for the current number off the main thread and hands it to
	 * Glide on the main thread.
	 */
	public final void loadAvatar() {
		Disposable subscribe = Single.create(new SingleOnSubscribe<Bitmap>() {
			@Override
			public void subscribe(SingleEmitter<Bitmap> e) throws Exception {
				String number = CallManager.getInstance().getNumber(callId);
				Bitmap bitmap;
				try {
					bitmap = CallUtils.loadAvatarBitmap(number);
				} catch (Exception exception) {
					exception.printStackTrace();
					bitmap = null;
				}
				// A missing bitmap becomes an error, which is only printed, so showAvatar is not
				// called and the avatar view keeps its current image.
				if (bitmap == null && !e.isDisposed()) {
					e.onError(new IllegalStateException("avatar is null"));
				} else {
					e.onSuccess(bitmap);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showAvatar, Throwable::printStackTrace);
		disposables.add(subscribe);
	}

	private void showAvatar(Bitmap bitmap) throws Exception {
		// Glide crops the bitmap to a circle before setting it.
		GlideApp.with(getContext()).load(bitmap).circleCrop()
				.into(avatarView);
	}

	public final void clearSubscriptions() {
		// The timer is disposed and nulled so startTimer can start a fresh one; clear() below
		// disposes the lookups but keeps the composite usable for the next bind.
		if(timerDisposable != null) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
		if(disposables != null) {
			disposables.clear();
		}
	}

	// Refreshes the call duration once per second
	public final void startTimer() {
		// The null check stops a second interval when both bindCallId and a STATE_ACTIVE event
		// call this; the first tick, and so the first duration text, comes one second after
		// subscribing.
		if(timerDisposable == null) {
			Observable.interval(1L, TimeUnit.SECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Long>() {
						@Override
						public void onSubscribe(Disposable d) {
							// Stored here so clearSubscriptions can stop the ticker.
							timerDisposable = d;
						}

						@Override
						public void onNext(Long aLong) {
							updateDuration();
						}

						@Override
						public void onError(Throwable e) {
							e.printStackTrace();
						}

						@Override
						public void onComplete() {

						}
					});
		}
	}

	public final void updateDuration() {

		long startTime = CallManager.getInstance().getStartTime(callId);
		// Elapsed time is now minus the call's start time in milliseconds; a call started 65000 ms
		// ago passes 65000 to formatDuration.
		long leftTime = System.currentTimeMillis() - startTime;
		String formatTime = CallFormatter
				.formatDuration(leftTime);
		durationView.setText(formatTime);
	}

	/**
	 * Maps each call state to the duration text, stops all work on disconnect, then forwards the
	 * state.
	 */
	public class CallStateListener implements CallManager.CallManagerListener {
		@Override
		public void onCallStateChanged(int state) {
			Log.i("CallHeaderView", "onCallStateChanged callId: " + callId + " , state: " + state);
			switch (state) {
				case Call.STATE_ACTIVE:
					startTimer();
					break;
				case Call.STATE_RINGING:
					durationView.setText(R.string.ringing);
					break;
				case Call.STATE_DISCONNECTED:
					// Stops the timer and lookups first, so a late tick cannot overwrite the
					// hang-up text.
					clearSubscriptions();
					durationView.setText(R.string.hangup);
					if(callViewListener != null) {
						callViewListener.onCallEnded();
					}
					break;
				case Call.STATE_DIALING:
					durationView.setText(R.string.dialing);
					break;
				case Call.STATE_CONNECTING:
					durationView.setText(R.string.connected);
					break;
				case Call.STATE_DISCONNECTING:
					durationView.setText(R.string.disconnecting);
					break;
				default:
					break;
			}
			// Called for every state, including those the switch leaves to the default case.
			if(stateCallback != null) {
				stateCallback.onStateChanged(state);
			}
		}
	}
}
