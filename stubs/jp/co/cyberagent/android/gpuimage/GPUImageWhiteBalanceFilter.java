package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's white balance filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private float temperature;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
