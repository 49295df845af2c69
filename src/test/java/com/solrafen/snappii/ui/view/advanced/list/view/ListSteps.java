package com.solrafen.snappii.ui.view.advanced.list.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does with the app's lists: opens a form from the start form, waits for what loads
 * in the background, finds views, and reads the rows the list shows.
 */
final class ListSteps {

    private ListSteps() {
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("Timed out");
    }

    static <T extends View> T find(View view, Class<T> viewClass) {
        if (viewClass.isInstance(view)) {
            return viewClass.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), viewClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(Activity activity, Class<T> viewClass) {
        return find(activity.getWindow().getDecorView(), viewClass);
    }

    /**
     * The text of each row, as the list's adapter draws it.
     */
    static String rows(SAdvancedListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append('|');
        }
        return rows.toString();
    }
}
