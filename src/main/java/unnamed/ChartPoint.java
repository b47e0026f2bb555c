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
	   * Parse errors fall back to defaults: value 0, monthsAgo 1, and in neither upper tier.
	   */
	  public ChartPoint(int month, String value, String name, String date,
				String secondTier, String thirdTier){
		 
		  this.month = month;
		  
		  try{
		  this.value = Float.valueOf(value);
		  }catch(Exception e){
			  this.value = 0;
		  }
		 
		  this.name = name;
		  this.date = date;
		  
		  try {
			  
			// The date's month comes from characters 4 to 5, as in yyyyMMdd. A date month past the
			// month field wraps by 12: month 3 with date month 5 gives 3-(5-12)=10.
			int dateMonth =  Integer.valueOf(this.date.substring(4,6));
			if(dateMonth > this.month){
				this.monthsAgo = this.month - (dateMonth-12) ;
			}else{
				this.monthsAgo = this.month - dateMonth;
			}
		} catch (Exception e) {
		}

		try {
			// Any positive integer string counts as true; 0, negatives and non-numbers leave
			// false.
			if (Integer.valueOf(secondTier) > 0)
				this.secondTier = true;
		} catch (Exception e) {
		}

		try {
			if (Integer.valueOf(thirdTier) > 0)
				this.thirdTier = true;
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
		public int month;
		public float value;
		public String name;
		public String label;
		public Bitmap icon;
		public boolean secondTier = false;
		public boolean thirdTier = false;
		public boolean visible = false;
		public float topMargin;
		public float leftMargin;
		public float lineStartX;
		public float lineStartY;
		public String date;
		public String valueText;
	
	}//ChartPoint
