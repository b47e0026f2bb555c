package unnamed;

import android.view.View;

/**
 * Balance refresh button: when the checker allows this consumer, starts the balance request chain; otherwise
 * reports the once-per-30-minutes limit. No checker means no action.
 */
class RefreshClickListener implements android.view.View.OnClickListener {
    final MainConsPage owner;

    RefreshClickListener(MainConsPage mainConsPage) {
        owner = mainConsPage;
    }

    @Override
    public void onClick(View v) {
        if (owner.refreshChecker != null) {
            if (owner.refreshChecker.matches(ConsumerStore.getSelectedNo())) {
                ProgressDialogHolder.showProgress(owner.context);
                MoneyTask moneyTask = new MoneyTask();
                moneyTask.setMoneyCallback(new PayStepListener(owner));
                moneyTask.requestMoney(ConsumerStore.getSelectedNo());
            } else {
                DialogUtil.showSingleTipDialog(owner.context,
                        "30分钟内只能刷新一次！", null);
            }
        }
    }
}
