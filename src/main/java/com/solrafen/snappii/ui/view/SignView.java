/*
 * A finger-drawing pad that collects strokes into an off-screen bitmap. Touch events build the
 * current Path; when the finger lifts, the path is painted into the bitmap and reset. onDraw shows
 * the bitmap with the unfinished path on top. The bitmap is created only in onSizeChanged when the
 * size is positive, so before layout touches are refused and setBitmap keeps no image.
 * initialBitmap holds the image last applied through setBitmap and is redrawn after every resize
 * and by clearCurrent.
 */
package com.solrafen.snappii.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solrafen.snappii.utils.ViewUtils;

public class SignView extends View {
    /**
     * Chooses how clearAll erases: full transparency when true, an opaque white fill when false.
     */
    private boolean isTransparentBackground = false;

    private Bitmap bmp;
    private Canvas canvasBmp;
    private Path currentPath;
    private Paint paint;

    private Bitmap initialBitmap;

    public SignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        this.setDrawingCacheEnabled(true);
        init();
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        this.setDrawingCacheEnabled(true);
        init();
    }

    public SignView(Context context) {
        super(context);
        setWillNotDraw(false);
        this.setDrawingCacheEnabled(true);
        init();
    }

    public void init() {
        // The default stroke is 10 pixels wide and black. Round joins and caps keep corners and
        // line ends smooth.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10f);
        paint.setColor(Color.BLACK);

        currentPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero-size layouts allocate nothing. Each real resize throws away the earlier drawing: a
        // new bitmap is made and cleared, then the stored initial image is redrawn scaled to the
        // new size.
        if (w > 0 && h > 0) {
            initDrawing();

            clearAll();

            Log.d("SignView", "Sign view layout finish");

            setBitmap(initialBitmap);
        }
    }

    private void initDrawing() {
        Log.d("SignView", "Sign view layout start");

        // ARGB_8888 keeps an alpha channel, so transparent clearing and transparent backgrounds
        // survive.
        bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvasBmp = new Canvas(bmp);
        canvasBmp.drawColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout there is no bitmap to draw into, so touches are left unconsumed.
        if (canvasBmp == null) {
            return false;
        }
        ViewUtils.processInnerScroll(this, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(event.getX(), event.getY());
                // A one-pixel diagonal segment lets a tap with no movement still leave a dot.
                currentPath.lineTo(event.getX() + 1, event.getY() + 1);
                break;

            case MotionEvent.ACTION_UP:

                // The finished stroke is burned into the bitmap and the path is reset, so the next
                // stroke starts fresh and onDraw does not paint it twice.
                canvasBmp.drawPath(currentPath, paint);

                currentPath.reset();
                break;

            case MotionEvent.ACTION_MOVE:
                // A move event batches the samples taken since the last one. Adding those
                // historical points in order before the current point keeps fast strokes curved
                // instead of cut into straight chords.
                final int historySize = event.getHistorySize();

                for (int index = 0; index < historySize; index++) {
                    final float historicalX = event.getHistoricalX(index);
                    final float historicalY = event.getHistoricalY(index);

                    currentPath.lineTo(historicalX, historicalY);
                }

                currentPath.lineTo(event.getX(), event.getY());
                break;
        }

        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bmp != null) {
            canvas.drawBitmap(bmp, 0, 0, null);
        }
        // The path is drawn after the bitmap, so the stroke in progress appears above the
        // committed content.
        canvas.drawPath(currentPath, paint);
    }

    public Bitmap getBitmap() {
        // Returns null before the first layout.
        return bmp != null ? Bitmap.createBitmap(bmp) : null;
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null && bmp != null && canvasBmp != null) {
            Paint bitmapPaint = new Paint();
            bitmapPaint.setDither(true);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(false);

            // The whole source is stretched over the whole bitmap without keeping its aspect
            // ratio. For example, 200x100 drawn into 400x400 scales by 2 across and 4 down. It is
            // drawn over the existing content without clearing it first.
            canvasBmp.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, bmp.getWidth(), bmp.getHeight()), bitmapPaint);
            initialBitmap = bitmap;
            this.invalidate();
        } else {
            // With a null image, or no bitmap yet, the initial image is forgotten, so later
            // resizes and clearCurrent restore nothing.
            initialBitmap = null;
        }
    }

    public void clearAll() {
        if (bmp != null && canvasBmp != null) {
            // CLEAR mode zeroes every pixel, alpha included. The other branch paints an opaque
            // white rectangle over the full bitmap.
            if (isTransparentBackground) {
                canvasBmp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                Paint p = new Paint();
                p.setStrokeWidth(0.0f);
                p.setColor(Color.WHITE);

                canvasBmp.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), p);
            }
        }

        // Also drops any stroke still in progress.
        currentPath.reset();
        invalidate();
    }

    public void clearCurrent() {
        // With no initial image, the bitmap is replaced by a fresh transparent one whatever the
        // background mode, once the view has a size. Otherwise the initial image is drawn over the
        // current content.
        if (initialBitmap == null) {
            if (bmp != null) {
                // Recycling frees the pixel memory. bmp is set to null so onDraw and getBitmap
                // skip it until initDrawing makes a new one.
                bmp.recycle();
                bmp = null;
            }

            if (getWidth() > 0 && getHeight() > 0) {
                initDrawing();
            }
        } else {
            setBitmap(initialBitmap);
        }
    }

    public void setTransparentBackground(boolean isTransparentBackground) {
        // Takes effect only on the next clearAll, including the one run after each resize.
        this.isTransparentBackground = isTransparentBackground;
    }
}
