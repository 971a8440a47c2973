package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's filter base class (GPUImage is a GPU renderer that can't run here):
 * the effects are these classes and their settings; nothing renders them.
 */
public class GPUImageFilter {
}
