/*
 * Result callback that appends every message to the builder's log and closes the progress dialog
 * only when the status code is 2.
 */
package unnamed;

class LogResultCallback
        implements ResultCallback {
    final SubmitPageBuilder builder;

    LogResultCallback(SubmitPageBuilder paramSubmitPageBuilder) {
        builder = paramSubmitPageBuilder;
    }

    @Override
    public void onResult(int paramInt, String paramString) {
        if (paramInt == 2)
            ProgressDialogHolder.dismissProgress();
        builder.appendLog(paramString);
    }
}
