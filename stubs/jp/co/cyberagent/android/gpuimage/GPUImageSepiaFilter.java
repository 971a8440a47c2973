package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's sepia toning filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageSepiaFilter extends GPUImageFilter {

    private float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
