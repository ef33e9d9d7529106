/*
 * Shows and edits the user's privacy switches. Setup asks the presenter to load the settings,
 * showPrivacy turns the returned JSON into switch states, and each tap on a switch sends its new
 * state back through the presenter. The switch's resource entry name is the JSON key in both
 * directions, so renaming a switch id in the layout changes which setting it reads and writes.
 */
package com.team.im.ui.activity.center;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.team.im.R;
import com.team.im.base.BaseActivity;
import com.team.im.contract.PrivacySettingView;
import com.team.im.presenter.PrivacySettingPresenter;
import com.team.im.presenter.base.BasePresenter;

/** Each switch is one privacy setting, named on the server as the switch's id. */
public class PrivacySettingActivity extends BaseActivity<PrivacySettingPresenter> implements PrivacySettingView {
    @BindView(R.id.phone)
    Switch phone;
    @BindView(R.id.account)
    Switch account;
    @BindView(R.id.group)
    Switch group;
    @BindView(R.id.code)
    Switch code;
    @BindView(R.id.card)
    Switch card;
    @BindView(R.id.verification)
    Switch verification;
    @BindView(R.id.details)
    Switch details;

    @Override
    public int getResId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public BasePresenter initPresenter() {
        return new PrivacySettingPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.title)).setText("隐私设置");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        getPresenter().loadPrivacy();
    }

    @Override
    public void showPrivacy(JsonObject privacy) {
        for (Switch s : new Switch[]{phone, account, group, code, card, verification, details}) {
            // getResourceEntryName turns R.id.phone into "phone", the key looked up in the JSON.
            JsonElement open = privacy.get(getResources().getResourceEntryName(s.getId()));
            // A key absent from the JSON leaves its switch off; for example {"phone":true} checks
            // phone and unchecks the other six switches.
            s.setChecked(open != null && open.getAsBoolean());
        }
    }

    @OnClick({R.id.phone, R.id.account, R.id.group, R.id.code, R.id.card, R.id.verification, R.id.details, R.id.action})
    public void onViewClicked(View view) {
        // Only Switch views send a setting, so a click on any other listed view does nothing here.
        // CompoundButton toggles itself before its click listener runs, so isChecked already holds
        // the new state.
        if (view instanceof Switch) {
            getPresenter().setPrivacy(getResources().getResourceEntryName(view.getId()), ((Switch) view).isChecked());
        }
    }
}
