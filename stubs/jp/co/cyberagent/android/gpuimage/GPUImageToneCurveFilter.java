package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Stand-in for GPUImage's tone curve filter (a GPU renderer that can't run here): it only holds its
 * setting; nothing renders it.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

    private PointF[] rgbCompositeControlPoints;

    public void setRgbCompositeControlPoints(PointF[] rgbCompositeControlPoints) {
        this.rgbCompositeControlPoints = rgbCompositeControlPoints;
    }
}
