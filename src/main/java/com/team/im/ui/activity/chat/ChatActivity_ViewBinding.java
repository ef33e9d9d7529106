/*
 * Binds the chat screen's views by id onto ChatActivity's fields, each lookup failing at once if
 * the view is missing or of the wrong type, and gives every id in CLICKABLE one shared debouncing
 * listener. unbind clears the fields and removes the listeners, finding the clickable views again
 * through the saved source view. unbind may run once; a second call throws.
 */
package com.team.im.ui.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.team.im.R;
import com.team.im.ui.widget.MarqueeTextView;
import com.team.im.ui.widget.NoScrollViewPager;
import com.team.im.ui.widget.StateButton;

/** Binds the chat screen's views and routes its six clickable views to onViewClicked. */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * This one array drives both binding and unbinding, so an id added here gets its clicks routed
   * to onViewClicked and its listener removed later. Its order does not matter.
   */
  private static final int[] CLICKABLE = {R.id.back, R.id.lay_new_message, R.id.lay_new_message_bottom,
      R.id.menu, R.id.lay_notice, R.id.close_notice};

  private ChatActivity target;

  /**
   * Kept only for unbind, which looks the clickable views up again through it instead of holding
   * each one in a field.
   */
  private View source;

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;
    this.source = source;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another class, so a layout mismatch fails at bind time.
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
    target.emotionSend = Utils.findRequiredViewAsType(source, R.id.emotion_send, "field 'emotionSend'", StateButton.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", MarqueeTextView.class);
    target.newMessage = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'newMessage'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.layNotice = Utils.findRequiredViewAsType(source, R.id.lay_notice, "field 'layNotice'", LinearLayout.class);
    target.layNewMessage = Utils.findRequiredViewAsType(source, R.id.lay_new_message, "field 'layNewMessage'", LinearLayout.class);
    target.layForbidden = Utils.findRequiredViewAsType(source, R.id.lay_forbidden, "field 'layForbidden'", LinearLayout.class);
    target.tvForbidden = Utils.findRequiredViewAsType(source, R.id.tv_forbidden, "field 'tvForbidden'", TextView.class);
    target.layEdit = Utils.findRequiredViewAsType(source, R.id.lay_edit, "field 'layEdit'", FrameLayout.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", RelativeLayout.class);
    target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'emotionButton'", ImageView.class);
    target.emotionAdd = Utils.findRequiredViewAsType(source, R.id.emotion_add, "field 'emotionAdd'", ImageView.class);
    target.emotionVoice = Utils.findRequiredViewAsType(source, R.id.emotion_voice, "field 'emotionVoice'", ImageView.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.layNewMessageBottom = Utils.findRequiredViewAsType(source, R.id.lay_new_message_bottom, "field 'layNewMessageBottom'", LinearLayout.class);
    target.newMessageBottom = Utils.findRequiredViewAsType(source, R.id.new_message_bottom, "field 'newMessageBottom'", TextView.class);
    target.closeNotice = Utils.findRequiredViewAsType(source, R.id.close_notice, "field 'closeNotice'", ImageView.class);
    target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", RelativeLayout.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    // All six views share this one listener instance, so its debounce spans them: a tap on one can
    // swallow a tap on another that arrives before the reset runs.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler serves all six views and tells them apart by v.getId().
        target.onViewClicked(v);
      }
    };
    for (int id : CLICKABLE) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // The first call nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatList = null;
    target.emotionSend = null;
    target.editText = null;
    target.notice = null;
    target.newMessage = null;
    target.title = null;
    target.num = null;
    target.layNotice = null;
    target.layNewMessage = null;
    target.layForbidden = null;
    target.tvForbidden = null;
    target.layEdit = null;
    target.emotionLayout = null;
    target.emotionButton = null;
    target.emotionAdd = null;
    target.emotionVoice = null;
    target.voiceText = null;
    target.viewpager = null;
    target.vip = null;
    target.tv_tips = null;
    target.layNewMessageBottom = null;
    target.newMessageBottom = null;
    target.closeNotice = null;
    target.layContent = null;
    target.menu = null;

    // The listeners are removed so the views no longer keep the activity reachable.
    for (int id : CLICKABLE) {
      source.findViewById(id).setOnClickListener(null);
    }
    // source is cleared only after the loop above has used it, so the binding holds no view once
    // unbind returns.
    source = null;
  }
}
