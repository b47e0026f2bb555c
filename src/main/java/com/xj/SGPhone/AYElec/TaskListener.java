/*
 * Callbacks a Task uses to report its start, its completion with a result, or its failure with the
 * network switch, the cancel flag and the throwable, which is null when network use was off.
 */
package com.xj.SGPhone.AYElec;

public interface TaskListener {

  void taskStarted(Task task);

  void taskCompleted(Task task, Object result);

  void taskFailed(Task task, boolean appCanNetWork,boolean cancelConnect,Throwable throwable);
}
