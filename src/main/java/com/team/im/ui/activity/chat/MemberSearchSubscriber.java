/*
 * RxJava subscriber: each item is cast to Integer and passed to openMember. Completion and error
 * both close the progress indicator, so it is dismissed however the stream ends.
 */
package com.team.im.ui.activity.chat;

import rx.Subscriber;

/** Opens the profile of the member whose position MembersSearchActivity.loadMember hands over. */
public final class MemberSearchSubscriber extends Subscriber<Object> {
    public final MembersSearchActivity activity;

    public MemberSearchSubscriber(MembersSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object position) {
        // An item that is not an Integer throws a ClassCastException here.
        activity.openMember((Integer) position);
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
