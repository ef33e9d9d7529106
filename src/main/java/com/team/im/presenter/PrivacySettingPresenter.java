/*
 * Loads the user's privacy switches as a raw JSON object for the screen, and turns one switch on
 * or off by its name.
 */
package com.team.im.presenter;

import com.google.gson.JsonObject;
import com.team.im.contract.PrivacySettingView;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

public class PrivacySettingPresenter extends BasePresenter<PrivacySettingView> {

    public PrivacySettingPresenter(PrivacySettingView view) {
        super(view);
    }

    public void loadPrivacy() {
        post("/user/privacy", null, JsonObject.class, view::showPrivacy);
    }

    public void setPrivacy(String name, boolean open) {
        // The switch name becomes the JSON key. The answer is ignored, so a success is silent and
        // only a failure reaches the screen.
        post("/user/privacy/update", Map.of(name, open), null, data -> {});
    }
}
