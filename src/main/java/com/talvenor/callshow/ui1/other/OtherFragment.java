/*
 * Shows four tool cards and sends each click to a different screen. onViewCreated binds all four
 * cards to onClick, which picks the target by view id. No presenter is created, and the fragment
 * keeps no state besides its view binding.
 */
package com.talvenor.callshow.ui1.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.databinding.OtherFragmentBinding;
import com.talvenor.callshow.ui1.flashlight.FlashLightActivity;
import com.talvenor.callshow.ui1.mine.MinePresenter;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.ui1.settings.AnswerCallShowButtonActivity;
import com.talvenor.callshow.ui1.settings.CallShowButtonStyleSelectActivity;

/**
 * 更多功能页。
 * 这里只负责把几个工具入口摆出来，不持有业务状态，所以页面本身非常轻。
 */
public class OtherFragment extends BaseFragment<MinePresenter> {

    /**
     * Set in onCreateView and used in onViewCreated to attach the click listeners.
     */
    public OtherFragmentBinding binding;
    public static OtherFragment newInstance() {
        OtherFragment fragment = new OtherFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = OtherFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.linearLayout.setOnClickListener(this::onClick);
        binding.linearLayoutCompat.setOnClickListener(this::onClick);
        binding.linearLayout3.setOnClickListener(this::onClick);
        binding.linearLayout2.setOnClickListener(this::onClick);
    }

    /**
     * 四个工具卡片都只是路由入口，差异只体现在点击后跳不同页面。
     */
    public final void onClick(View v){
        // Card to screen: linearLayout opens the button style picker, linearLayout3 opens offline
        // video, linearLayout2 opens the answer button screen (started with the activity), and
        // linearLayoutCompat opens the flashlight. Any other id does nothing.
        if(v.getId() == R.id.linearLayout) {
            CallShowButtonStyleSelectActivity.start(getContext());
        }
        else if(v.getId() == R.id.linearLayout3) {
            OfflineVideoActivity.start(getContext());
        }
        else if(v.getId() == R.id.linearLayout2) {
            AnswerCallShowButtonActivity.start(getActivity());
        }
        else if(v.getId() == R.id.linearLayoutCompat) {
            startActivity(FlashLightActivity.createIntent(getContext()));

        }


    }

    

    @Override
    public MinePresenter createPresenter() {
        // No presenter is built, and nothing in this fragment calls one.
        return null;
    }
}
