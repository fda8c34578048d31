// Stand-in for tastytoast's ErrorToastView (the library is not served): once startAnim() is
// called it draws a plain red cross.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

public class ErrorToastView extends MarkView {

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0xD3, 0x2F, 0x2F));
    }

    @Override
    void drawMark(Canvas canvas, float w, float h) {
        canvas.drawLine(w * 0.25f, h * 0.25f, w * 0.75f, h * 0.75f, paint);
        canvas.drawLine(w * 0.75f, h * 0.25f, w * 0.25f, h * 0.75f, paint);
    }
}
