/*
 * Sends a new address entity as the whole request body and tells the view once the request
 * succeeds.
 */
package com.team.im.presenter;

import com.team.im.contract.AddressView;
import com.team.im.entity.AddressEntity;
import com.team.im.presenter.base.BasePresenter;

public class AddressPresenter extends BasePresenter<AddressView> {

    public AddressPresenter(AddressView view) {
        super(view);
    }

    public void addAddress(AddressEntity address) {
        post("/user/address/add", address, null, data -> view.onAddressAdded());
    }
}
