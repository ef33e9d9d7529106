/*
 * Resets the chat activity's voice playback state when the media player finishes. It stops the
 * running voice animation and puts the stopped icon back on the image that was playing.
 */
package com.team.im.ui.activity.chat;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ChatActivity.AdapterCallback holder;

    public MediaCompletionListener(ChatActivity.AdapterCallback holder) {
        this.holder = holder;
    }

    /**
     * 播放完毕监听
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 停止播放语音动画
        if (holder.activity.voiceAnimation != null) {
            holder.activity.voiceAnimation.stop();
            // Clearing the field lets the null check above skip this step on a repeated
            // completion.
            holder.activity.voiceAnimation = null;
        }
        // 停止播放图标切换回播放前图标
        if (holder.activity.playingImage != null) {
            holder.activity.playingImage.setImageResource(holder.activity.stoppedIconRes);
            // Dropping the reference keeps a later completion from resetting an image that is no
            // longer playing.
            holder.activity.playingImage = null;
        }
    }
}
