package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's grayscale filter (a GPU renderer that can't run here): it has no setting
 * and nothing renders it.
 */
public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
