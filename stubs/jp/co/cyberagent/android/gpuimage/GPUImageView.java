package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for GPUImage's preview view: there is no GPU here, so it shows the image unfiltered
 * (fitted, which keeps its ratio) and captures it unchanged.
 */
public class GPUImageView extends ImageView {

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        requestLayout();
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    /** Asks for a redraw with the current filter. */
    public void requestRender() {
        invalidate();
    }

    public Bitmap capture() throws InterruptedException {
        return image.copy(Bitmap.Config.ARGB_8888, false);
    }
}
