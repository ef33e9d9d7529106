/*
 * Camera screen that either takes a photo or records a video and hands the result to chat. A photo
 * is encoded into an image message, posted as a MessageSendEvent, and the screen closes. A
 * recorded video shows progress and uploads its first frame, leaving the rest to
 * VideoUploadCallback along with the video path. The camera view follows the activity's pause and
 * resume.
 */
package com.team.im.ui.activity.chat;

import android.graphics.Bitmap;

import butterknife.BindView;

import com.cjt2325.cameralibrary.JCameraView;
import com.team.im.R;
import com.google.gson.Gson;
import com.team.im.base.BaseActivity;
import com.team.im.event.MessageSendEvent;
import com.team.im.entity.MessageInfo;
import com.team.im.util.CommonUtils;
import com.team.im.util.ImageUtils;
import com.team.im.util.UploadUtils.UploadManager;

import java.io.File;

/**
 * 视频录制、拍照
 */
public class PhotographyActivity extends BaseActivity {
    public static final int DEFAULT_MODE;

    @BindView(R.id.jCameraView)
    JCameraView jCameraView;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public int getResId() {
        return R.layout.activity_photography;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //设置视频保存路径
        jCameraView.setSaveVideoPath(getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "xdd");
        // 影响视频质量
        jCameraView.setMediaQuality(1600000);
        // The two callbacks, onError and AudioPermissionError, show the capture-failed and no-permission toasts
        // respectively.
        jCameraView.setErrorLisenter(new com.cjt2325.cameralibrary.listener.ErrorListener() {
            @Override
            public void onError() {
                toast("拍摄失败");
            }

            @Override
            public void AudioPermissionError() {
                toast("未获得拍摄权限");
            }
        });

        jCameraView.setJCameraLisenter(new com.cjt2325.cameralibrary.listener.JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                MessageInfo messageInfo = new MessageInfo();
                // A photo goes straight out as a type 1 message with no upload; the bitmap itself
                // is encoded into imageUrl.
                messageInfo.messageType = 1;
                MessageInfo.ImageBean imageBean = new MessageInfo.ImageBean();
                imageBean.imageUrl = ImageUtils.bitmapToString(bitmap);
                messageInfo.image = imageBean;
                // content holds the same ImageBean as JSON, so the encoded image is carried twice
                // in the message.
                messageInfo.content = new Gson().toJson(imageBean);
                // The EventBus subscriber for MessageSendEvent sends the message; this screen
                // finishes right after posting.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageSendEvent(messageInfo, messageInfo.messageType));
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The progress dialog stays open until VideoUploadCallback handles the upload
                // result.
                showProgress("视频生成中...");
                String base64 = ImageUtils.bitmapToString(firstFrame);
                // The upload key is derived from type 1 and the encoded first frame, which is also
                // the payload uploaded.
                String path = CommonUtils.uploadKey(1, base64);
                UploadManager.getInstance().upload(path, base64, new VideoUploadCallback(PhotographyActivity.this, url, base64));
            }

        });

        // The camera view's left button closes the screen without sending anything.
        jCameraView.setLeftClickListener(this::finish);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is paused and resumed with the activity, so it is not held while the screen
        // is in the background.
        jCameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
    }
}
