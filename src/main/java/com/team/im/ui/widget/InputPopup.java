/*
 * Holds the views handed in by the bind methods and wires them in build, so every bind call that
 * stores a view must come before build. togglePage closes the panel if the page asked for is
 * already open. Otherwise it hides the keyboard and voice text and opens that page. hidePanel and
 * showKeyboard go through the InputMethodManager taken from the activity at creation.
 */
package com.team.im.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.team.im.entity.MessageInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Switches the chat input between the keyboard, the panel below it (page 0 emotions, page 1
 * functions) and hold-to-talk voice input. The send button shows instead of the add button while
 * there is text; it posts the text as a MessageInfo on the bus and empties the field.
 */
public class InputPopup {
    private final InputMethodManager inputMethodManager;
    private ViewPager panel;
    private EditText editText;
    private View addButton;
    private View sendButton;
    private View voiceText;
    private OnShowListener onShowListener;

    /** Called when the panel opens. */
    public interface OnShowListener {
        void show();
    }

    /**
     * Private; instances come from with().
     */
    private InputPopup(Activity activity) {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputPopup with(Activity activity) {
        return new InputPopup(activity);
    }

    /** The layout holding the input row; the panel opens below it and it needs no changes. */
    public void bindContentView(View contentView) {
    }

    public void bindPanelView(ViewPager panel) {
        this.panel = panel;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    public void bindAddButton(View addButton) {
        this.addButton = addButton;
    }

    public void bindSendButton(View sendButton) {
        this.sendButton = sendButton;
    }

    public void bindVoiceText(TextView voiceText, View.OnTouchListener onTouchListener) {
        this.voiceText = voiceText;
        voiceText.setOnTouchListener(onTouchListener);
    }

    public void build() {
        panel.setVisibility(View.GONE);
        // The add button opens page 1; a second tap while page 1 shows closes the panel and brings
        // the keyboard back.
        addButton.setOnClickListener(v -> togglePage(1));
        // Tapping the field means the keyboard is wanted, so the panel is closed.
        editText.setOnClickListener(v -> panel.setVisibility(View.GONE));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly one of send and add shows: typing "a" shows send and hides add, and
                // clearing the field reverses it.
                sendButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                addButton.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Starts hidden since the field is taken to be empty when build runs.
        sendButton.setVisibility(View.GONE);
        sendButton.setOnClickListener(v -> {
            MessageInfo message = new MessageInfo();
            message.text = new MessageInfo.TextBean();
            // The text is read before the field is cleared; clearing fires afterTextChanged, which
            // hides send again.
            message.text.content = editText.getText().toString();
            message.content = new Gson().toJson(message.text);
            editText.setText("");
            // The MessageInfo itself is posted, not wrapped in a send event.
            EventBus.getDefault().post(message);
        });
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    /**
     * The view argument plays no part; emotions are page 0.
     */
    public void toggleEmotion(View view) {
        togglePage(0);
    }

    /** Hides the keyboard and the panel; true if the panel was open. */
    public boolean hidePanel() {
        // Uses the edit text's window token, so the edit text must be bound first.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        boolean open = panel.getVisibility() == View.VISIBLE;
        panel.setVisibility(View.GONE);
        return open;
    }

    /** Switches between typing and hold-to-talk. */
    public void toggleVoice() {
        // Read before hidePanel so it reflects the state at the tap: hidden voice text means
        // switch to voice.
        boolean voice = voiceText.getVisibility() != View.VISIBLE;
        hidePanel();
        voiceText.setVisibility(voice ? View.VISIBLE : View.GONE);
        editText.setVisibility(voice ? View.GONE : View.VISIBLE);
        // Only the return to typing opens the keyboard; voice mode leaves it hidden.
        if (!voice) {
            showKeyboard();
        }
    }

    private void togglePage(int page) {
        // Example: the panel shows page 0 and add is tapped, so page 1 differs and the else branch
        // opens page 1. A second tap on add matches and closes it.
        if (panel.getVisibility() == View.VISIBLE && panel.getCurrentItem() == page) {
            panel.setVisibility(View.GONE);
            showKeyboard();
        } else {
            hidePanel();
            voiceText.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            // The page is chosen before the panel becomes visible.
            panel.setCurrentItem(page);
            panel.setVisibility(View.VISIBLE);
            // The listener is optional; it hears only openings, not closings.
            if (onShowListener != null) {
                onShowListener.show();
            }
        }
    }

    private void showKeyboard() {
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }
}
