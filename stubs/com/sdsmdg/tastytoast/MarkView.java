// Part of the stand-in for tastytoast (the library is not served): what its two toast views
// share. Once startAnim() is called, the view draws its plain mark in its colour.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

abstract class MarkView extends View {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;

    MarkView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Starts drawing the mark. */
    public void startAnim() {
        // No animation runs, and the whole mark appears at once.
        started = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (started) {
            paint.setStrokeWidth(Math.min(getWidth(), getHeight()) / 8f);
            drawMark(canvas, getWidth(), getHeight());
        }
    }

    abstract void drawMark(Canvas canvas, float w, float h);
}
