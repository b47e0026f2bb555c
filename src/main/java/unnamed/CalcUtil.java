package unnamed;

import android.content.Context;

import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;

/**
 * The month summary's figures from a month's usage in kWh, against the ladder tiers of 180 and
 * 280 kWh.
 */
public class CalcUtil {

	/** Share of users, in %, that used more in the month: 0 kWh gives 99, 400 kWh or more 0. */
	public static int calcSavingRatio(String kWh, Context context) {
		try {
			double used = Double.parseDouble(kWh);
			// 100 kWh gives 100 - 25 = 75. 2 kWh gives 99.5, capped to 99. A non-number gives 0.
			return (int) Math.max(0, Math.min(99, 100 - used / 4));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Leaves shown for the saving: one per 20 % started, none without usage. */
	public static double calcSavedPower(Double kWh, int ratio) {
		if (kWh == null || kWh <= 0) {
			return 0;
		}
		// A ratio of 75 gives ceil(3.75) = 4 leaves; a ratio of 0 gives 0.
		return Math.ceil(ratio / 20.0);
	}

	/**
	 * 0-100: above 85 within the first tier, 61-85 within the second, lower above it. A smart
	 * meter (not a normal address) gains up to 10 for the valley share of its reading.
	 */
	public static int calcScore(CONS_METER_DATA_info info, boolean isNormalAddr) {
		// TOTAL must parse: unlike READ3, a bad value throws here.
		double total = Double.parseDouble(info.getTOTAL());
		double score;
		if (total <= 180) {
			// 180 kWh scores 86, 280 scores 61, and 380 scores 50.
			score = 100 - total / 180 * 14;
		} else if (total <= 280) {
			score = 85 - (total - 180) / 100 * 24;
		} else {
			score = Math.max(0, 60 - (total - 280) / 10);
		}
		if (!isNormalAddr && total > 0) {
			try {
				// 100 kWh with READ3 at 50 adds 5. A READ3 that fails to parse adds nothing.
				score += 10 * Double.parseDouble(info.getREAD3()) / total;
			} catch (Exception e) {
			}
		}
		// The bonus can lift a score above its tier band, so the cap is applied last.
		return (int) Math.min(100, score);
	}
}
