package com.team.im.ui.activity.chat;

import com.google.gson.Gson;
import com.team.im.entity.MessageInfo;
import com.team.im.event.MessageSendEvent;
import com.team.im.util.UploadUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Once the recorded video's first frame is uploaded as its cover, hands the video to the chat (which
 * uploads and sends it) and closes the camera.
 */
public final class VideoUploadCallback implements UploadUtils.UploadManager.UploadCallback {
    public final PhotographyActivity activity;
    public final String videoPath;

    public VideoUploadCallback(PhotographyActivity activity, String videoPath, String firstFramePath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void onSuccess(String netAddress, String fileName) {
        MessageInfo message = new MessageInfo();
        message.messageType = 3;
        message.video = new MessageInfo.VideoBean();
        message.video.pathUrl = videoPath;
        message.video.imageUrl = netAddress;
        message.content = new Gson().toJson(message.video);
        EventBus.getDefault().post(new MessageSendEvent(message, 3));
        activity.dismissProgress();
        activity.finish();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure(String error) {
        activity.dismissProgress();
        activity.toast(error);
    }
}
