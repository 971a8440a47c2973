package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's swirl filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageSwirlFilter extends GPUImageFilter {

    private float angle;

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
