package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's gamma filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageGammaFilter extends GPUImageFilter {

    private float gamma;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
