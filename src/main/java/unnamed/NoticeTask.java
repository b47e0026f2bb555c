package unnamed;

/**
 * Fetches power-cut notices: those of an organisation, or the ones the signed-in user follows.
 * The reply reaches the list callback on the UI thread, so the callback may be set just after the
 * request is started.
 */
public class NoticeTask extends ConsAccountTask implements StringHandler {
    private CutCallback callback;

    public void setListCallback(CutCallback callback) {
        this.callback = callback;
    }

    public void requestOrgNotices(String orgNo) {
        post("getnotice", form("orgno", orgNo), this);
    }

    public void requestMyNotices() {
        post("getmynotice", "", this);
    }

    @Override
    public void handle(String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
