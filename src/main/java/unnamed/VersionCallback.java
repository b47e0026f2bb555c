/*
 * Receives the fetched version content, parses it into the manager's updateInfo, then asks for the
 * update prompt, which appears only if parsing succeeded.
 */
package unnamed;

class VersionCallback
  implements ContentListener
{
  final UpdateManager manager;
  
  VersionCallback(UpdateManager updateManager)
  {
    manager = updateManager;
  }

  @Override
  public void onResult(String content)
  {
    manager.updateInfo.parseVersionInfo(content);
    manager.showUpdateDialog();
  }
}
