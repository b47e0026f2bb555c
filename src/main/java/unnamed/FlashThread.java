/*
 * A background thread that waits 100 ms and then asks the spinner's handler to make target visible
 * again. This ends the flash that PressFlashListener starts by hiding the view.
 */
package unnamed;

import android.os.Message;
import android.widget.TextView;

class FlashThread extends Thread {
    private final TextView target;
    final PressFlashListener owner;

    FlashThread(PressFlashListener owner, TextView target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        //线程同步
        synchronized(owner.owner.lock){
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
            android.os.Message msg=new android.os.Message();
            msg.obj=target;
            // The view is changed through the handler, so the change runs on the handler's thread
            // and not on this background thread.
            owner.owner.handler.sendMessage(msg);
        }
    }//run()

}
