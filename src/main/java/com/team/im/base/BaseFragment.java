/*
 * Gives each tab fragment one setup path. onCreateView inflates getLayoutId without attaching it
 * to the container, binds views to it and builds the presenter. It then calls initView and
 * initWebView in that order. onDestroyView releases the binding.
 */
package com.team.im.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.team.im.presenter.base.BasePresenter;

/**
 * Base of the tab fragments: inflates getLayoutId, binds, creates the presenter, then initView and
 * initWebView.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    private BasePresenter presenter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound against the inflated view, since a fragment has no content view of its own.
        unbinder = ButterKnife.bind(this, view);
        // Created before initView so the hooks can reach getPresenter.
        presenter = createPresenter();
        initView();
        initWebView();
        return view;
    }

    public abstract int getLayoutId();

    public BasePresenter createPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    public void initView() {
    }

    public void initWebView() {
    }

    /** Reloads the session list; the Message tab overrides it. */
    public void loadSessions() {
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onCreateView binds afresh and a repeated onDestroyView does
            // nothing.
            unbinder = null;
        }
    }
}
