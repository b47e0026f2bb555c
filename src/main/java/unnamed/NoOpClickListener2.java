package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

/**
 * Click handler whose onClick does nothing.
 */
public class NoOpClickListener2 implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public NoOpClickListener2(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {}
}
