// Stand-in for the com.youth.banner library (1.x), which no registry serves: the loader the
// banner asks to put one page's image into its ImageView. Written from the app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fills one banner page. {@code path} is the list element handed to
 * {@link com.youth.banner.Banner#update}, unchanged, whatever its type.
 */
public abstract class ImageLoader {

    /**
     * Lacks the library's createImageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
