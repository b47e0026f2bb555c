/*
 * Untitled dialog with two clickable rows, each holding a checkbox. Tapping a row checks its box
 * and unchecks the other, and the confirm button passes the chosen DeviceType to the listener and
 * then dismisses the dialog. View ids are looked up by name at runtime through ResourceHelper,
 * both when the views are wired up and when clicks are matched in onClick.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

public class DeviceSelectDialog extends Dialog implements
        View.OnClickListener {
    private Context context;
    private View layout1;
    private View layout2;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private View confirmButton;
    private DeviceSelectListener listener;

    public DeviceSelectDialog(Context context, DeviceSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayoutId(context, "readcar_dialog_select_device"));
        layout1 = findViewById(ResourceHelper.getViewId(context, "layout_1"));
        layout2 = findViewById(ResourceHelper.getViewId(context, "layout_2"));
        checkBox1 = (CheckBox) findViewById(ResourceHelper.getViewId(context, "ck_1"));
        checkBox2 = (CheckBox) findViewById(ResourceHelper.getViewId(context, "ck_2"));
        confirmButton = findViewById(ResourceHelper.getViewId(context, "btn_confirm"));

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The dialog cannot be cancelled, so back presses and outside taps do not close it; only
        // the confirm button closes it, and that is also the only path that calls the listener.
        setCancelable(false);
        setTitle(null);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click. Each row sets both boxes explicitly, so the
        // pair behaves like radio buttons.
        if(v.getId() == ResourceHelper.getViewId(context, "layout_1")){
            checkBox1.setChecked(true);
            checkBox2.setChecked(false);
        }
        else if(v.getId() == ResourceHelper.getViewId(context, "layout_2")){
            checkBox1.setChecked(false);
            checkBox2.setChecked(true);
        }
        else if (v.getId() == ResourceHelper.getViewId(context, "btn_confirm")) {
            // DEVICE_TWO is chosen whenever box one is not checked, so confirming always calls the
            // listener with one of the two types.
            if(checkBox1.isChecked()){
                listener.onDeviceSelected(DeviceType.DEVICE_ONE);
            }
            else{
                listener.onDeviceSelected(DeviceType.DEVICE_TWO);
            }
            dismiss();
        }
    }



}
