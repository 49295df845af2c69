/*
 * Inflates a TableInputItemView row into a bare FrameLayout parent and checks that disabling it
 * turns off the edit button and the text, makes delete unclickable and dims both button drawables
 * to alpha 70 out of 255. Enabling it again must restore clickability and full alpha of 255.
 */
package com.solrafen.snappii.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableInputItemViewTest {

    @Test
    public void inflatedRowHasItsPartsAndIsDimmedWhenDisabled() {
        TableInputItemView row = TableInputItemView.inflate(new FrameLayout(RuntimeEnvironment.getApplication()));
        assertNotNull(row.getPhotoView());
        assertNotNull(row.getExpandableAbsoluteLayout());

        row.setEnabled(false);

        assertFalse(row.getEditButton().isEnabled());
        assertEquals(70, row.getEditButton().getDrawable().getAlpha());
        assertEquals(70, row.getDeleteButton().getDrawable().getAlpha());
        assertFalse(row.getDeleteButton().isClickable());
        assertFalse(row.getTextView().isEnabled());

        // Re-enabling must undo each change, so the dimming cannot be one-way.
        row.setEnabled(true);
        assertTrue(row.getDeleteButton().isClickable());
        assertEquals(255, row.getEditButton().getDrawable().getAlpha());
    }
}
