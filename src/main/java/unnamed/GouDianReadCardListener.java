/*
 * On click, starts ReadCardMainActivity and then finishes the GouDian activity, so going back from
 * the card reader does not land on it again.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.GouDianActivicy;
import com.xj.SGPhone.AYActivicy.ReadCardMainActivity;

public class GouDianReadCardListener implements OnClickListener {

    final GouDianActivicy gouDianActivicy;

    public GouDianReadCardListener(GouDianActivicy gouDianActivicy) {
        this.gouDianActivicy = gouDianActivicy;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(gouDianActivicy, ReadCardMainActivity.class);
        gouDianActivicy.startActivity(intent);
        gouDianActivicy.finish();
    }
}
