package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's exposure filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure;

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }
}
