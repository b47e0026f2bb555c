/*
 * Lets the user bind electricity purchase numbers to the account and shows the numbers already
 * bound. onCreate sets up the number field, the password field, a hidden check-code field, a
 * verification-type spinner and the bound-number list, and one AddConsClickListener handles the
 * add, return and read-card buttons. A long press on a list entry goes to
 * ConsItemLongClickListener, and confirmUnbind attaches DeleteConsClickListener to a confirmation
 * prompt. The bound list is requested from the model only when a saved update flag allows it.
 * Leaving with the back key reloads ConsumerStore and notifies the previous screen through a
 * handler or a broadcast.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.xj.SGPhone.AYModel.ConsElectricModel;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import java.util.ArrayList;

import unnamed.CardCommand;
import unnamed.CardReadPanel;
import unnamed.CheckCodeWatcher;
import unnamed.ConsTypeSelectedListener;
import unnamed.DeleteConsClickListener;
import unnamed.CardReadCallback;
import unnamed.AddConsClickListener;
import unnamed.ConsItemLongClickListener;
import unnamed.UserConsListCallback;
import unnamed.ScreenMetrics;
import unnamed.ConsumerStore;
import unnamed.StringHandler;
import unnamed.ContextHolder;
import unnamed.ConsListAdapter;
import unnamed.DialogUtil;
import unnamed.ProgressDialogHolder;

/**
 * 向账号中添加购电号码界面类，用户自主输入购电号码
 */
public class ConsLogoAddConsNOActivity extends Activity {
	private EditText consNoEdit;
	private EditText pwdEdit;
	private EditText checkCodeEdit;
	private Button btnReturn;
	private Button btnReadCard;
	private Button addOkButton;
	private RelativeLayout topLayout;
	private RelativeLayout indexLayout;
	private RelativeLayout textBgLayout;
	private ConsLogoModel model;
	private ListView consList;
	private ConsListAdapter consAdapter;
	private Spinner typeSpinner;
	private CardReadPanel cardReader;
	private Dialog dialog;
	private EditText dialogEdit;
	/**
	 * consNoText and consNameText start empty and change only through the static setters; onCreate
	 * does not reset them.
	 */
	private String consNoText = "";
	private String consNameText = "";
	private ContextHolder consDataSource;
	/**
	 * Being static, the handler outlives any single instance and is shared by all of them; the
	 * back key calls it when it is set and sends a broadcast otherwise.
	 */
	private static StringHandler refreshListener;

	public static StringHandler getRefreshListener() {
		return refreshListener;
	}

	public static void setRefreshListener(StringHandler refreshListener) {
		ConsLogoAddConsNOActivity.refreshListener = refreshListener;
	}

	/**
	 * The static accessors take the activity explicitly and give other classes its views, model,
	 * dialog, card reader and text state.
	 */
	public static ConsListAdapter getConsAdapter(
			ConsLogoAddConsNOActivity activity) {
		return activity.consAdapter;
	}

	public static void setDialog(ConsLogoAddConsNOActivity activity,
			Dialog dialog) {
		activity.dialog = dialog;
	}

	public static void setDialogEdit(ConsLogoAddConsNOActivity activity,
			EditText dialogEdit) {
		activity.dialogEdit = dialogEdit;
	}

	public static void setCardReader(ConsLogoAddConsNOActivity activity,
			CardReadPanel cardReader) {
		activity.cardReader = cardReader;
	}

	public static void setConsNoText(ConsLogoAddConsNOActivity activity,
			String consNoText) {
		activity.consNoText = consNoText;
	}

	public static void setConsAdapter(ConsLogoAddConsNOActivity activity,
			ConsListAdapter consAdapter) {
		activity.consAdapter = consAdapter;
	}

	public static ConsLogoModel getModel(ConsLogoAddConsNOActivity activity) {
		return activity.model;
	}

	public static void setConsNameText(ConsLogoAddConsNOActivity activity,
			String consNameText) {
		activity.consNameText = consNameText;
	}

	public static Button getAddOkButton(ConsLogoAddConsNOActivity activity) {
		return activity.addOkButton;
	}

	public static EditText getConsNoEdit(ConsLogoAddConsNOActivity activity) {
		return activity.consNoEdit;
	}

	public static EditText getPwdEdit(ConsLogoAddConsNOActivity activity) {
		return activity.pwdEdit;
	}

	public static String getConsNoText(ConsLogoAddConsNOActivity activity) {
		return activity.consNoText;
	}

