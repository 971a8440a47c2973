package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's levels filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageLevelsFilter extends GPUImageFilter {

    private float min, mid, max;

    public void setMin(float min, float mid, float max) {
        this.min = min;
        this.mid = mid;
        this.max = max;
    }
}
