/*
 * Collects a new delivery address from six text fields and posts it through AddressPresenter.
 * Nothing here closes the screen on failure, so the typed fields remain.
 */
package com.team.im.ui.activity.center;

import android.widget.TextView;

import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.AddressView;
import com.team.im.entity.AddressEntity;
import com.team.im.presenter.AddressPresenter;
import com.team.im.presenter.base.BasePresenter;

/** Adds a delivery address; RESULT_OK once the server has it. */
public class AddressActivity extends BaseActivity<AddressPresenter> implements AddressView {

    @Override
    public int getResId() {
        return R.layout.activity_address;
    }

    @Override
    public BasePresenter initPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("添加地址");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.submit).setOnClickListener(v -> {
            // A fresh entity is built on each tap. The texts go in as typed with no check here, so
            // empty fields reach the server as empty strings.
            AddressEntity address = new AddressEntity();
            address.name = text(R.id.name);
            address.mobile = text(R.id.mobile);
            address.provinceName = text(R.id.province);
            address.cityName = text(R.id.city);
            address.areaName = text(R.id.area);
            address.address = text(R.id.address);
            getPresenter().addAddress(address);
        });
    }

    /**
     * Reads any TextView by id. EditText inputs work too, because EditText extends TextView.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    @Override
    public void onAddressAdded() {
        setResult(RESULT_OK);
        finish();
    }
}
