/*
 * Reloads the contacts screen with two chained requests.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.ContactsView;
import com.team.im.entity.ContactsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;

public class ContactsPresenter extends BasePresenter<ContactsView> {

    public ContactsPresenter(ContactsView view) {
        super(view);
    }

    /** The friends, with the number of pending friend requests. */
    public void reloadContacts() {
        // The count request starts only inside the friend list's callback, so one view call
        // carries both results; if the list never arrives, neither does the count.
        post("/friend/list", null, new TypeToken<List<ContactsEntity>>() {}.getType(), (List<ContactsEntity> contacts) ->
                post("/friend/apply/count", null, String.class, (String count) -> view.onContactsLoaded(contacts, count)));
    }
}
