package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's hue rotation filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageHueFilter extends GPUImageFilter {

    private float hue;

    public void setHue(float hue) {
        this.hue = hue;
    }
}
