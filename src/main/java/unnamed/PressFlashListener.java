/*
 * On each touch-down, hides target and starts a FlashThread that shows it again after about 100
 * ms, which makes the arrow flash.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class PressFlashListener implements View.OnTouchListener {
    private final TextView target;
    final ConsNoSpinner owner;

    PressFlashListener(ConsNoSpinner owner, TextView target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is handled; move and up events leave the view's visibility
                // alone.
                target.setVisibility(View.INVISIBLE);
                new FlashThread(this,target).start();
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's click listener still fires.
        return false;
    }
}
