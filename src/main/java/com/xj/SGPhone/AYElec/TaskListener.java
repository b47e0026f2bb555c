package com.xj.SGPhone.AYElec;

public interface TaskListener {

  void taskStarted(Task paramTask);

  void taskCompleted(Task paramTask, Object paramObject);

  /**
   * The flags report the network permission and cancel state at the moment of failure; the
   * throwable is null when networking was disallowed.
   */
  void taskFailed(Task paramTask, boolean pappCanNetWork,boolean cancelNet,Throwable paramThrowable);
}
