/*
 * Callback telling the address editor that an address was added.
 */
package com.team.im.contract;

public interface AddressView {
    void onAddressAdded();
}
