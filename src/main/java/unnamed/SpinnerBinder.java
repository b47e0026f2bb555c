/*
 * Binds a Spinner to two parallel arrays: labels are shown, values are the keys, and both share
 * one index. The constructor and rebind run the same steps: resolve the wanted value to
 * selectedIndex, install an adapter, and attach a SpinnerSelectListener that updates selectedIndex
 * and reports getSelection to the callback. With either array null the spinner shows a single "--"
 * entry and gets no listener, so the callback is not called from it.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.xj.SGPhone.AYActivicy.R;

public class SpinnerBinder {


	private Context context;
	private Spinner spinner;
	private String[] labels;
	private String[] values;
	/**
	 * Shared with SpinnerSelectListener, which writes the chosen position here before calling
	 * back.
	 */
	int selectedIndex = 0;
	ArrayHandler callback;

	private Integer layoutRes = R.layout.spinner_style_view;

	public SpinnerBinder(Context context, Spinner spinner, String[] values,
			String[] labels, String selectedValue, ArrayHandler callback,
			Integer layoutRes) {
		this.labels = labels;
		this.values = values;
		this.callback = callback;
		this.spinner = spinner;
		this.context = context;
		this.layoutRes = layoutRes;
		// The index is resolved before the adapter is set, so setSelection below uses the new
		// value.
		selectIndex(selectedValue);
		if (labels == null || values == null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					layoutRes, new String[] { "--" });
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(null);
		} else {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					layoutRes, labels);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
			spinner.setSelection(selectedIndex, true);
		}
	}

	/**
	 * Falls back to 0 when the value is empty or not found, or there are no values; with
	 * duplicates the last match wins, e.g. values {a,b,a} and "a" give 2.
	 */
	private void selectIndex(String selectedValue) {
		if (selectedValue == null || selectedValue.equals("") || values == null) {
			selectedIndex = 0;
		} else {
			selectedIndex = 0;
			for (int i = 0; i < values.length; i++) {
				if (values[i]!=null&&values[i].equals(selectedValue)) {
					selectedIndex = i;
				}
			}
		}

	}

	/**
	 * Reuses the context, spinner and layout from the constructor; only the data, the callback and
	 * the selection change.
	 */
	public void rebind(String[] values, String[] labels, String selectedValue,
			ArrayHandler callback) {

		this.labels = labels;
		this.values = values;
		this.callback = callback;
		selectIndex(selectedValue);
		if (labels == null || values == null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					layoutRes, new String[] { "--" });
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(null);
		} else {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					layoutRes, labels);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
			spinner.setSelection(selectedIndex, true);
		}
	}

	public Object[] getSelection() {

		// Returns value, label and index in that order, e.g. values {"01","02"}, labels {"A","B"}
		// and index 1 give {"02","B",1}; both arrays must reach selectedIndex.
		return new Object[] { values[selectedIndex], labels[selectedIndex],
				selectedIndex };

	}

}
