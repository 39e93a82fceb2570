package com.dorrivik.heyou.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @-mentions in a text field. Typing "@" at the end of the text calls AtListener (the screen
 * then removes the "@" and opens the friend picker); picked names go in as "@name ". Deleting
 * one character of such a mention deletes the whole mention and calls DeleteAtListener.
 */
public class AtTextWatcher implements TextWatcher {

    private static final Pattern MENTION = Pattern.compile("@[^@\\s]+ ");

    private final AtListener atListener;
    private final DeleteAtListener deleteAtListener;
    /** True while this watcher edits the text itself. */
    private boolean editing;
    private boolean atTyped;
    /** The mention hit by a one-character delete, or -1. */
    private int mentionStart = -1;
    private int mentionEnd;

    public interface AtListener {
        void triggerAt();
    }

    public interface DeleteAtListener {
        void deleteAt();
    }

    public AtTextWatcher(AtListener atListener, DeleteAtListener deleteAtListener) {
        this.atListener = atListener;
        this.deleteAtListener = deleteAtListener;
    }

    /**
     * Appends "@name " to the text and puts the cursor after it.
     */
    public void insertTextForAt(EditText editText, String name) {
        editing = true;
        editText.getText().append("@").append(name).append(" ");
        editing = false;
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mentionStart = -1;
        if (editing || count != 1 || after != 0) {
            return;
        }
        Matcher m = MENTION.matcher(s);
        while (m.find()) {
            if (m.start() <= start && start < m.end()) {
                mentionStart = m.start();
                mentionEnd = m.end();
                return;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        atTyped = !editing && before == 0 && count == 1 && s.charAt(start) == '@' && start + 1 == s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mentionStart >= 0) {
            // One character of the mention is gone already; the rest goes now.
            int from = mentionStart;
            mentionStart = -1;
            editing = true;
            s.delete(from, mentionEnd - 1);
            editing = false;
            deleteAtListener.deleteAt();
        } else if (atTyped) {
            atTyped = false;
            atListener.triggerAt();
        }
    }
}
