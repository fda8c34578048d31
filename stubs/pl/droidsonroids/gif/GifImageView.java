// Stand-in for android-gif-drawable's GifImageView, whose native decoder cannot load here: an
// ImageView that shows the resource it is given, without animating it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
