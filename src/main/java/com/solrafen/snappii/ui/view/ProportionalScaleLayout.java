/*
 * Lets FrameLayout measure and place every child, then measures and places the scaled children
 * again. onMeasure measures each of them at an exact size, and onLayout centres it in the padded
 * box. The layout-params overrides give every child this class's LayoutParams, so the casts in
 * both passes hold.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * FrameLayout that scales each child with a source size (LayoutParams srcWidth and srcHeight) to
 * the largest size of that proportion that fits inside it, and centres it. Other children are laid
 * out as in a FrameLayout.
 */
public class ProportionalScaleLayout extends FrameLayout {

    public ProportionalScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout's pass sets this layout's own size first, and the scaled children are fitted
        // to that size. Their sizes from this pass are then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.isScaled()) {
                // The smaller ratio keeps the whole source inside the box. For example, a 800x300
                // box and a 400x100 source give min(2, 3) = 2, so the child is 800x200.
                float scale = Math.min((float) width / lp.srcWidth, (float) height / lp.srcHeight);
                child.measure(MeasureSpec.makeMeasureSpec((int) (lp.srcWidth * scale), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (lp.srcHeight * scale), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places all children first. Scaled ones are then moved to the centre, which
        // overrides their gravity.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && ((LayoutParams) child.getLayoutParams()).isScaled()) {
                // Continuing the example, the child's top is paddingTop + (300 - 200) / 2 =
                // paddingTop + 50, and its left equals paddingLeft.
                int childLeft = getPaddingLeft() + (width - child.getMeasuredWidth()) / 2;
                int childTop = getPaddingTop() + (height - child.getMeasuredHeight()) / 2;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params fill the parent and leave the source size at -1, so a child added without
        // params is not scaled.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Foreign params are converted, and checkLayoutParams rejects any that aren't of this
        // class. This means no child is left holding the plain FrameLayout type.
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** Source size whose proportion the child keeps; -1 leaves the child unscaled. */
        public int srcWidth = -1;
        public int srcHeight = -1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Both sides must be positive, so the -1 default or a zero leaves the child to
         * FrameLayout.
         */
        boolean isScaled() {
            return srcWidth > 0 && srcHeight > 0;
        }
    }
}
