/*
 * Ties one adapter to the shared RingtonePlayer for as long as a fragment's view lives. bind()
 * attaches a new manager to the view lifecycle. On resume the manager registers with the player,
 * and on pause it stops the player and clears the mark. Between those, player callbacks move the
 * single non-none row from playing through progress and back to none, each time by submitting a
 * changed copy of the list.
 */
package com.talvenor.callshow.ui1.ringtone.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talvenor.callshow.data.RingtoneInfo;

import app.callshow.core.util.player.RingtonePlayer;
import lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a ringtone list's play marks in step with RingtonePlayer while the list's view lives. The
 * player has one listener, so the resumed list takes it; leaving the list stops the ringtone.
 * The playing row is the one row whose state is not none (the fragment resets the others).
 */
public final class RingtonePlayStateManager implements DefaultLifecycleObserver, RingtonePlayer.PlayerListener {
    private static final String TAG = "RingtonePlayState";

    public final String listName;
    public final RingtoneListAdapter adapter;

    public RingtonePlayStateManager(String listName, RingtoneListAdapter adapter) {
        this.listName = listName;
        this.adapter = adapter;
    }

    public static void bind(Fragment fragment, boolean isSearchResult, String categoryId, RingtoneListAdapter adapter) {
        // All search results share the name "search". The name appears only in the error log.
        RingtonePlayStateManager manager = new RingtonePlayStateManager(isSearchResult ? "search" : categoryId, adapter);
        // The manager observes the view lifecycle rather than the fragment's, so its callbacks
        // follow the view, which ends before the fragment itself.
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(manager);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        RingtonePlayer.getInstance().register(this);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Stopping first keeps the player from reporting into this list after it leaves the
        // screen. The mark is then cleared here without waiting for onReleased.
        RingtonePlayer.getInstance().stop();
        updatePlayingState(RingtoneInfo.STATE_NONE);
    }

    @Override
    public void onPrepared() {
        updatePlayingState(RingtoneInfo.STATE_PLAYING);
    }

    @Override
    public void onProgress(int percent) {
        // With no playing row the percent is ignored. This happens, for example, after onPause has
        // cleared the mark.
        int position = findPlayingPosition();
        if (position < 0) {
            return;
        }
        // A value of 100 marks the end: the row goes back to none rather than showing a full bar.
        // Once the row is none, later calls find nothing until another row is marked.
        if (percent >= 100) {
            updatePlayingState(RingtoneInfo.STATE_NONE);
        } else {
            adapter.setProgress(position, percent);
        }
    }

    @Override
    public void onError() {
        Logger.d(TAG, "onError: list=" + listName);
        updatePlayingState(RingtoneInfo.STATE_NONE);
    }

    @Override
    public void onReleased() {
        updatePlayingState(RingtoneInfo.STATE_NONE);
    }

    public int findPlayingPosition() {
        List<RingtoneInfo> list = adapter.getCurrentList();
        for (int i = 0; i < list.size(); i++) {
            // The first non-none row wins; the fragment keeps it to just one.
            if (!list.get(i).isNoneState()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Submits a copy of the list with a changed copy of the playing row, as the fragment does.
     */
    public void updatePlayingState(int state) {
        int position = findPlayingPosition();
        // Skipping when the row already has the state avoids submitting an identical list. For
        // example, onReleased arriving after onPause has already cleared the row does nothing.
        if (position < 0 || adapter.getCurrentList().get(position).getState() == state) {
            return;
        }
        // ListAdapter diffs against the list it holds, so both the list and the item are copied.
        // Changing the held item in place would make old and new compare equal, and no rebind
        // would happen.
        List<RingtoneInfo> list = new ArrayList<>(adapter.getCurrentList());
        RingtoneInfo info = list.get(position).copy();
        info.setState(state);
        list.set(position, info);
        adapter.submitList(list);
    }
}
