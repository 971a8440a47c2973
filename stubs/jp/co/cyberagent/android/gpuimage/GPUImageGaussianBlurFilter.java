package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's Gaussian blur filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float blurSize;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
