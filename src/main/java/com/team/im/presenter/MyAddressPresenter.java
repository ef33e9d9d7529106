/*
 * Loads the saved address list for the view; ConfirmationPresenter sends the same request in its
 * purchase flow.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.MyAddressView;
import com.team.im.entity.AddressEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;

public class MyAddressPresenter extends BasePresenter<MyAddressView> {

    public MyAddressPresenter(MyAddressView view) {
        super(view);
    }

    public void loadAddresses() {
        post("/user/address/list", null, new TypeToken<List<AddressEntity>>() {}.getType(), view::showAddresses);
    }
}
