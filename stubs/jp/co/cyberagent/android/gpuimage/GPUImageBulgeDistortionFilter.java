package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's bulge distortion filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageBulgeDistortionFilter extends GPUImageFilter {

    private float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