	public static Spinner getTypeSpinner(ConsLogoAddConsNOActivity activity) {
		return activity.typeSpinner;
	}

	public static String getConsNameText(ConsLogoAddConsNOActivity activity) {
		return activity.consNameText;
	}

	public static EditText getCheckCodeEdit(ConsLogoAddConsNOActivity activity) {
		return activity.checkCodeEdit;
	}

	public static EditText getDialogEdit(ConsLogoAddConsNOActivity activity) {
		return activity.dialogEdit;
	}

	public static Dialog getDialog(ConsLogoAddConsNOActivity activity) {
		return activity.dialog;
	}

	/**
	 * Runs the private volume check and card read on the given instance.
	 */
	public static void startReadCard(ConsLogoAddConsNOActivity activity) {
		activity.readCard();
	}

	public static ContextHolder getConsDataSource(
			ConsLogoAddConsNOActivity activity) {
		return activity.consDataSource;
	}

	public static ListView getConsList(ConsLogoAddConsNOActivity activity) {
		return activity.consList;
	}

	public static CardReadPanel getCardReader(ConsLogoAddConsNOActivity activity) {
		return activity.cardReader;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cons_logo_add_cons_no_view);
		this.model = new ConsLogoModel(this);

		// 在数据绑定窗口添加用户购电号码

		AddConsClickListener acListen = new AddConsClickListener(this);
		this.addOkButton = (Button) findViewById(R.id.btn_cons_add_ok);
		this.addOkButton.setOnClickListener(acListen);

		// 输入购电号码
		this.consNoEdit = (EditText) findViewById(R.id.edt_cons_add_consno);

		// A numeric keyboard, the same as the phone field on the login screen.
		this.consNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// 密码输入框
		this.pwdEdit = (EditText) findViewById(R.id.edt_cons_consno_pwd);

		// 验证码输入框，默认隐藏
		this.checkCodeEdit = (EditText) findViewById(R.id.edt_checkcode);
		// The field stays hidden until something changes its visibility; CheckCodeWatcher receives
		// every edit to it.
		this.checkCodeEdit.setVisibility(View.GONE);
		this.checkCodeEdit.addTextChangedListener(new CheckCodeWatcher(this));

		// 显示已经绑定的购电号码列表
		this.consList = (ListView) this.findViewById(R.id.lv_logo_cons_no_main);

		// 长按解绑
		this.consList
				.setOnItemLongClickListener(new ConsItemLongClickListener(this));
		// The adapter is backed by a ContextHolder around this activity and by the model's
		// user-to-number data, and it is refreshed right after being attached.
		this.consDataSource = new ContextHolder(this);

		this.consAdapter = new ConsListAdapter(
				this.consDataSource,
				this.model.getUserConsRela());
		this.consList.setAdapter(this.consAdapter);
		this.consAdapter.notifyDataSetChanged();
		// 返回到首页
		this.btnReturn = ((Button) findViewById(R.id.btn_cons_return));
		this.btnReturn.setOnClickListener(acListen);

		this.btnReadCard = ((Button) findViewById(R.id.btn_cons_read_card));
		// The return and read-card buttons share acListen with the add button, so one
		// AddConsClickListener instance handles all three.
		this.btnReadCard.setOnClickListener(acListen);

		this.topLayout = ((RelativeLayout) findViewById(R.id.relative_top));
		this.indexLayout = ((RelativeLayout) findViewById(R.id.indexLayout));
		this.textBgLayout = ((RelativeLayout) findViewById(R.id.relative_text_bg));

		// Position 0 is ID-number verification and position 1 is reserved-phone verification;
		// readCard selects index 1.
		ArrayList<String> list = new ArrayList<String>(); 
		list.add("身份证号验证");
		list.add("预留手机号验证");
		
		this.typeSpinner = ((Spinner) findViewById(R.id.val_cons_type));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.typeSpinner.setAdapter(adapter);
		this.typeSpinner
				.setOnItemSelectedListener(new ConsTypeSelectedListener(this));

