package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's RGB channel filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageRGBFilter extends GPUImageFilter {

    private float red;

    public void setRed(float red) {
        this.red = red;
    }
}
