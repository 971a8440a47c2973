package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's vignette filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {

    private float vignetteStart;

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }
}
