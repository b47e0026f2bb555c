/*
 * Sends animation steps 0 to 12 to the chart's handler, 130 ms apart, while holding the chart's
 * lock, so a newer run waits until this one finishes. An interrupt only cuts one sleep short, and
 * the remaining steps still go out.
 */
package unnamed;

import android.os.Message;

class AnimationThread extends Thread {
    final UsageChartView chartView;

    AnimationThread(UsageChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void run() {
        synchronized (this.chartView.lock) {
            for (int i = 0; i < 13; i++) {
                try {
                    Thread.sleep(130);
                } catch (InterruptedException e) {
                }
                Message message = new Message();
                message.arg1 = i;
                this.chartView.animationHandler.sendMessage(message);
            }
        }
    }
}
