package unnamed;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;

/**
 * Parses the full consumer data, redraws the view for the selected consumer and closes the
 * progress dialog.
 */
public class DataParseCallback implements ParseCallback {
    final NewSkinMenuMainActivity activity;
    private String data;

    public DataParseCallback(NewSkinMenuMainActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onDataParsed(String data) {
        try {
            NewSkinMenuMainActivity.getConsModel(activity).ParserAllData(data);
            NewSkinMenuMainActivity.loadConsData(activity, ConsumerStore.getSelectedNo());
        } catch (Exception e) {
            NewSkinMenuMainActivity.loadConsData(activity, null);
        }
        ProgressDialogHolder.dismissProgress();
    }
}
