/*
 * Lets the user pick a local music file from a list grouped by letter, plays the chosen track on
 * loop, and returns the pick to the caller as an activity result. OfflineMusicPresenter loads the
 * items once storage permission is held and delivers them to showMusics, showEmpty or showError.
 * selectMusic rebuilds the list as fresh copies with at most one selected item, and that item's
 * path drives the MediaPlayer. The static resultUrl and resultName hold the confirmed pick, and
 * setPickResult turns them into RESULT_OK or RESULT_CANCELED on confirm, toolbar navigation and
 * system back.
 */
package com.talvenor.callshow.ui1.offlinemusic;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.OfflineMusicActivityBinding;
import com.talvenor.callshow.load.EmptyCallback;
import com.talvenor.callshow.load.ErrorCallback;
import com.talvenor.callshow.utils.WeakHandler;

import lib.app.core.loading.LoadSirHelper;
import app.callshow.core.model.MusicItem;
import app.callshow.core.ui.offlinemusic.OfflineMusicPresenter;
import app.callshow.core.ui.offlinemusic.OfflineMusicView;
import lib.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OfflineMusicActivity extends BaseAppCompatActivity<OfflineMusicPresenter> implements OfflineMusicView {
    public OfflineMusicActivityBinding binding;
    public LoadService loadService;
    public OfflineMusicListAdapter adapter;
    /**
     * Static, so it outlives this instance and is seen by later instances until it is cleared or
     * overwritten.
     */
    public static String resultUrl;
    public MediaPlayer mediaPlayer;

    /**
     * Posts hideLetterRunnable, which hides the letter overlay shown while dragging on slideBar.
     */
    public WeakHandler handler = new WeakHandler();
    public CenterLayoutManager layoutManager;
    public static String resultName;
    /**
     * Path of the selected track, or null when none is selected; onPause and onResume only act on
     * the player while it is set.
     */
    public String playingUrl;
    public Runnable hideLetterRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against the runnable running when binding has not been set.
            if (binding != null) {
                binding.textView.setVisibility(View.GONE);
            }
        }
    };

    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, OfflineMusicActivity.class);
        // Request code 2; the caller receives the two extras written in setPickResult.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OfflineMusicActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        initLoadService();
        initList();
        initScrollListener();
        initMediaPlayer();
        // Without permission, loading waits for onPermissionGranted; onPermissionDenied closes the
        // screen.
        if (hasStoragePermission()) {
            Log.d("OfflineMusicActivity", "onCreate: has storage permission");
            getPresenter().loadMusics();
        } else {
            Log.d("OfflineMusicActivity", "onCreate: request storage permission");
            requestStoragePermission();
        }
    }

    public final void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        // Removing the pending runnable stops a delayed hide from running after the screen is
        // gone.
        handler.removeCallbacks(hideLetterRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when a track has been chosen and is actually playing.
        if (playingUrl != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mediaPlayer.isPlaying() && playingUrl != null) {
            mediaPlayer.start();
        }
    }

    public final void initScrollListener() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    // Shows the letter of the first visible item on slideBar, so the highlight
                    // follows scrolling.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    String letter = adapter.getCurrentList().get(position).getLetter();
                    Logger.debug("OfflineMusicActivity", "onScrolled: firstPostion=" + position + ",letter=" + letter);
                    binding.slideBar.setLetter(letter);
                }
            }
        });
        binding.slideBar.setTouchLetterChangeListener((visible, letter) -> scrollToLetter(visible, letter));
    }

    private void scrollToLetter(boolean visible, String letter) {
        if (visible && !TextUtils.isEmpty(letter)) {
            if (binding != null) {
                List<MusicItem> list = adapter.getCurrentList();
                int position = 0;
                // Find the header item (type 0) of the touched letter
                for (MusicItem item : list) {
                    if (item.getType() == MusicItem.TYPE_HEADER && item.getLetter().equals(letter)) {
                        position = list.indexOf(item);
                    }
                }
                if (position == -1) return;
                if (binding.textView.getVisibility() != View.VISIBLE) {
                    binding.textView.setVisibility(View.VISIBLE);
                }
                binding.textView.setText(letter);
                // Removing before posting restarts the 500 ms delay, so the overlay stays up while
                // the letter keeps changing and hides 500 ms after the last change.
                handler.removeCallbacks(hideLetterRunnable);
                handler.postDelayed(hideLetterRunnable, 500);
                binding.recyclerView.scrollToPosition(position);
            }
        }
    }

    public final void initList() {
        adapter = new OfflineMusicListAdapter();
        adapter.setOnItemClickListener(music -> selectMusic(music));
        adapter.setOnResultListener(new OfflineMusicListAdapter.OnResultListener() {
            @Override
            public void onCleared(MusicItem music) {
                // Only the URL is cleared here. The name is cleared in setPickResult when the
                // URL is null.
                resultUrl = null;
            }

            @Override
            public void onConfirmed(MusicItem music) {
                // Path and name of the confirmed item become the result.
                resultUrl = music.getPath();
                resultName = music.getName();
                // setPickResult only sets the result. finish closes the screen.
                setPickResult();
                finish();
            }
        });
        layoutManager = new CenterLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    private void selectMusic(MusicItem music) {
        List<MusicItem> items = adapter.getCurrentList();
        List<MusicItem> list = new ArrayList<>();
        // Toggle the tapped item and deselect all others
        for (MusicItem item : items) {
            // Items are copied, not changed in place, so the current list is left untouched. For
            // example, with A selected, tapping B gives A false and B true; tapping A again gives
            // no selection at all.
            MusicItem temp = item.copy();
            if (music.equals(item)) {
                temp.setSelected(!temp.isSelected());
            } else {
                temp.setSelected(false);
            }
            list.add(temp);
        }
        // After the loop at most one item is selected; with none, playback stops.
        playingUrl = findPlayingUrl(list);
        if (playingUrl != null) {
            playMusic(playingUrl);
        } else {
            mediaPlayer.stop();
        }
        // Submitted after the player change, so the list shows the same selection that is playing.
        adapter.submitList(list);
    }

    public final void initLoadService() {
        loadService = LoadSirHelper.getInstance().getLoadSir().register(binding.frameLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getPresenter().loadMusics();
            }
        });
    }

    public final void initToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation behaves like system back and sets the result first.
                setPickResult();
                finish();
            }
        });
    }

    @Override
    public void onPermissionGranted() {
        getPresenter().loadMusics();
    }

    @Override
    public void onPermissionDenied() {
        // No result is set here, so the caller gets the Activity default, RESULT_CANCELED.
        finish();
    }


    @Override
    public void showMusics(List<MusicItem> list) {
        loadService.showSuccess();
        adapter.submitList(list);

        // An item already marked selected in the loaded list resumes playback and is scrolled to
        // the centre.
        playingUrl = findPlayingUrl(list);
        int playingIndex = findPlayingIndex(list);

        if (playingUrl != null) {
            playMusic(playingUrl);
            // playingIndex is not -1 here, because both finders look for the same first selected
            // item.
            layoutManager.smoothScrollToPosition(binding.recyclerView, new RecyclerView.State(), playingIndex);
        }

    }


    @Override
    public void onBackPressed() {
        setPickResult();
        super.onBackPressed();
    }

    public final void setPickResult() {
        // For example, after onConfirmed with a track, the caller gets RESULT_OK with the path and
        // name. After onCleared, it gets RESULT_CANCELED.
        if (resultUrl != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_result_offline_music_url", resultUrl);
            intent.putExtra("extra_result_offline_music_name", resultName);
            setResult(Activity.RESULT_OK, intent);
        } else {
            // Clearing the name keeps a stale name from pairing with a later URL.
            resultName = null;
            setResult(Activity.RESULT_CANCELED);
        }

    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    public final String findPlayingUrl(List<MusicItem> items) {
        // Returns the first selected item's path; a list with none selected gives null.
        for (MusicItem item : items) {
            if (item.isSelected()) {
                return item.getPath();
            }
        }
        return null;
    }

    public final int findPlayingIndex(List<MusicItem> items) {
        for (int i = 0; i < items.size(); i++) {
            MusicItem item = items.get(i);
            if (item.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public OfflineMusicPresenter createPresenter() {
        return new OfflineMusicPresenter();
    }

    public final void playMusic(String url) {
        try {
            // reset returns the player to idle so setDataSource is accepted even when a track is
            // already loaded; prepare blocks until the file is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            final long startTime = System.currentTimeMillis();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.debug("OfflineMusicActivity", "onPrepared: duration=" + mediaPlayer.getDuration() + "time cost:" + (System.currentTimeMillis() - startTime));
                }
            });
            // The selected track repeats until another is chosen, the selection is cleared, or the
            // screen is paused.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (IOException e) {
            // An unreadable file is logged and the player is left unstarted; with no playing track,
            // onResume does not start the unprepared player.
            Logger.error("OfflineMusicActivity", "onActivityResult, error: " + e.getMessage());
            playingUrl = null;
        }
    }
}
