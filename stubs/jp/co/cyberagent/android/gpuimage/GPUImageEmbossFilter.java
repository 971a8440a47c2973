package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's emboss filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageEmbossFilter extends GPUImageFilter {

    private float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
