/*
 * Adapts the activity's consumer model to StringMatcher. A consumer number matches exactly when
 * getISConsNoUpdatebtn_cons_rmb_refresh returns true for it.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsMainActivity;

public class ConsNoUpdateChecker implements StringMatcher {

    final ConsMainActivity consMainActivity;

    public ConsNoUpdateChecker(ConsMainActivity consMainActivity) {
        this.consMainActivity = consMainActivity;
    }

    @Override
    public boolean matches(String consNo) {
        return ConsMainActivity.getConsModel(consMainActivity).getISConsNoUpdatebtn_cons_rmb_refresh(
                consNo);
    }
}
