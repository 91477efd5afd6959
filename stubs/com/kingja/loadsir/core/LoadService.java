// Stand-in for LoadSir's LoadService: a FrameLayout takes the target's place in its parent and
// shows either the target (success) or one registered callback's view.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final FrameLayout loadLayout;
    private final View target;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> list,
            Class<? extends Callback> defaultCallback) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        Context context = target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (Callback callback : list) {
            callbacks.put(callback.getClass(), callback);
        }
        callbacks.put(SuccessCallback.class, new SuccessCallback(target));
        showCallback(defaultCallback != null ? defaultCallback : SuccessCallback.class);
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * In this stub the views are swapped on the calling thread; the library posts the change to
     * the main thread when it is called from another thread.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        View shown = viewOf(callbackClass);
        for (int i = loadLayout.getChildCount() - 1; i >= 0; i--) {
            View child = loadLayout.getChildAt(i);
            if (child != target && child != shown) {
                loadLayout.removeViewAt(i);
            }
        }
        if (shown != target && shown.getParent() == null) {
            loadLayout.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        target.setVisibility(shown == target ? View.VISIBLE : View.INVISIBLE);
    }

    public LoadService setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        transport.order(loadLayout.getContext(), viewOf(callbackClass));
        return this;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private View viewOf(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException("No callback registered: " + callbackClass.getName());
        }
        return callback.getRootView(loadLayout.getContext(), onReloadListener);
    }
}
