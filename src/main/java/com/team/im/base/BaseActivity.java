/*
 * Gives every screen the same start and end. onCreate registers the activity with MApplication,
 * sets the layout from getResId, binds views and builds the presenter. It then registers with
 * EventBus when isRegisterEvent says so, and runs initWidget and loadData; onDestroy undoes these
 * steps. The class also offers a toast and one reusable blocking progress dialog. onFailure closes
 * that dialog and shows the message.
 */
package com.team.im.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.team.im.presenter.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens: content view from getResId, ButterKnife binding, presenter, EventBus when
 * isRegisterEvent, then initWidget and loadData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity {
    private BasePresenter presenter;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so MApplication can find or finish this
        // activity while it lives.
        MApplication.addActivity(this);
        setContentView(getResId());
        // Binding comes after setContentView because the bound views exist only once the layout is
        // inflated.
        unbinder = ButterKnife.bind(this);
        // The presenter is built before initWidget and loadData so both can use getPresenter;
        // subclasses without one keep the null default.
        presenter = initPresenter();
        // isRegisterEvent is asked again in onDestroy, so it must give the same answer both times
        // for the unregister to match this register.
        if (isRegisterEvent()) {
            EventBus.getDefault().register(this);
        }
        initWidget();
        loadData();
    }

    public abstract int getResId();

    public BasePresenter initPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    public void initWidget() {
    }

    public void loadData() {
    }

    public boolean isRegisterEvent() {
        return false;
    }

    public boolean isNeedHideInput() {
        return true;
    }

    public boolean isStatusBarDarkMode() {
        return true;
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        // One dialog is made lazily and reused for each message; it cannot be cancelled, so it
        // stays up until dismissProgress.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A request failed: the presenter passes the server's message and code. */
    public void onFailure(String msg, int code) {
        dismissProgress();
        toast(msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes so that its window does not outlive the
        // activity.
        dismissProgress();
        if (isRegisterEvent()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        MApplication.removeActivity(this);
        super.onDestroy();
    }
}
