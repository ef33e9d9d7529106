/*
 * Works through the touch events on the voice text. ACTION_DOWN creates a cache file and starts an
 * AMR_NB recording. ACTION_UP or ACTION_CANCEL stops and releases the recorder. Only an ACTION_UP
 * after at least 1000 ms posts a MessageSendEvent of type 2 with the file path and duration. The
 * recorder, file and start time are shared between the down and up calls.
 */
package com.team.im.ui.activity.chat;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.team.im.entity.MessageInfo;
import com.team.im.event.MessageSendEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/** Hold to talk: records while the voice text is pressed and hands the recording to the chat on release. */
public final class VoiceTouchListener implements View.OnTouchListener {
    public final ChatActivity activity;
    /**
     * Non-null only while a recording runs; up and cancel events are ignored while it is null.
     */
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public VoiceTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Named by the current milliseconds, so each press gets its own file.
            file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            try {
                // MediaRecorder needs this order: source, format, encoder, output file, prepare,
                // then start.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(file.getPath());
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                // On failure the recorder is released and cleared, so the matching up event does
                // nothing.
                recorder.release();
                recorder = null;
                activity.toast("录音失败");
                // Still consumes the event even though nothing is recording.
                return true;
            }
            startTime = System.currentTimeMillis();
            ((TextView) v).setText("松开 发送");
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && recorder != null) {
            ((TextView) v).setText("按住 说话");
            // Duration runs from just after start to the release of the press.
            long voiceTime = System.currentTimeMillis() - startTime;
            try {
                // stop throws a RuntimeException when no valid audio was captured.
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after the start leaves no recording.
                voiceTime = 0;
            }
            recorder.release();
            recorder = null;
            // Cancel discards the recording without a message and leaves its file on disk.
            if (action == MotionEvent.ACTION_CANCEL) {
                return true;
            }
            // For example, 800 ms, or the 0 set by a failed stop, shows the too-short toast and
            // sends nothing.
            if (voiceTime < 1000) {
                activity.toast("说话时间太短");
                return true;
            }
            MessageInfo message = new MessageInfo();
            message.messageType = 2;
            message.voice = new MessageInfo.VoiceBean();
            message.voice.pathUrl = file.getPath();
            // The duration is stored in milliseconds.
            message.voice.voiceTime = voiceTime;
            message.content = new Gson().toJson(message.voice);
            EventBus.getDefault().post(new MessageSendEvent(message, 2));
        }
        // Consuming every event keeps the later move and up events coming to this view.
        return true;
    }
}
