package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's highlights and shadows filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private float shadows;

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }
}
