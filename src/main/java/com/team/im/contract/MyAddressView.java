/*
 * Callback delivering the user's saved delivery addresses.
 */
package com.team.im.contract;

import com.team.im.entity.AddressEntity;

import java.util.List;

public interface MyAddressView {
    void showAddresses(List<AddressEntity> addresses);
}
