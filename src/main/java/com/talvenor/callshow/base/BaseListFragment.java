/*
 * Adds a lazy first load to pager pages: onCreateView resets the flag, and the next onResume then
 * calls loadData once. Subclasses supply their view by overriding createView or
 * onCreateContentView.
 */
package com.talvenor.callshow.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the list pages in a pager. The first resume loads the data once (loadData, which by
 * default refreshes); later loads come from the page itself.
 */
public abstract class BaseListFragment extends Fragment {
    public boolean dataLoaded;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is reset for each new view, so a page whose view the pager destroyed and
        // rebuilt loads again on its next resume.
        dataLoaded = false;
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * Subclasses override this or onCreateContentView. If neither is overridden, the fragment has
     * no view.
     */
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    public void loadData() {
        onRefresh();
    }

    public void onRefresh() {
    }
}
