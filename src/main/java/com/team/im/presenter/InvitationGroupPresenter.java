/*
 * Lets the invitee view the invitation by applyId and accept it, then opens the group chat.
 */
package com.team.im.presenter;

import com.team.im.contract.InvitationGroupView;
import com.team.im.entity.InvitationGroupEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** The invitee's side of a group invitation. */
public class InvitationGroupPresenter extends BasePresenter<InvitationGroupView> {

    public InvitationGroupPresenter(InvitationGroupView view) {
        super(view);
    }

    public void getInvitationInfo(int applyId) {
        post("/group/invite/info", Map.of("applyId", applyId), InvitationGroupEntity.class, view::showGroupInfo);
    }

    public void joinGroup(int applyId) {
        // Accepting uses the same applyId as the info request; the reply body is ignored, and
        // success only opens the chat.
        post("/group/invite/accept", Map.of("applyId", applyId), null, data -> view.openGroupChat());
    }
}
