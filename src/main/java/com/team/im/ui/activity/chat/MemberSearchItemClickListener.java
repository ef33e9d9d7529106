/*
 * On a tap in the member search results, shows a loading message and then loads the tapped member
 * in the background. The activity's loadMember runs with the emitter on the IO scheduler, and its
 * emissions reach a MemberSearchSubscriber on the Android main thread.
 */
package com.team.im.ui.activity.chat;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MemberSearchItemClickListener implements OnItemClickListener {

    public final MembersSearchActivity activity;

    public MemberSearchItemClickListener(MembersSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.showProgress("加载中...");
        // The tapped position is passed to loadMember unchanged, so it must index the list that
        // loadMember reads.
        Observable.create(
                subscriber -> activity.loadMember(position, subscriber)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemberSearchSubscriber(activity));
    }
}
