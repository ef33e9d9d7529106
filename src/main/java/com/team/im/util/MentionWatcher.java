package com.team.im.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a chat input for mentions: a typed "@" asks for a member, and deleting into an inserted
 * "@name " removes the whole mention and reports it.
 */
public class MentionWatcher implements TextWatcher {
    private final MentionListener listener;
    private final List<String> mentions = new ArrayList<>();
    private boolean editing;
    /** What is left of a mention that a deletion broke: removed after the change. */
    private int[] pending;

    public interface MentionListener {
        void onMentionRemoved(String remindUser);

        void onMentionInput();
    }

    public MentionWatcher(MentionListener listener) {
        this.listener = listener;
    }

    /** Inserts "@name " at the cursor. */
    public void insertMention(EditText editText, String name) {
        String mention = "@" + name + " ";
        mentions.add(mention);
        editing = true;
        editText.getText().insert(Math.max(0, editText.getSelectionStart()), mention);
        editing = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (editing || count != 1 || after != 0) {
            return;
        }
        String text = s.toString();
        for (String mention : mentions) {
            int at = text.lastIndexOf(mention, start);
            if (at >= 0 && start < at + mention.length()) {
                mentions.remove(mention);
                pending = new int[]{at, at + mention.length() - 1};
                listener.onMentionRemoved(mention);
                return;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editing && count == 1 && before == 0 && s.charAt(start) == '@') {
            listener.onMentionInput();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pending != null) {
            int[] range = pending;
            pending = null;
            editing = true;
            s.delete(range[0], Math.min(range[1], s.length()));
            editing = false;
        }
    }
}
