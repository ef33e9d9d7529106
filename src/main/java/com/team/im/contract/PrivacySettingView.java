package com.team.im.contract;

import com.google.gson.JsonObject;

public interface PrivacySettingView {
    /** One boolean per setting, named as the setting's switch. */
    void showPrivacy(JsonObject privacy);
}
