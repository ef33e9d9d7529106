package com.team.im.ui.activity.chat;

import android.content.Intent;

import com.team.im.entity.GroupDetailsEntity;

import rx.Subscriber;

/** Opens the profile of the member that MembersSearchActivity.loadMember hands over. */
public final class MemberSearchSubscriber extends Subscriber<Object> {
    public final MembersSearchActivity activity;

    public MemberSearchSubscriber(MembersSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object member) {
        activity.startActivity(new Intent(activity, DetailedInfoActivity.class)
                .putExtra("firendId", Long.parseLong(((GroupDetailsEntity.MembersBean) member).userId)));
    }

    @Override
    public void onCompleted() {
        activity.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgress();
    }
}
