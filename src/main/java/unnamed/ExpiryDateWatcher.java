/*
 * Reformats an expiry-date EditText of the activity into digits with a slash after the first two,
 * coloring it red or black by range. beforeTextChanged keeps the old length. onTextChanged keeps
 * the new text and length and, for text over two characters at a new length, arms needsFormat.
 * afterTextChanged then strips every slash, rebuilds and writes the text back, and repositions the
 * cursor.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.hxcr.umspay.activity.UmsInputPayActivity;

public class ExpiryDateWatcher implements TextWatcher {

	private int previousLength;
	/**
	 * Length at which formatting last ran or was armed; -1 at start so the first text over two
	 * characters qualifies, and an edit that leaves the length equal to it is not reformatted.
	 */
	private int lastFormattedLength;
	private int currentLength;
	/**
	 * False while a pass is pending and set back only after setText in afterTextChanged, so the
	 * callbacks that setText itself fires cannot arm a second pass; needsFormat is cleared before
	 * setText so the nested afterTextChanged returns at once.
	 */
	private boolean autoFormatEnabled;
	private boolean needsFormat;
	private String rawText;
	final UmsInputPayActivity activity;

	public ExpiryDateWatcher(UmsInputPayActivity activity) {
		this.activity = activity;
		this.previousLength = 0;
		this.lastFormattedLength = -1;
		this.currentLength = 0;
		this.autoFormatEnabled = true;
		this.needsFormat = false;
		this.rawText = "";
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (needsFormat) {
			boolean isTextAdd = false;
			if (currentLength > previousLength) isTextAdd = true;
			else isTextAdd = false;
			needsFormat = false;

			String data = "";
			for (int i = 0; i < rawText.length(); i++) {
				if (rawText.toCharArray()[i] != '/') {
					data += rawText.toCharArray()[i];
				}
			}

			// The slash goes after the second digit only when more digits follow: "1225" gives
			// "12/25", while "12" stays "12".
			String text = "";
			for (int i = 0; i < data.length(); i++) {
				text += data.toCharArray()[i];
				if (i == 1 && i != data.length() - 1) {
					text += "/";
				}
			}

			// 调整光标问题
			int position = activity.getExpiryDateInput(activity).getSelectionEnd();
			boolean slashInserted =false;
			// True whenever the edited text has three characters. Example: typing "3" after "12"
			// gives raw "123" and text "12/3", and the cursor, at 3, is moved to 4 after the new
			// digit.
			if (editable.length() == 3)slashInserted=true;

			// Formatted text longer than two characters has at least four; a first pair outside
			// 1–12 turns red, and at exactly five characters the pair after the slash must also
			// lie in 12–22.
			if (text.length() > 2 && text.length() != 5) {
				if (Integer.parseInt(text.substring(0, 2)) > 12
						|| Integer.parseInt(text.substring(0, 2)) < 1) {
					activity.getExpiryDateInput(activity).setTextColor(Color.RED);
				} else {
					activity.getExpiryDateInput(activity).setTextColor(Color.BLACK);
				}

			} else {
				if (text.length() == 5) {
					if (Integer.parseInt(text.substring(3, 5)) > 22
							|| Integer.parseInt(text.substring(3, 5)) < 12
							|| Integer.parseInt(text.substring(0, 2)) > 12
							|| Integer.parseInt(text.substring(0, 2)) < 1) {
						activity.getExpiryDateInput(activity).setTextColor(Color.RED);
					} else {
						activity.getExpiryDateInput(activity).setTextColor(Color.BLACK);
					}
				}
			}

			// setText fires this watcher's callbacks again, overwriting previousLength and
			// currentLength with the old and formatted lengths before the cursor branches below
			// read them.
			activity.getExpiryDateInput(activity).setText(text);

			if (position == editable.length()) {
				/**
				 * 一直添加到最后
				 */
				if (currentLength > previousLength) {
					activity.getExpiryDateInput(activity).setSelection(slashInserted ? position + 1 : position);
				} else if (currentLength < previousLength) {
					activity.getExpiryDateInput(activity).setSelection(position - 1 >= 0 ? position - 1 : 0);
				} else if (currentLength == previousLength) {
					activity.getExpiryDateInput(activity).setSelection(slashInserted ? position + 1 : position);
				}
			} else if (position == 3) {
				if (isTextAdd) {
					activity.getExpiryDateInput(activity).setSelection(position + 1);
				} else {
					activity.getExpiryDateInput(activity).setSelection(position - 1);
				}

			} else {
				if (currentLength > previousLength) {
					activity.getExpiryDateInput(activity).setSelection(slashInserted ? position + 1 : position);
				} else if (currentLength < previousLength) {
					activity.getExpiryDateInput(activity).setSelection(position - 1 >= 0 ? position - 1 : 0);
				} else if (currentLength == previousLength) {
					activity.getExpiryDateInput(activity).setSelection(position);
				}
			}
			autoFormatEnabled = true;
			lastFormattedLength = text.length();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		this.previousLength = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.rawText = s.toString();
		this.currentLength = s.length();

		if (currentLength < 2) {// 输入小于两个数字的时候颜色为黑。
			activity.getExpiryDateInput(activity).setTextColor(Color.BLACK);
		}
		if (currentLength == 2) {
			if (Integer.parseInt(s.toString()) > 12) {// 输入两个数字的时候进行判断
				activity.getExpiryDateInput(activity).setTextColor(Color.RED);
			}
		}

		if (currentLength != lastFormattedLength && currentLength > 2) {
			if (!this.needsFormat && this.autoFormatEnabled) {
				this.lastFormattedLength = currentLength;// 记录文字的长度
				this.needsFormat = true;// 标记是否需要转换格式
				this.autoFormatEnabled = false;
			}
		}
	}
}
