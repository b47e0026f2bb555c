/*
 * Handles the result of reading the purchase card. On status 1 it validates the card data and
 * stores it in the builder, then loads the pay fields into PayMessageBuilder statics. It logs the
 * numbers and the bound consumer name, and then either stops with a dialog or opens the progress
 * dialog and calls builder.queryPurchaseRecord(). Any other status only logs the message, and any
 * exception is logged together with the current card name and number fields.
 */
package unnamed;

import com.xj.SGPhone.AYModel.ReadUserInfo;

import java.util.Iterator;

class ReadCardCallback
        implements ResultCallback {
    final SubmitPageBuilder builder;

    ReadCardCallback(SubmitPageBuilder paramSubmitPageBuilder) {
        builder = paramSubmitPageBuilder;
    }

    @Override
    public void onResult(int paramInt, String paramString) {
        try {
            if (paramInt == 1) {
                // getCardData() returns the same object each time, so the card that is validated
                // here is the one stored below.
                if (!PayMessageBuilder.isValid(builder.cardManager.getCardData())) {
                    builder.appendLog("读写卡失败，请按照以下提供信息检查您的设备状态：\r\n1、指示灯是否闪烁（检查电源打开、重新插卡、电池电量不足）\r\n2、检查设备耳机头是否插好\r\n3、购电卡的芯片须朝设备的正面\r\n4、可能您的购电卡已经损坏");
                    DialogUtil.showSingleTipDialog(builder.context, "读写卡失败，请按照以下提供信息检查您的设备状态：\r\n1、指示灯是否闪烁（检查电源打开、重新插卡、电池电量不足）\r\n2、检查设备耳机头是否插好\r\n3、购电卡的芯片须朝设备的正面\r\n4、可能您的购电卡已经损坏", null);
                    return;
                }
                builder.cardInfo = builder.cardManager.getCardData();
                // This must run before the checks below, since meterNo, consNo and allZero are all
                // read from PayMessageBuilder after this load.
                PayMessageBuilder.loadPayInfo(builder.cardInfo);
                if (PayMessageBuilder.meterNo != null) {
                    builder.appendLog("【购电卡户号】：" + PayMessageBuilder.meterNo);
                    try {
                        boolean bound = false;
                        // A linear scan of the bound consumers for a CONS_NO equal to meterNo. The
                        // first match logs its name and ends the loop; with no match, a not-bound
                        // line is logged.
                        Iterator iterator = ConsumerStore.buildConsumerInfos().iterator();
                        while (iterator.hasNext()) {
                            ReadUserInfo info = (ReadUserInfo) iterator.next();
                            if (info.CONS_NO.equals(PayMessageBuilder.meterNo)) {
                                builder.appendLog("【购电卡户名】：" + info.CONS_NAME);
                                bound = true;
                                break;
                            }
                        }
                        if (!bound) {
                            builder.appendLog("当前未绑定该购电卡户号！");
                        }
                    } catch (Exception localException) {
                        // the binding lookup is informational only
                    }
                }
                // This check comes after the binding lookup, so an empty meterNo still logs an
                // empty number line before the failure dialog, while a null one skips that log.
                if ((PayMessageBuilder.meterNo == null) || ("".equals(PayMessageBuilder.meterNo))) {
                    builder.appendLog("读写卡失败，请按照以下提供信息检查您的设备状态：\r\n1、指示灯是否闪烁（检查电源打开、重新插卡、电池电量不足）\r\n2、检查设备耳机头是否插好\r\n3、购电卡的芯片须朝设备的正面\r\n4、可能您的购电卡已经损坏");
                    DialogUtil.showSingleTipDialog(builder.context, "读写卡失败，请按照以下提供信息检查您的设备状态：\r\n1、指示灯是否闪烁（检查电源打开、重新插卡、电池电量不足）\r\n2、检查设备耳机头是否插好\r\n3、购电卡的芯片须朝设备的正面\r\n4、可能您的购电卡已经损坏", null);
                } else {
                    if (PayMessageBuilder.consNo != null) {
                        builder.appendLog("【购电卡表号】：" + PayMessageBuilder.consNo);
                    }
                    // allZero stops the flow with only a tip dialog and no query.
                    if (PayMessageBuilder.allZero) {
                        builder.appendLog("您上次购电写卡还没有插表，请插表后再写购电卡。");
                        DialogUtil.showSingleTipDialog(builder.context, "您上次购电写卡还没有插表，请插表后再写购电卡。", null);
                    } else {
                        // The progress dialog opened here stays up through the query and the write
                        // steps, and each of their failure paths dismisses it.
                        ProgressDialogHolder.showProgress(builder.context);
                        builder.appendLog("正在查询购电数据，请稍待……");
                        builder.queryPurchaseRecord();
                    }
                }
            } else {
                builder.appendLog(paramString);
            }
        } catch (Exception localException) {
            // cardInfo is still null when the first read fails before it is stored.
            builder.appendLog("\n读取出错！\n result=" + paramString + "\nerror=" + localException.getMessage() + "\nparamFile=" + (builder.cardInfo == null ? null : builder.cardInfo.getName()) + "\nconsno=" + PayMessageBuilder.meterNo + "\nmeterno=" + PayMessageBuilder.consNo + "\n");
        }
    }
}
