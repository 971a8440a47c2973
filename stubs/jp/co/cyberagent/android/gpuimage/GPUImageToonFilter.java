package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's toon filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageToonFilter extends GPUImageFilter {

    private float threshold;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
