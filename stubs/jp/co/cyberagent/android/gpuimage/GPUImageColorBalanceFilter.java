package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's colour balance filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageColorBalanceFilter extends GPUImageFilter {

    private float[] midtones;

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
    }
}
