package com.team.im.ui.activity.chat;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MemberSearchItemClickListener implements BaseQuickAdapter.d_2 {

    public final MemberSearchActivity activity;

    public MemberSearchItemClickListener(MemberSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        // Loading shows before subscribing, so it is already visible while the work runs.
        activity.showLoading();
        // loadMember runs on the io scheduler. MemberSearchSubscriber receives the result on the
        // main thread.
        Observable.create(
                subscriber -> activity.loadMember(position, subscriber)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemberSearchSubscriber(activity));
    }
}
