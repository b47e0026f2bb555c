/*
 * Ends the login flow after the area is submitted: it clears the redirect and finishes the
 * activity with result 2.
 */
package unnamed;

import android.content.Intent;

/**
 * 完成结果回调
 *
 */
class FinishResultCallback implements SuccessCallback {
    final AreaSubmitClickListener parent;

    FinishResultCallback(AreaSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String s) {
        SessionManager.clearRedirect();
        // 提交成功
        Intent intent = new Intent();
        // Result 2 is the same code used when a login already has an area, so the caller sees one
        // outcome for both paths.
        parent.activity.setResult(2, intent);
        parent.activity.finish();
    }
}
