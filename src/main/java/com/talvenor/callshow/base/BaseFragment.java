/*
 * Pairs a fragment with an optional ViewHolder presenter that has the fragment itself as its view.
 */
package com.talvenor.callshow.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.ContextOwner;
import app.base.ViewHolder;

/**
 * Base fragment that builds the presenter in onCreate, binds it to this fragment and clears it in
 * onDestroy. Fragments without a presenter keep the default createPresenter, which returns null.
 */
public abstract class BaseFragment<T extends ViewHolder> extends Fragment implements ContextOwner {
    public T presenter;

    public T createPresenter() {
        return null;
    }

    public T getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built after super.onCreate and before any view exists, so onCreateView
        // and later callbacks can already use it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.clearView();
            // With the field set to null, getPresenter returns null after onDestroy, so callbacks
            // that arrive late must check for it.
            presenter = null;
        }
    }
}
