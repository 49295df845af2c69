package com.solrafen.snappii.utils;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Gives the text view with this id, inside the view, the localized text for the key; its own text
     * stays when the config has none.
     */
    public static void localizeView(View view, int viewId, String key) {
        TextView textView = (TextView) view.findViewById(viewId);
        textView.setText(Utils.getLocalString(key, textView.getText().toString()));
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isInUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Keeps scrolling parents from taking the gesture while the finger is down on the view, and gives
     * it back when the finger is lifted.
     */
    public static void processInnerScroll(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        int action = event.getActionMasked();
        boolean inside = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        parent.requestDisallowInterceptTouchEvent(inside);
    }
}
