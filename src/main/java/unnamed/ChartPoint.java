package unnamed;

import android.graphics.Bitmap;

import java.text.DecimalFormat;

/**
 * point model of the chart.
 *
 */
public  class ChartPoint{
	  public ChartPoint() {
		
		}
	  /**
	   * Parse errors fall back to defaults: value 0, monthsAgo 1, and not highlighted or starred.
	   */
	  public ChartPoint(int year, String value, String label, String date,
				String highlighted, String starred){
		 
		  this.year = year;
		  
		  try{
		  this.value = Float.valueOf(value);
		  }catch(Exception e){
			  this.value = 0;
		  }
		 
		  this.name = label;
		  this.date = date;
		  
		  try {
			  
			// The month comes from date characters 4 to 5, as in yyyyMMdd. A month past the year
			// field wraps by 12: year 3 with month 5 gives 3-(5-12)=10.
			int month =  Integer.valueOf(this.date.substring(4,6));
			if(month > this.year){
				this.monthsAgo = this.year - (month-12) ;
			}else{
				this.monthsAgo = this.year - month;
			}
		} catch (Exception e) {
		}

		try {
			// Any positive integer string counts as true; 0, negatives and non-numbers leave
			// false.
			if (Integer.valueOf(highlighted) > 0)
				this.highlighted = true;
		} catch (Exception e) {
		}

		try {
			if (Integer.valueOf(starred) > 0)
				this.starred = true;
		} catch (Exception e) {
		}
		
		this.valueText = formatValue(this.value);
		
	  }
	  private String formatValue(float number){
			String text ="";
			try {
				// Rounds to a whole number, e.g. 12.6 gives "13".
				text = new DecimalFormat("0").format(number);
			} catch (Exception e) {
				text = String.valueOf(number);
			}
			
			return text;
		}
	  	public int monthsAgo = 1;
		public int year;
		public float value;
		public String name;
		public String label;
		public Bitmap icon;
		public boolean highlighted = false;
		public boolean starred = false;
		public boolean visible = false;
		public float topMargin;
		public float leftMargin;
		public float drawWidth;
		public float drawHeight;
		public String date;
		public String valueText;
	
	}//ChartPoint
