/*
 * Shows one of the user's own video lists. start passes the title and category as extras. onCreate
 * builds a toolbar and a weighted container in code, then puts a VideoFragment for the category
 * into the container. The container's id is generated at runtime because the transaction needs an
 * id to place the fragment.
 */
package com.talvenor.callshow.ui1.offlinevideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.ui1.home.videolist.VideoFragment;

import app.base.ViewHolder;

/**
 * One of the user's own video lists ("my_video" uploads, "download" saved videos) under a title.
 */
public class LocalVideoActivity extends BaseAppCompatActivity {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CATEGORY = "extra_category";

    /**
     * NEW_TASK allows a non-activity context. The category is handed unchanged to
     * VideoFragment.newInstance.
     */
    public static void start(Context context, String title, String category) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        root.addView(toolbar);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a view id. generateViewId returns one that does not clash
        // with other generated ids.
        container.setId(View.generateViewId());
        // Height 0 with weight 1 fills everything below the toolbar.
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        // Committed on every onCreate; a missing category extra is passed on as null.
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), VideoFragment.newInstance(getIntent().getStringExtra(EXTRA_CATEGORY)))
                .commit();
    }
}
