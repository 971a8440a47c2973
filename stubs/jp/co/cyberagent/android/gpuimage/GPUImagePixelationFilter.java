package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's pixelation filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImagePixelationFilter extends GPUImageFilter {

    private float pixel;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }
}
