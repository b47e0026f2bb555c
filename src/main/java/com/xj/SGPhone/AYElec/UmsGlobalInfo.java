/*
 * Static state shared across the process by AsyncAddCard, HttpTask and Utilss: the current
 * request, its reply, and the executor that runs it.
 */
package com.xj.SGPhone.AYElec;

public class UmsGlobalInfo {
    /**
     * HttpTask writes this field, and AsyncAddCard polls it and resets it to null after each use.
     */
    public static String netResult = null;
    public static boolean isCancelThread = false;
    /**
     * 当前http请求实例
     */
    public static HttpTask currentHttpTask = null;
    /*
     * timeStamp
     */
    public static String netTimestamp = "";
    public static String netTimestampForImg = "";
	public static String netResultForImg = null;
	public static String sessionID = "";
    /**
     * AsyncAddCard replaces this with a new executor on every run.
     */
    public static TaskExecutor taskExecutor = null;
    public static int netStatus = 1;
    /**
     * Selects which task type Utilss.getHttpTask creates
     */
    public static byte netWorkClass = 0;

    public static int netTimeOut = 20 * 1000;

}
