package com.solrafen.snappii.ui.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * TouchDelegate that hands the delegate view every event of a gesture that starts inside bounds,
 * at its real place in the view's coordinates, even when the finger leaves bounds (the framework's
 * delegate moves such events off the view). A drawing stroke so follows the finger to its end.
 */
public class SnappiiTouchDelegate extends TouchDelegate {
    private final Rect bounds;
    private final View delegateView;
    private boolean delegateTargeted;

    public SnappiiTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
        this.bounds = bounds;
        this.delegateView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean sendToDelegate;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                delegateTargeted = bounds.contains((int) event.getX(), (int) event.getY());
                sendToDelegate = delegateTargeted;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendToDelegate = delegateTargeted;
                delegateTargeted = false;
                break;
            default:
                sendToDelegate = delegateTargeted;
                break;
        }
        if (!sendToDelegate) {
            return false;
        }
        MotionEvent delegateEvent = MotionEvent.obtain(event);
        delegateEvent.offsetLocation(-delegateView.getLeft(), -delegateView.getTop());
        boolean handled = delegateView.dispatchTouchEvent(delegateEvent);
        delegateEvent.recycle();
        return handled;
    }
}
