/*
 * Wallpaper lock-screen page that shows a native ad. onCreate makes the status bar transparent,
 * goes full screen and hides the navigation bar, binds the layout, wires swipe and home-key
 * closing and the three buttons, then calls loadAd with native_lock. The base class sizes the ad
 * to getDialogWidth and routes it into setContainerView or hideContainer. The right button drops
 * down a popup whose text, when tapped, writes default_lock_enable as 0 through CounterStore and
 * finishes the page. The left and settings buttons start SplashActivity, the settings button
 * naming VideoFeedActivity, and then finish.
 */
package com.talvenor.callshow.ui.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.databinding.WallpaperLockActivityBinding;
import com.talvenor.callshow.ui1.feed.VideoFeedActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;

import app.parse.CounterStore;
import app.base.ViewHolder;
import g.k.a.v.lockscreen.NotificationHelper;
import g.k.a.v.lockscreen.SwipeDismissHelper;
import app.util.ScreenUtils;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;

public class WallpaperLockActivity extends BaseLockScreenActivity implements View.OnClickListener {
    public WallpaperLockActivityBinding binding;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, WallpaperLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void start(Context context) {
        NotificationHelper.dispatchIntent(context, createIntent(context));
    }

    @Override
    public int getDialogWidth() {
        // On a 1080-pixel-wide screen the native ad is requested 1050 wide.
        int paddingHorizontal = 30;
        return ScreenUtils.getScreenWidth() - paddingHorizontal;
    }

    public void finishActivity() {
        finish();
    }

    private void closeOnSwipe() {
        finish();
    }

    private void closeOnHomeKey() {
        finish();
    }

    /**
     * 隐藏 container 区域
     */
    @Override
    public void hideContainer() {
        // Called when the ad fails or closes; both the view and the space it took are removed.
        binding.container.removeAllViews();
        binding.container.setVisibility(View.GONE);
    }

    /**
     * 显示 container 区域
     */
    @Override
    public void setContainerView(View view) {
        // Replaces any previous child, so the container holds one ad view; visibility is left as
        // it is.
        binding.container.removeAllViews();
        binding.container.addView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QMUIStatusBarHelper.setStatusBarColor(this, getResources().getColor(android.R.color.transparent), 0);
        QMUIStatusBarHelper.setLightStatusBar(this, false);

        // The full-screen window flag hides the status bar, and applyFullscreenFlags then handles
        // the navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyFullscreenFlags();

        // The binding must be set before bindClickListeners and loadAd, because the ad callbacks
        // use binding.container.
        binding = DataBindingUtil.setContentView(this, R.layout.wallpaper_lock_activity);
        SwipeDismissHelper swipeCloseHelper = new SwipeDismissHelper(binding.swipeLayout);
        swipeCloseHelper.enableSwipeDismiss(this::closeOnSwipe);

        bindClickListeners();

        new LockScreenInnerReceiverHelper(this, this::closeOnHomeKey);

        // The ad is requested last, once the container it fills exists.
        loadAd("native_lock");
    }

    @Nullable
    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    public void applyFullscreenFlags() {
        // Each version range gets its own system UI flags. From KitKat on, sticky immersive mode
        // hides the navigation bar, and it returns only briefly after a swipe from the edge.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 屏幕不显示底部按钮。
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public final void bindClickListeners() {
        binding.leftBtn.setOnClickListener(this);
        binding.settingsBtn.setOnClickListener(this);
        binding.rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            //关闭
            SplashActivity.start(this);
            finish();
        } else if (id == R.id.settings_btn) {
            //打开视频页面
            SplashActivity.startWithActivity(this, VideoFeedActivity.class.getName());
            finish();
        } else if (id == R.id.right_btn) {
            showDefaultLockPopup();
        }
    }

    public void showDefaultLockPopup() {

        // Inflated with no parent, so the popup window alone sizes the content to wrap it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_default_lock, null);
        TextView tvMsg = contentView.findViewById(R.id.tv_dismiss_default_lock);
        //设置 PopupWindow 的属性：宽、高以及是否获取焦点
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, a non-null background and outside-touchable together let a tap outside the
        // popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        //显示在某个控件下方
        popupWindow.showAsDropDown(binding.rightBtn);

        // The popup is dismissed before finish, so it does not outlive the activity's window.
        tvMsg.setOnClickListener(v -> {
            popupWindow.dismiss();

            //取消默认锁屏
            CounterStore.putValue("default_lock_enable", "0", 259200);
            // The page closes right after the default-lock setting is written.
            finish();
        });
    }

}
