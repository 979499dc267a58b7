/*
 * Checks that focusPageChange writes a page label into the TextView according to the static
 * flagFocus, and leaves the text alone for a focus with no label.
 */
package com.evnemex.util;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjObj_FlagFocusTest {

    /** focusPageChange shows the home or other page's text; another focus leaves it. */
    @Test
    public void focusPageChange() {
        // flagFocus is static and shared; its old value is restored in finally so other tests are
        // unaffected.
        String before = ProjObj_FlagFocus.flagFocus;
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        ProjObj_FlagFocus ff = new ProjObj_FlagFocus(tv);
        try {
            ProjObj_FlagFocus.flagFocus = ProjObj_KeyUtil.TAG_FOCUS_HOME;
            ff.focusPageChange();
            assertEquals("Home Page", tv.getText().toString());
            ProjObj_FlagFocus.flagFocus = ProjObj_KeyUtil.TAG_FOCUS_OTHER;
            ff.focusPageChange();
            assertEquals("Other Page", tv.getText().toString());
            ProjObj_FlagFocus.flagFocus = ProjObj_KeyUtil.TAG_FOCUS_PM2P5II;
            // The text is preset so the unchanged text can be seen after the PM2P5II focus.
            tv.setText("kept");
            ff.focusPageChange();
            assertEquals("kept", tv.getText().toString());
        } finally {
            ProjObj_FlagFocus.flagFocus = before;
        }
    }
}