		this.topLayout
				.setBackgroundResource(R.drawable.top_bg);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.getSmallSize());

		this.topLayout.setLayoutParams(params1);

		((TextView) findViewById(R.id.txt_cons_logo)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenMetrics.getLargeSize());

		this.btnReturn.setText(null);

		this.btnReturn
				.setBackgroundResource(R.drawable.back1_bg);
		// The header sizing matches the login screen, but here the return button stays visible.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) ScreenMetrics.getLargeSize() * 2,
				(int) (ScreenMetrics.getLargeSize() * 4.0F / 3.0F));
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.setMargins((int) (ScreenMetrics.getLargeSize() / 2.0F), 0, 0, 0);
		this.btnReturn.setLayoutParams(params2);
		init();

		// 仅当保存的更新标记非空且不为"0"时才请求购电号码列表
		boolean isInit = true;
		try {
			String consUpdate = getSharedPreferences("aysgphoneupdatecons", MODE_PRIVATE)
					.getString("consupdate", "");
			isInit = consUpdate != null && !consUpdate.equals("")
					&& !consUpdate.equals("0");
		} catch (Exception localException) {
		}

		if (isInit) {
			// The progress dialog is shown before the model request, which gets a
			// UserConsListCallback holding this activity.
			ProgressDialogHolder.showProgress(this);

			this.model.RequestSelectConsNo(new UserConsListCallback(this,
					false));
		}
	}

	/**
	 * The back key hides the keyboard and reloads ConsumerStore from the consumer model. It then
	 * notifies the registered StringHandler, or falls back to a broadcast when none is set, and
	 * then finishes. The volume keys step the music volume up or down by one, with the volume bar
	 * shown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Hiding the keyboard is wrapped so that any failure there still lets the store
			// reload, the notification and finish run.
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(
						this.consNoEdit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception localException) {
			}

			// ConsumerStore is reloaded before the handler or broadcast fires, so anything reading
			// it afterwards sees the reloaded data.
			ConsumerStore.load(new ConsElectricModel(this).getConsNoNameObject());

			if (refreshListener != null) {
				refreshListener.handle("");
			} else {
				Intent intent = new Intent();
				// Receivers must match this exact action string and the TYPE extra value
				// "RefreshListene" as spelled here.
				intent.setAction("com.xj.SGPhone.AYActivicy");

				intent.putExtra("TYPE", "RefreshListene");

				sendBroadcast(intent);
			}

			finish();
			break;
		default:
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			AudioManager mAudioManager1 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int mCurrentVolume1 = mAudioManager1
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager1.setStreamVolume(AudioManager.STREAM_MUSIC,
					mCurrentVolume1 + 1, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			AudioManager mAudioManager2 = (AudioManager) getSystemService(
					Context.AUDIO_SERVICE);
			int mCurrentVolume2 = mAudioManager2
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager2.setStreamVolume(AudioManager.STREAM_MUSIC,
					mCurrentVolume2 - 1, AudioManager.FLAG_SHOW_UI);
		}

		// Every key, including those falling to default, is reported as handled, and
		// super.onKeyDown is never called.
		return true;
	}

	/**
	 * Card reading goes through the headset audio path, so the music stream must be at least
	 * 70% of maximum. For example, 10 of 15 gives 0.666, which shows the tip with "66%" and sends
	 * no command.
	 */
	private void readCard() {
		// Index 1 selects the reserved-phone verification entry before any read, even when the
		// volume check then stops the read.
		this.typeSpinner.setSelection(1);

		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		int mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The int volume is cast to float before dividing; integer division would give 0 for any
		// volume below the maximum.
		float percent = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / mMaxVolume;
		if (percent < 0.7F) {
			// %% in the format string prints a literal percent sign, and the shown number is
			// truncated, so 0.666 displays as 66.
			String message = String
					.format("为保证成功读写卡，请将耳机音量调整至70%%以上，再读购电卡！(当前%d%%)",
							(int) (percent * 100.0F));

			DialogUtil.showSingleTipDialog(this, message, null);
		} else {
			if (this.cardReader == null) {
				// The panel is created on the first read that passes the volume check and is
				// reused for later reads.
				this.cardReader = new CardReadPanel(this);
			}
			// The reset command is listed before the parameter-file command, and results go to a
			// CardReadCallback holding this activity.
			this.cardReader.readFiles(new CardCommand[] { CardCommand.CARD_RESET,
					CardCommand.PARAMETER_FILE }, new CardReadCallback(this));
		}
	}

	/**
	 * Public so other classes can raise the unbind prompt; the number goes into the
	 * DeleteConsClickListener attached to the dialog.
	 */
	public void confirmUnbind(String consNo) {
		DialogUtil.showTipDialog(this, "您确定要解除绑定吗?", new DeleteConsClickListener(this,
				consNo));
	}

	private void init() {
	}
}
