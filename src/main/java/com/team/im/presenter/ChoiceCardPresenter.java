/*
 * Loads the full friend list, sending no request parameters, and hands it to the view.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.ChoiceCardView;
import com.team.im.entity.ContactsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;

public class ChoiceCardPresenter extends BasePresenter<ChoiceCardView> {

    public ChoiceCardPresenter(ChoiceCardView view) {
        super(view);
    }

    public void loadContacts() {
        // Null params here; InvitedMembersPresenter sends the same path with a groupId.
        post("/friend/list", null, new TypeToken<List<ContactsEntity>>() {}.getType(), view::showContacts);
    }
}
