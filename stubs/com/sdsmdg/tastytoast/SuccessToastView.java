// Stand-in for tastytoast's SuccessToastView (the library is not served): once startAnim() is
// called it draws a plain green tick.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class SuccessToastView extends MarkView {

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0x2E, 0x9E, 0x48));
    }

    @Override
    void drawMark(Canvas canvas, float w, float h) {
        canvas.drawLine(w * 0.2f, h * 0.5f, w * 0.42f, h * 0.75f, paint);
        canvas.drawLine(w * 0.42f, h * 0.75f, w * 0.8f, h * 0.25f, paint);
    }
}
