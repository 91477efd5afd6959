// Stand-in for LoadSir's SuccessCallback: the state in which the target itself is shown.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public class SuccessCallback extends Callback {

    private final View content;

    public SuccessCallback(View content) {
        this.content = content;
    }

    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    public View getRootView(Context context, OnReloadListener onReloadListener) {
        return content;
    }
}
