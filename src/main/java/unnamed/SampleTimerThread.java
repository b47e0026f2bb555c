/*
 * Background timer that posts an empty message to the view's stateHandler about every 100 ms for
 * up to 20 ticks, roughly two seconds in all, then one message to clickHandler.
 */
package unnamed;

import android.os.Message;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasSampleView;

public class SampleTimerThread extends Thread {
  final CanvasSampleView view;
  private boolean stopped = false;

  SampleTimerThread(CanvasSampleView view) {
	  this.view = view;
  }

  public void setStopped(boolean flag) {
    this.stopped = flag;
  }

  public void run() {
    // completion is signalled only when all 20 ticks ran without being stopped
    boolean flag = false;
    for (int i = 0; ; i++) {
      if (i >= 20) {
        flag = true;
        break;
      }
      // The flag is checked before each sleep, so a stop set mid-sleep still lets that tick's
      // message go out.
      if (this.stopped)
        break;

      try {
        Thread.sleep(100L);
      } catch (Exception e) {
      }

      Message msg = new Message();
      this.view.stateHandler.sendMessage(msg);
    }

    if (flag) {
      Message msg = new Message();
      this.view.clickHandler.sendMessage(msg);
    }
  }
}
