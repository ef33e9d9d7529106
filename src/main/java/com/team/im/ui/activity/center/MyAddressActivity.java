/*
 * Asks for the addresses as soon as the screen is built. showAddresses then fills a plain ListView
 * with one two-line row per address; an empty answer leaves the list empty.
 */
package com.team.im.ui.activity.center;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.MyAddressView;
import com.team.im.entity.AddressEntity;
import com.team.im.presenter.MyAddressPresenter;
import com.team.im.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/** The user's delivery addresses; a tap returns that address as "addressEntity". */
public class MyAddressActivity extends BaseActivity<MyAddressPresenter> implements MyAddressView {

    @Override
    public int getResId() {
        return R.layout.activity_my_address;
    }

    @Override
    public BasePresenter initPresenter() {
        return new MyAddressPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("我的地址");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        getPresenter().loadAddresses();
    }

    @Override
    public void showAddresses(List<AddressEntity> addresses) {
        // Row i is built from addresses.get(i), so a tapped position indexes the same entity.
        // Example: name A, mobile M, province P, city C, area X and address S give "A M" over
        // "PCXS", with no spaces between the place parts.
        List<String> rows = new ArrayList<>();
        for (AddressEntity a : addresses) {
            rows.add(a.name + " " + a.mobile + "\n" + a.provinceName + a.cityName + a.areaName + a.address);
        }
        ListView list = findViewById(R.id.address_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, rowId) -> {
            // The chosen entity travels in the result Intent, which this putExtra allows only
            // because AddressEntity is Serializable or Parcelable.
            setResult(RESULT_OK, new Intent().putExtra("addressEntity", addresses.get(position)));
            finish();
        });
    }
}
