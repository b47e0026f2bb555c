package unnamed;

import android.app.AlertDialog;

/**
 * Shows a success alert on the context reached through the presenter's view and host; its button
 * has no listener, so pressing it only closes the dialog.
 */
class ReportSuccessNotifier implements Runnable {
  final ReportPresenter owner;

  ReportSuccessNotifier(ReportPresenter reportPresenter) {
    owner = reportPresenter;
  }

  @Override
  public void run() {
    new AlertDialog.Builder(owner.view.host.context).setTitle("上报成功").setMessage("谢谢支持！")
        .setNegativeButton("确定", null).show();
  }
}
