package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's posterize filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImagePosterizeFilter extends GPUImageFilter {

    private int colorLevels;

    public void setColorLevels(int colorLevels) {
        this.colorLevels = colorLevels;
    }
}
