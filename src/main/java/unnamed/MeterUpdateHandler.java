/*
 * Turns each step number from MeterAnimationThread into the meter's fill width and segment colors,
 * on the thread that created the handler, then requests a redraw. Widths are fractions of W, which
 * is the display width minus both edge margins: the first price tier spans 0.395 W and the second
 * ends at 0.665 W. On the step that completes a segment, that segment's color and dot bitmap
 * switch to the active ones.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class MeterUpdateHandler extends Handler {

	private final MeterView meter;

	MeterUpdateHandler(MeterView view) {
		super();
		this.meter = view;
	}

	@Override
	public void handleMessage(Message msg) {
		meter.level = msg.arg1;

		if (meter.level < 21) {

			if (meter.usageValue < 180) {
				// 阶梯一 0至180度
				if (meter.level == 20) {
					meter.barColor1 = meter.activeColor;
					meter.dotSlot1 = meter.activeDotBitmap;
				}
				// Below 180 the fill grows linearly to usageValue/180 of the first segment by step
				// 20; usageValue 90 at step 20 gives 0.395 W × 90 / 180 = 0.1975 W.
				double temp = (meter.display.getWidth() - meter.edgeMargin * 2) * 0.395;
				double temp1 = temp * Double.valueOf((meter.usageValue / 20) * meter.level) / 180;
				meter.progressWidth = (int) temp1;
			} else if (meter.usageValue == 180) {
				// 刚好用完第一阶梯
				if (meter.level == 20) {
					meter.barColor1 = meter.activeColor;
					meter.dotSlot1 = meter.activeDotBitmap;
				}
				double temp = (meter.display.getWidth() - meter.edgeMargin * 2) * 0.395;
				double temp1 = temp * Double.valueOf(9 * meter.level) / 180;
				meter.progressWidth = (int) temp1;
			} else if (180 < meter.usageValue && meter.usageValue < 280) {
				// 阶梯二 180至280度
				double temp1;
				// Steps 1 to 10 fill the first segment, since 18 × 10 = 180 gives the full 0.395 W
				// at step 10; steps 11 to 20 add the second segment's share, e.g. usageValue 230
				// at step 20 adds 0.27 W × 50 / 100 = 0.135 W.
				if (meter.level < 11) {
					temp1 = (meter.display.getWidth() - meter.edgeMargin * 2) * 0.395;
					temp1 = temp1 * Double.valueOf(18 * meter.level) / 180;
					if (meter.level == 10) {
						meter.barColor1 = meter.activeColor;
						meter.dotSlot1 = meter.activeDotBitmap;
					}
				} else {
					double temp = (meter.display.getWidth() - meter.edgeMargin * 2) * 0.395;
					temp1 = temp + 0.27 * (meter.display.getWidth() - meter.edgeMargin * 2)
							* Double.valueOf(((meter.usageValue - 180) / 10) * (meter.level - 10)) / 100;
					if (meter.level == 20) {
						meter.barColor2 = meter.activeColor;
						meter.dotSlot2 = meter.activeDotBitmap;
					}
				}
				meter.progressWidth = (int) temp1;
			} else if (meter.usageValue == 280) {
				// 刚好用完第二阶梯
				if (meter.level == 20) {
					meter.barColor1 = meter.activeColor;
					meter.barColor2 = meter.activeColor;
					meter.dotSlot1 = meter.activeDotBitmap;
					meter.dotSlot2 = meter.activeDotBitmap;
				}
				double temp = 0.665 * (meter.display.getWidth() - meter.edgeMargin * 2);
				double temp1 = temp * Double.valueOf(14 * meter.level) / 280;
				meter.progressWidth = (int) temp1;
			} else if (meter.usageValue > 280 && meter.usageValue < 1000) {
				// 大于第二阶梯，小于1000度
				double temp1;
				if (meter.level < 8) {
					if (meter.level == 7) {
						meter.barColor1 = meter.activeColor;
						meter.dotSlot1 = meter.activeDotBitmap;
					}
					temp1 = (meter.display.getWidth() - meter.edgeMargin * 2) * 0.395;
					// 25.714... × 7 = 180, so step 7 fills the first segment; the next branch uses
					// 14.2857... × 7 = 100 to fill the second segment by step 14.
					temp1 = temp1 * Double.valueOf(25.714285714285715 * meter.level) / 180;
				} else if (meter.level > 7 && meter.level < 15) {
					if (meter.level == 14) {
						meter.barColor2 = meter.activeColor;
						meter.dotSlot2 = meter.activeDotBitmap;
					}
					temp1 = (meter.display.getWidth() - meter.edgeMargin * 2) * 0.395;
					temp1 = temp1 + 0.27
							* (meter.display.getWidth() - meter.edgeMargin * 2)
							* Double.valueOf(14.285714285714286 * (meter.level - 7)) / 100;
				} else {
					if (meter.level == 20) {
						meter.barColor3 = meter.activeColor;
						meter.dotSlot3 = meter.activeDotBitmap;
					}
					double temp = 0.665 * (meter.display.getWidth() - meter.edgeMargin * 2);
					// Steps 15 to 20 add the third segment, measured on display width minus 20
					// minus both margins; usageValue 580 at step 20 adds 0.3017 × 300 / 1000 of
					// that width.
					temp1 = temp + 0.3016666666666667 * (meter.display.getWidth() - 20 - meter.edgeMargin * 2)
							* Double.valueOf(((meter.usageValue - 280) / 6) * (meter.level - 14)) / 1000;
				}
				meter.progressWidth = (int) temp1;
			} else if (meter.usageValue >= 1000) {
				if (meter.level == 20) {
					meter.barColor1 = meter.activeColor;
					meter.barColor2 = meter.activeColor;
					meter.barColor3 = meter.activeColor;
					meter.dotSlot1 = meter.activeDotBitmap;
					meter.dotSlot2 = meter.activeDotBitmap;
					meter.dotSlot3 = meter.activeDotBitmap;
				}
				// From 1000 up the fill no longer depends on usageValue: each step adds a
				// twentieth of the full bar.
				double temp = 0.9666666666666667 * (meter.display.getWidth() - 20 - meter.edgeMargin * 2);
				double temp1 = temp / 20 * meter.level;
				meter.progressWidth = (int) temp1;
			}
			meter.postInvalidate();
		}

	}

}
