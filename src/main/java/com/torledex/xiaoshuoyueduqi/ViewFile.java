/*
 * Shows a text file in a scrolling TextView, reading it on a worker thread and restoring a saved
 * reading position. onCreate takes the path from the intent extras, picks a charset, records the
 * path in a five-slot recent list, then starts a thread that reads the file and passes control
 * back to the UI thread through handler messages keyed by arg1. The volatile flag textPending
 * makes the worker wait until the text is on screen before it asks for the bookmark scroll.
 * Bookmarks are stored in "AllTxtList" under the file's base name as a fraction of the TextView's
 * measured height, and scrollToProgress turns that fraction back into pixels. Font size, colour
 * and background choices are kept in "PeiZhi_WenJian" and applied again in onResume.
 */
package com.torledex.xiaoshuoyueduqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torledex.atzfm.MediaManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ViewFile extends Activity {
	/**
	 * handler runs the arg1 actions 1, 2, 3 and 4 on the main thread; handler_progress_dis only
	 * closes the loading dialog.
	 */
	private Handler handler,handler_progress_dis;
	/**
	 * fileText carries the loaded text from the worker to message 1, which clears it afterwards;
	 * WenJianMing is the path with its directories removed and is the key for per-file preferences
	 * and bookmarks.
	 */
	private String fileNameString, fileText,WenJianMing;
	/**
	 * Written on the UI thread and polled by the worker thread, so it is volatile to make the
	 * change visible across threads.
	 */
	private volatile boolean textPending = true;
	private ProgressDialog progressDialog = null;
	private TextView myTextView;
	/**
	 * Static, so one value is shared by every instance; onCreate overwrites it before each load
	 * unless an exception comes first.
	 */
	private static String defaultCode = "GB2312";

	private LinearLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filebrowser);

		myTextView = findViewById(R.id.view_contents);

		// Indeterminate dialog that stays up until the worker's last message reaches
		// handler_progress_dis.
		progressDialog = ProgressDialog.show(ViewFile.this, "请稍候", "加载中...", true);// 显示进度条
		layout = findViewById(R.id.layout);

		// Any exception in this block is swallowed, which leaves the name fields and the charset
		// as they were before the block.
		try {
			Bundle bundle1 = this.getIntent().getExtras();
			fileNameString = bundle1.getString("fileName");// 获取文件名
			WenJianMing = fileNameString;
			// Each '/' found cuts the string just after it and restarts the scan; for
			// "/sdcard/a.txt" the first cut gives "sdcard/a.txt" and the second gives "a.txt".
			for (int i = 0; i < WenJianMing.length(); i++) {
				if (WenJianMing.charAt(i) == '/') {
					WenJianMing = WenJianMing.substring(i + 1);
					i = 0;
				}
			}
			// The detected charset is the default, and a non-empty per-file value read below
			// replaces it.
			defaultCode = EncodingDetect.getJavaEncode(fileNameString);
			// 该文件单独保存的编码优先
			SharedPreferences myCodeSP = getSharedPreferences(WenJianMing,
					MODE_PRIVATE);
			// A preferences file named after the base name can hold a charset chosen for just that
			// file; an empty value means none has been saved.
			if (!myCodeSP.getString("编码", "").equals("")) {
				defaultCode = myCodeSP.getString("编码", "");
			}

		} catch (Exception e1) {
		}
		// 记录到最近打开的文件列表
		BaoCunJiLu(this, fileNameString);

		// Created in onCreate on the main thread, so every message the worker sends runs here on
		// the UI thread; the four arg1 checks are separate ifs, and each message matches at most
		// one of them.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int messageType = msg.arg1;
				TextView tv = findViewById(R.id.view_contents);
				// Type 1 shows the text, drops the copy held in the field, and clears textPending
				// so the worker can go on.
				if (messageType == 1) {
					tv.setText(fileText);
					fileText = "";
					textPending = false;
				}
				if (messageType == 2) {
					tv.setText("");
				}
				// Type 3 restores the bookmark: a float is read first, and if getFloat throws
				// because an int is stored under that key, the int is taken as a pixel offset and
				// divided by the height, e.g. 1200 / 4800 = 0.25. With no bookmark the default 0
				// scrolls to the top.
				if (messageType == 3) {

					SharedPreferences mysp = getSharedPreferences("AllTxtList",
							MODE_PRIVATE);
					TextView mytv = findViewById(R.id.view_contents);
					try {
						scrollToProgress(mysp.getFloat(WenJianMing, 0));
					} catch (Exception e) {
						try {
							scrollToProgress((float) (mysp.getInt(WenJianMing, 0))
									/ mytv.getMeasuredHeight());
						} catch (Exception e1) {
						}
					}

				}
				// Type 4 is sent by getStringFromFile when reading fails.
				if (messageType == 4) {
					Toast.makeText(ViewFile.this, "请插入内存卡！", Toast.LENGTH_LONG).show();
				}
			}
		};

		// Closes the loading dialog and then makes the MediaManager.startAd call.
		handler_progress_dis = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				progressDialog.dismiss();
				MediaManager.startAd(ViewFile.this, 4,
						"YOUR_AD_APP_ID", "anzhi_820", false);
			}
		};

		// The worker reads the file away from the UI thread and then sends, in order, message 1,
		// message 3 once the text is shown, and the dismiss message. Both handlers use the main
		// looper, so the scroll is queued before the dialog closes.
		Thread t = new Thread(new Runnable() {

			public void run() {
				try {
					// Reads the file with the charset chosen above; the result is null if the read
					// fails.
					fileText = getStringFromFile(defaultCode);
					Thread.sleep(1000);
					Message msg = handler.obtainMessage();
					msg.arg1 = 1;
					msg.sendToTarget();
					// Polls every 500 ms until message 1 has run, so message 3 cannot scroll
					// before the text has been set.
					while (textPending) {
						Thread.sleep(500);
					}
					msg = handler.obtainMessage();
					msg.arg1 = 3;
					msg.sendToTarget();

					Message msg2 = handler_progress_dis.obtainMessage();
					msg2.sendToTarget();// 这是是让提示加载中消失

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	/**
	 * Applies the saved appearance again each time the activity comes to the front; an empty value
	 * gives gray text, size 18 and bg1.
	 */
	@Override
	protected void onResume() {

		TextView tv = findViewById(R.id.view_contents);
		SharedPreferences preferences = getSharedPreferences("PeiZhi_WenJian",
				MODE_PRIVATE);
		try {
			if (preferences.getString("字体颜色", "").equals("")) {
				tv.setTextColor(Color.GRAY);
			} else {
				// A colour name that matches none of the three checks leaves the current colour as
				// it is.
				if (preferences.getString("字体颜色", "").equals("白色")) {
					tv.setTextColor(Color.WHITE);
				}
				if (preferences.getString("字体颜色", "").equals("灰色")) {
					tv.setTextColor(Color.GRAY);
				}
				if (preferences.getString("字体颜色", "").equals("黑色")) {
					tv.setTextColor(Color.BLACK);
				}
			}
			if (preferences.getString("字体大小", "").equals("")) {
				tv.setTextSize(18);
			} else {
				// A size that is not an integer throws NumberFormatException, which skips the
				// background step below as well.
				tv.setTextSize(Integer.valueOf(preferences.getString("字体大小",
						"")).intValue());
			}
			if (preferences.getString("背景图片", "").equals("")) {
				layout.setBackgroundResource(R.drawable.bg1);
			} else {
				if (preferences.getString("背景图片", "").equals("护眼绿")) {
					layout.setBackgroundResource(R.drawable.bg1);
				}
				if (preferences.getString("背景图片", "").equals("浅浅黄")) {
					layout.setBackgroundResource(R.drawable.bg2);
				}
				if (preferences.getString("背景图片", "").equals("羊皮书")) {
					layout.setBackgroundResource(R.drawable.bg3);
				}
				if (preferences.getString("背景图片", "").equals("旧书皮")) {
					layout.setBackgroundResource(R.drawable.bg4);
				}
				if (preferences.getString("背景图片", "").equals("恢复默认")) {
					layout.setBackgroundResource(R.drawable.bg6);
				}
			}
		} catch (Exception e) {
		}

		// The base onResume is called only after the view has been restyled.
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chuantong, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Store for bookmarks, keyed by the base file name with a float fraction as the value.
		SharedPreferences preferences = getSharedPreferences("AllTxtList",
				MODE_PRIVATE);
		switch (item.getItemId()) {

		// Saves the scroll offset as a fraction of the text height, e.g. scrollY 1200 with height
		// 4800 stores 0.25, then shows a confirmation dialog.
		case R.id.BaoCun:
			ScrollView myscrollview = findViewById(R.id.myscorllview);
			TextView tv = findViewById(R.id.view_contents);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putFloat(WenJianMing, (float) (myscrollview.getScrollY())
					/ tv.getMeasuredHeight());
			editor.commit();
			XinXiKuang(R.string.baoCunSuccess);
			break;
		// Asks for a percentage and jumps to that share of the text height.
		case R.id.TiaoZhuan:
			LayoutInflater factory = LayoutInflater.from(ViewFile.this);
			final View textEntryView = factory.inflate(R.layout.alertdialog,
					null);
			AlertDialog dlg = new AlertDialog.Builder(ViewFile.this)
					.setTitle("请输入跳转百分数").setView(// 自定义的布局文件作为对话框的View
							textEntryView)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击“确定按钮”执行的代码
									EditText percentEdit = textEntryView
											.findViewById(R.id.username_edit);
									String percent = percentEdit.getText()
											.toString();
									// Empty or non-numeric input is turned into "0", so the range
									// check below rejects it instead of letting it throw.
									if (percent.equals("")) {
										percent = "0";
									}
									try {
										Float.valueOf(percent);
									} catch (NumberFormatException e) {
										percent = "0";
									}

									// Accepts only values strictly between 0 and 100. Empty or
									// non-numeric input becomes 0 and is rejected.
									if (Float.valueOf(percent) < 100
											&& Float.valueOf(percent) > 0) {
										// For example "25" becomes 0.25, and scrollToProgress
										// moves to a quarter of the measured height.
										float tiaozhuan = Float
												.valueOf(percent) / 100;
										scrollToProgress(tiaozhuan);
									} else {
										Toast.makeText(ViewFile.this,
												"请输入0~100之间的跳转数", Toast.LENGTH_LONG).show();
									}

								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			dlg.show();

			break;

		// Reads the bookmark again with the same float-then-int fallback as message 3; this
		// fallback has no inner catch.
		case R.id.DuRu:
			SharedPreferences bookmarkPreferences = getSharedPreferences(
					"AllTxtList", MODE_PRIVATE);
			TextView mytv = findViewById(R.id.view_contents);
			try {
				scrollToProgress(bookmarkPreferences.getFloat(WenJianMing, 0));
			} catch (Exception e) {
				scrollToProgress((float) (bookmarkPreferences.getInt(WenJianMing, 0))
						/ mytv.getMeasuredHeight());
			}
			break;
		// A submenu in which index 0 sets the size, 1 the colour, 2 the background and 3 shows the
		// about text.
		case R.id.background:
			String allItems[] = { "字体大小", "字体颜色", "背景图片", "关于作者" };
			AlertDialog dlgMain = new AlertDialog.Builder(ViewFile.this)
					.setTitle("请选择菜单").setItems(allItems,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 设置字体大小
									if (which == 0) {
										final String strDaXiao[] = { "14", "16",
												"18", "20", "22", "24", "26",
												"28", "30" };
										AlertDialog dlgZiTiDaXiao = new AlertDialog.Builder(
												ViewFile.this)
												.setTitle("请选择字体大小")
												.setItems(
														strDaXiao,
														new DialogInterface.OnClickListener() {
															// The preferences object and its editor are fields
															// of the listener, so they are created once when the
															// dialog is built.
															SharedPreferences preferences = getSharedPreferences(
																	"PeiZhi_WenJian",
																	MODE_PRIVATE);
															SharedPreferences.Editor editor = preferences
																	.edit();

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																editor.putString(
																		"字体大小",
																		strDaXiao[which]);
																editor.commit();
																TextView tv = findViewById(R.id.view_contents);

																// Each index gives the same size as the saved
																// string, e.g. which 3 saves "20" and sets size 20.
																if (which == 0) {
																	tv.setTextSize(14);
																} else if (which == 1) {
																	tv.setTextSize(16);
																} else if (which == 2) {
																	tv.setTextSize(18);
																} else if (which == 3) {
																	tv.setTextSize(20);
																} else if (which == 4) {
																	tv.setTextSize(22);
																} else if (which == 5) {
																	tv.setTextSize(24);
																} else if (which == 6) {
																	tv.setTextSize(26);
																} else if (which == 7) {
																	tv.setTextSize(28);
																} else if (which == 8) {
																	tv.setTextSize(30);
																}

																// Sends message 3 so the view scrolls to the saved
																// bookmark again after the size changes, because the
																// text height has changed.
																Message msg = handler
																		.obtainMessage();
																msg.arg1 = 3;
																msg.sendToTarget();
															}
														}).create();
										dlgZiTiDaXiao.show();
									}
									// 设置字体颜色
									else if (which == 1) {
										final String strColour[] = { "白色", "灰色",
												"黑色" };

										AlertDialog dlg3 = new AlertDialog.Builder(
												ViewFile.this)
												.setTitle("请选择字体颜色")
												.setItems(
														strColour,
														new DialogInterface.OnClickListener() {

															SharedPreferences preferences = getSharedPreferences(
																	"PeiZhi_WenJian",
																	MODE_PRIVATE);
															SharedPreferences.Editor editor = preferences
																	.edit();

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																editor.putString(
																		"字体颜色",
																		strColour[which]);
																editor.commit();
																TextView tv = findViewById(R.id.view_contents);
																if (which == 0) {
																	tv.setTextColor(Color.WHITE);
																} else if (which == 1) {
																	tv.setTextColor(Color.GRAY);
																} else if (which == 2) {
																	tv.setTextColor(Color.BLACK);
																}
															}
														}).create();
										dlg3.show();
									}
									// 设置背景图片
									else if (which == 2) {
										final String strBackground[] = { "护眼绿",
												"浅浅黄", "羊皮书", "旧书皮", "恢复默认" };

										AlertDialog dlg3 = new AlertDialog.Builder(
												ViewFile.this)
												.setTitle("请选择背景图片")
												.setItems(
														strBackground,
														new DialogInterface.OnClickListener() {

															SharedPreferences preferences = getSharedPreferences(
																	"PeiZhi_WenJian",
																	MODE_PRIVATE);
															SharedPreferences.Editor editor = preferences
																	.edit();

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																editor.putString(
																		"背景图片",
																		strBackground[which]);
																editor.commit();

																// Each background also sets and saves a text colour:
																// black for the first four and gray for the last, so
																// onResume later brings back the same pair.
																if (which == 0) {
																	layout.setBackgroundResource(R.drawable.bg1);
																	myTextView
																			.setTextColor(Color.BLACK);
																	editor.putString(
																			"字体颜色",
																			"黑色");
																	editor.commit();
																} else if (which == 1) {
																	layout.setBackgroundResource(R.drawable.bg2);
																	myTextView
																			.setTextColor(Color.BLACK);
																	editor.putString(
																			"字体颜色",
																			"黑色");
																	editor.commit();
																} else if (which == 2) {
																	layout.setBackgroundResource(R.drawable.bg3);
																	myTextView
																			.setTextColor(Color.BLACK);

																	editor.putString(
																			"字体颜色",
																			"黑色");
																	editor.commit();
																} else if (which == 3) {
																	layout.setBackgroundResource(R.drawable.bg4);
																	myTextView
																			.setTextColor(Color.BLACK);

																	editor.putString(
																			"字体颜色",
																			"黑色");
																	editor.commit();
																} else if (which == 4) {
																	layout.setBackgroundResource(R.drawable.bg6);
																	myTextView
																			.setTextColor(Color.GRAY);

																	editor.putString(
																			"字体颜色",
																			"灰色");
																	editor.commit();
																}
															}
														}).create();
										dlg3.show();

									} else if (which == 3) {
										XinXiKuang(R.string.aboutInfo);
									}

								}
							}).create();
			dlgMain.show();
			break;

		default:
			break;
		}

		// Every item, handled or not, ends by returning the superclass result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the whole file in the given charset, ending every line with "\n". Returns null if the
	 * file is missing or reading fails; in the failure case it also posts message 4. The file is
	 * closed either way.
	 */
	public String getStringFromFile(String code) {
		String text = null;
		StringBuffer sBuffer = null;
		BufferedReader in = null;
		FileInputStream fInputStream = null;
		InputStreamReader inputStreamReader = null;

		try {
			sBuffer = new StringBuffer();

			fInputStream = new FileInputStream(fileNameString);

			inputStreamReader = new InputStreamReader(fInputStream, code);
			in = new BufferedReader(inputStreamReader);

			// If the file is missing, text stays null and no message is sent.
			File f = new File(fileNameString);
			if (f.exists()) {

				// Each line gets a "\n" added, including the last one even if the file does not
				// end with a newline.
				while (in.ready()) {
					sBuffer.append(in.readLine() + "\n");
				}
				in.close();
				text = sBuffer.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Runs on the worker thread, and handler is already assigned because it is set before
			// the thread starts.
			Message msg1 = handler.obtainMessage();
			msg1.arg1 = 4;
			msg1.sendToTarget();

		} finally {
			// Closing the FileInputStream closes the file underneath the reader as well.
			try {
				if (fInputStream != null) {
					fInputStream.close();
				}
			} catch (IOException e) {
			}
		}

		return text;

	}

	/**
	 * Shows a dialog with a fixed title and the given string resource as its message; OK only
	 * closes it.
	 */
	private void XinXiKuang(int NeiRong) {
		Dialog dialog = new AlertDialog.Builder(ViewFile.this)
				.setTitle(R.string.aboutTitle)
				// 标题
				.setMessage(NeiRong)
				.setPositiveButton(R.string.aboutOK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialoginterface,
									int i) {

							}
						}).create();
		dialog.show();
	}

	/**
	 * 从指定的进度开始
	 * 
	 * @param progress
	 */
	public void scrollToProgress(Float progress) {
		int height;
		ScrollView myscrollview = findViewById(R.id.myscorllview);
		TextView view = findViewById(R.id.view_contents);
		try {

			// Turns the fraction into pixels, e.g. 0.25 × 4800 = 1200, with the cast cutting off
			// any fractional part; an exception here, such as from a null progress, is ignored.
			height = view.getMeasuredHeight();
			myscrollview.scrollTo(0, (int) (height * progress));

		} catch (Exception e) {
		}
	}

	/**
	 * Only the first back event of a press opens the bookmark prompt and consumes it; every other
	 * key returns false without reaching the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			dialog();
			return true;
		}
		return false;
	}

	/**
	 * Both buttons end the whole process, and the confirm button saves the bookmark first.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("需要保存书签吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				SharedPreferences preferences = getSharedPreferences(
						"AllTxtList", MODE_PRIVATE);
				ScrollView myscrollview = findViewById(R.id.myscorllview);
				SharedPreferences.Editor editor = preferences.edit();
				TextView mytv = findViewById(R.id.view_contents);
				editor.putFloat(WenJianMing, (float) (myscrollview.getScrollY())
						/ mytv.getMeasuredHeight());
				// commit writes synchronously, so the position is stored before the process is
				// killed on the next lines.
				editor.commit();

				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		builder.create().show();
	}

	/**
	 * Keeps up to five recent paths in "BookContents" under route1 to route5. While a slot is
	 * still empty, the path goes into the first empty slot unless an earlier slot already holds
	 * it, and nothing is reordered.
	 */
	public static void BaoCunJiLu(Context context, String FileName) {
		SharedPreferences preferences = context.getSharedPreferences("BookContents",
				MODE_PRIVATE);
		if (preferences.getString("route1", "").length() == 0) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("route1", FileName);
			editor.commit();
		} else if (preferences.getString("route2", "").length() == 0) {
			if (!(FileName).equals(preferences.getString("route1", ""))) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route2", FileName);
				editor.commit();
			}
		} else if (preferences.getString("route3", "").length() == 0) {
			if (!(FileName).equals(preferences.getString("route1", ""))
					&& !(FileName).equals(preferences.getString("route2", ""))) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route3", FileName);
				editor.commit();
			}
		}

		else if (preferences.getString("route4", "").length() == 0) {

			if (!(FileName).equals(preferences.getString("route1", ""))
					&& !(FileName).equals(preferences.getString("route2", ""))
					&& !(FileName).equals(preferences.getString("route3", ""))) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route4", FileName);
				editor.commit();
			}
		}

		else if (preferences.getString("route5", "").length() == 0) {
			if (!(FileName).equals(preferences.getString("route1", ""))
					&& !(FileName).equals(preferences.getString("route2", ""))
					&& !(FileName).equals(preferences.getString("route3", ""))
					&& !(FileName).equals(preferences.getString("route4", ""))) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route5", FileName);
				editor.commit();
			}
		} else {
			// With all five slots full, a new path goes to route1 and pushes the others down,
			// dropping route5; a path already in the list moves to route1.
			String temp1 = preferences.getString("route1", "");
			String temp2 = preferences.getString("route2", "");
			String temp3 = preferences.getString("route3", "");
			String temp4 = preferences.getString("route4", "");
			String temp5 = preferences.getString("route5", "");
			if (!(FileName).equals(temp1) && !(FileName).equals(temp2)
					&& !(FileName).equals(temp3) && !(FileName).equals(temp4)
					&& !(FileName).equals(temp5)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route5", temp4);
				editor.putString("route4", temp3);
				editor.putString("route3", temp2);
				editor.putString("route2", temp1);
				editor.putString("route1", FileName);
				editor.commit();
			}

			else if ((FileName).equals(temp2)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route2", temp1);
				editor.putString("route1", FileName);
				editor.commit();
			} else if ((FileName).equals(temp3)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route3", temp2);
				editor.putString("route2", temp1);
				editor.putString("route1", FileName);
				editor.commit();
			} else if ((FileName).equals(temp4)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route4", temp3);
				editor.putString("route3", temp2);
				editor.putString("route2", temp1);
				editor.putString("route1", FileName);
				editor.commit();
			} else if ((FileName).equals(temp5)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("route5", temp4);
				editor.putString("route4", temp3);
				editor.putString("route3", temp2);
				editor.putString("route2", temp1);
				editor.putString("route1", FileName);
				editor.commit();
			}

		}
	}

	/**
	 * Guesses the charset from the first two bytes (byte order mark). Any other prefix gives
	 * "GBK". A file shorter than two bytes gets -1 from read(), which falls to the default.
	 */
	public String codeString(String fileName) throws Exception {
		BufferedInputStream bin = new BufferedInputStream(new FileInputStream(
				fileName));
		// Joins the first two bytes big-endian, e.g. FF FE gives 0xfffe; the UTF-8 case checks
		// only the first two of the three BOM bytes.
		int p = (bin.read() << 8) + bin.read();
		bin.close();
		String code = null;
		switch (p) {
		case 0xefbb:
			code = "UTF-8";
			break;
		case 0xfffe:
			code = "Unicode";
			break;
		case 0xfeff:
			code = "UTF-16BE";
			break;
		default:
			code = "GBK";
		}
		return code;
	}

}
