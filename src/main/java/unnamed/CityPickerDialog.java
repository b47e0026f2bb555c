/*
 * Shows a modal dialog with a city row, a county row and a confirm button. Callers attach a click
 * handler to each and push chosen ConsAreaInfo values back in through the setters, which store
 * them and refresh the labels; getCity and getCounty read the stored values back. Every setter
 * returns the dialog so calls can be chained.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.ConsAreaInfo;

public class CityPickerDialog extends Dialog {
	View cityLayout, countyLayout;
	View ensureButton;
	ConsAreaInfo city, county;
	TextView cityText, countyText;
	public CityPickerDialog(Context context) {
		super(context, R.style.network_style_dialog);
		setContentView(R.layout.dialog_alert_text);
		
		// Neither back nor an outside tap dismisses it, so closing is left to the caller.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		cityLayout = findViewById(R.id.layout_city);
		countyLayout = findViewById(R.id.layout_county);
		ensureButton = findViewById(R.id.btn_ensure);
		cityText = (TextView) findViewById(R.id.txt_city);
		countyText = (TextView) findViewById(R.id.txt_county);
	}
	
	public ConsAreaInfo getCity() {
		return city;
	}
	
	public CityPickerDialog setCityClickListener(View.OnClickListener listener) {
		cityLayout.setOnClickListener(listener);
		return this;
	}
	
	public CityPickerDialog setCity(ConsAreaInfo city) {
		this.city = city;
		// city must not be null because its name is read directly; setCounty accepts null and
		// clears its label instead.
		cityText.setText(city.area_name);
		return this;
	}
	
	public ConsAreaInfo getCounty() {
		return county;
	}
	
	public CityPickerDialog setCountyClickListener(View.OnClickListener listener) {
		countyLayout.setOnClickListener(listener);
		return this;
	}
	
	public CityPickerDialog setCounty(ConsAreaInfo county) {
		this.county = county;
		if(county != null) {
			countyText.setText(county.area_name);
		} else {
			countyText.setText("");
		}
		return this;
	}
	
	public CityPickerDialog setEnsureClickListener(View.OnClickListener listener) {
		ensureButton.setOnClickListener(listener);
		return this;
	}
}
