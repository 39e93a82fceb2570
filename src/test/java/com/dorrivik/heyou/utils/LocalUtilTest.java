/*
 * Checks two behaviors behind the feed's like button and comment box, under Robolectric.
 * LocalUtil.doZan moves a like count by the new state and stops at zero. AtTextWatcher fires its
 * picker callback on a typed @, inserts mentions without firing it, and removes a whole mention
 * when a backspace reaches into it.
 */
package com.dorrivik.heyou.utils;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Like counts and @-mentions, the two rules behind the feed's like button and comment box.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalUtilTest {

    @Test
    public void likeCountFollowsTheFlippedStateAndNeverGoesNegative() {
        ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        tv.setText("5");
        // State 1 adds one and state 0 subtracts one: 5 goes to 6 and back to 5. From 0, a further
        // unlike leaves 0.
        LocalUtil.doZan("1", iv, tv);
        assertEquals("6", tv.getText().toString());
        LocalUtil.doZan("0", iv, tv);
        assertEquals("5", tv.getText().toString());
        tv.setText("0");
        LocalUtil.doZan("0", iv, tv);
        assertEquals("0", tv.getText().toString());
    }

    @Test
    public void typedAtOpensPickerAndDeletingIntoAMentionRemovesIt() {
        final boolean[] at = {false};
        final int[] deleted = {0};
        // The first callback records a typed @, the second counts whole-mention deletions.
        // One-element arrays let the lambdas change them.
        AtTextWatcher watcher = new AtTextWatcher(() -> at[0] = true, () -> deleted[0]++);
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.addTextChangedListener(watcher);

        et.getText().append("hi ");
        assertFalse(at[0]);
        et.getText().append("@");
        assertTrue(at[0]);
        // The flag is cleared after setText so the test can check that insertTextForAt does not
        // fire the picker, even though it inserts an @.
        et.setText("hi ");
        at[0] = false;
        watcher.insertTextForAt(et, "amy");
        assertFalse(at[0]);
        assertEquals("hi @amy ", et.getText().toString());

        // Backspace on the mention's trailing space takes the whole mention.
        et.getText().delete(7, 8);
        assertEquals("hi ", et.getText().toString());
        assertEquals(1, deleted[0]);

        // Backspace on plain text takes one character.
        et.getText().delete(1, 2);
        assertEquals("h ", et.getText().toString());
        assertEquals(1, deleted[0]);
    }
}
