package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's Kuwahara filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageKuwaharaFilter extends GPUImageFilter {

    private int radius;

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
