/*
 * Opens ReadCarActivity from the page's context when the top-left button is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ReadCarActivity;

class ReadCarButtonListener implements android.view.View.OnClickListener {
    final MainConsPage owner;

    ReadCarButtonListener(MainConsPage mainConsPage) {
        owner = mainConsPage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ReadCarActivity.class);
        owner.context.startActivity(intent);
    }
}
