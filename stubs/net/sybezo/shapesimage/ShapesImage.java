/*
 * Stand-in for the outside ShapesImage library, which no registry serves: a plain ImageView that
 * the layouts place. The app calls only View members on it; no shape masking is done.
 */
package net.sybezo.shapesimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapesImage extends ImageView {

    public ShapesImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
