package pl.droidsonroids.gif;

public final class R {

    public static final class styleable {

        /**
         * Each index constant gives a position in the array of the same styleable group below. For
         * example, GifView_loopCount is slot 1 of GifView.
         */
        public static final int GifTextureView_gifSource = 0;

        public static final int GifTextureView_isOpaque = 1;

        public static final int GifView_freezesAnimation = 0;

        public static final int GifView_loopCount = 1;

        /**
         * The order of these ids must match the index constants above.
         */
        public static final int[] GifTextureView = {
                2130968804, 2130968827
        };

        public static final int[] GifView = {
                2130968802, 2130968914
        };
    }
}
