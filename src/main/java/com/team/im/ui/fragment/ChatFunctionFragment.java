/*
 * Builds the "+" panel from the fragment_chat_function layout and turns each direct child of its
 * root into a button. A tap first asks the host listener to hide the panel, then picks an action
 * by view id: a picker or permission flow, a new screen, or the host's red packet handler.
 * Pictures picked through the album come back in onActivityResult, where each one becomes an image
 * MessageInfo posted on the EventBus as a MessageSendEvent.
 */
package com.team.im.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.team.im.R;
import com.team.im.entity.MessageInfo;
import com.team.im.event.MessageSendEvent;
import com.team.im.ui.activity.chat.ChoiceCardActivity;
import com.team.im.ui.activity.chat.PhotographyActivity;
import com.team.im.util.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

/** The chat's "+" panel: album, photo, video, red packet and card; picked images go to the chat. */
public class ChatFunctionFragment extends Fragment {
    /**
     * Set by the host through setOnItemClickListener; every tap calls it, so it has to be set
     * before the panel is clicked.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onHidePanel();

        void onRedPacketClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_chat_function, container, false);
        // Every direct child of the inflated root gets the same handler, so a new child in the
        // layout becomes a button with no change here.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setOnClickListener(this::onItemClick);
        }
        return view;
    }

    private void onItemClick(View item) {
        // The panel is hidden first for every item, so it is out of the way before a picker,
        // permission prompt or new screen appears.
        onItemClickListener.onHidePanel();
        switch (item.getId()) {
            case R.id.album:
                // The system picker needs no permission.
                new ChatPhotoPickerAction(this).onAction();
                break;
            case R.id.camera:
                PermissionHelper.getInstance().requestPermission("CAMERA", null, "相机", new ChatCameraAction(this));
                break;
            case R.id.video:
                startActivity(new Intent(getActivity(), PhotographyActivity.class));
                break;
            case R.id.red_packet:
                onItemClickListener.onRedPacketClick();
                break;
            // Any child id other than the four above lands here and opens the card chooser.
            default:
                startActivity(new Intent(getActivity(), ChoiceCardActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 188 that came back with RESULT_OK become messages; a
        // cancelled pick ends here.
        if (requestCode != 188 || resultCode != Activity.RESULT_OK) {
            return;
        }
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            MessageInfo message = new MessageInfo();
            message.messageType = 1;
            message.image = new MessageInfo.ImageBean();
            // The compressed file is sent when the picker made one, otherwise the original path.
            message.image.imageUrl = media.isCompressed() ? media.getCompressPath() : media.getPath();
            // content carries the image bean as JSON, and one event is posted per picked item, so
            // three photos give three messages.
            message.content = new Gson().toJson(message.image);
            EventBus.getDefault().post(new MessageSendEvent(message, 1));
        }
    }
}
