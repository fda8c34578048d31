// Stand-in for tastytoast's SuccessToastView (the library is not served): once a() is called it
// draws a plain green tick.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SuccessToastView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2E, 0x9E, 0x48));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Starts drawing the tick. */
    public void a() {
        started = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        paint.setStrokeWidth(Math.min(w, h) / 8);
        canvas.drawLine(w * 0.2f, h * 0.5f, w * 0.42f, h * 0.75f, paint);
        canvas.drawLine(w * 0.42f, h * 0.75f, w * 0.8f, h * 0.25f, paint);
    }
}
