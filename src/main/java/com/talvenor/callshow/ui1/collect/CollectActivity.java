/*
 * Hosts the shared video list fragment with the "collect" category inside a bound layout whose
 * image view closes the screen. start launches it from any context, and onCreate inflates the
 * binding, wires the back tap, then adds the fragment only on first creation.
 */
package com.talvenor.callshow.ui1.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.CollectActivityBinding;
import com.talvenor.callshow.ui1.home.videolist.VideoFragment;

import app.base.ViewHolder;

/**
 * The videos the user liked: the video grid of the "collect" list.
 */
public class CollectActivity extends BaseAppCompatActivity {

    public CollectActivityBinding binding;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as the application
     * context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public ViewHolder createPresenter() {
        // No presenter is created, since the screen only hosts the fragment.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CollectActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.imageView.setOnClickListener(v -> finish());
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and replacing it again would build a second instance and throw away the restored
        // one's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, VideoFragment.newInstance("collect"))
                    .commit();
        }
    }
}
