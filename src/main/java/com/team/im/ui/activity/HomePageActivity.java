package com.team.im.ui.activity;

import com.team.im.R;
import com.team.im.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The launcher: a splash that routes on, after a short wait, through HomePageLaunchAction.
 */
public class HomePageActivity extends BaseActivity {

    @Override
    public int getResId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new HomePageLaunchAction(this));
    }
}
