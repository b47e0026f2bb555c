/*
 * Copies each animation step posted by AnimationThread into UsageChartView.animationStep and
 * requests a redraw, on the thread that constructed the chart.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
    final UsageChartView chartView;

    AnimationHandler(UsageChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void handleMessage(Message message) {
        this.chartView.animationStep = message.arg1;
        this.chartView.postInvalidate();
    }
}
