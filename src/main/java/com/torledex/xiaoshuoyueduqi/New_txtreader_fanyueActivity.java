package com.torledex.xiaoshuoyueduqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 翻页模式: shows the book named by the "fileName" extra one page at a time. The text is cut into
 * lines that fit the page at the font size setting, and a page holds as many lines as its height
 * allows. The place in the book is the character offset of the page's first character (point), so
 * a new font size or a bookmark finds its page again.
 */
public class New_txtreader_fanyueActivity extends Activity {
	private static final int BIANJU = 16;// 页边距
	private static final String strBackground[] = { "护眼绿", "浅浅黄", "羊皮书",
			"旧书皮", "恢复默认" };
	private static final int beiJingTu[] = { R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg6 };

	private String fileNameString;
	private String fileText = "";
	/** Offset of the first character of each line, in order. */
	private List<Integer> hangShou = new ArrayList<Integer>();
	private int hangShu = 1;// 每页行数
	private int yeMa = 0;// 当前页
	private int point = 0;
	private boolean night = false;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private YeMian yeMian;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		yeMian = new YeMian(this);
		setContentView(yeMian);
		fileNameString = getIntent().getExtras().getString("fileName");
		fileText = duQu(fileNameString);
		// 记录到最近打开的文件列表
		ViewFile.BaoCunJiLu(this, fileNameString);
	}

	@Override
	protected void onResume() {
		super.onResume();
		peiZhi();
	}

	/**
	 * Reads the whole book in the encoding EncodingDetect gives; UTF-16LE goes through
	 * UnicodeToUTF8. A book that cannot be read gives "" and the same toast as ViewFile.
	 */
	private String duQu(String path) {
		try {
			String code = EncodingDetect.getJavaEncode(path);
			File f = new File(path);
			byte[] b = new byte[(int) f.length()];
			try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
				in.readFully(b);
			}
			String text = code.equals("UTF-16LE") ? new String(
					UnicodeToUTF8.UNICODE_TO_UTF8(b), "UTF-8") : new String(b, code);
			if (text.startsWith("\uFEFF")) {
				text = text.substring(1);
			}
			return text.replace("\r\n", "\n");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请插入内存卡！", Toast.LENGTH_LONG).show();
			return "";
		}
	}

	/**
	 * Applies the font size (PeiZhi_WenJian/字体大小, 18 when unset) and the background
	 * (背景图片, the page bg when unset, bg5 at night), then cuts the pages again and stays at
	 * point.
	 */
	private void peiZhi() {
		SharedPreferences preferences = getSharedPreferences("PeiZhi_WenJian",
				MODE_PRIVATE);
		int size = 18;
		try {
			size = Integer.valueOf(preferences.getString("字体大小", "18"));
		} catch (NumberFormatException e) {
		}
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				size, getResources().getDisplayMetrics()));
		int bg = R.drawable.bg;
		for (int i = 0; i < strBackground.length; i++) {
			if (strBackground[i].equals(preferences.getString("背景图片", ""))) {
				bg = beiJingTu[i];
			}
		}
		yeMian.setBackgroundResource(night ? R.drawable.bg5 : bg);
		paint.setColor(night ? Color.LTGRAY : Color.BLACK);
		fenYe();
	}

	/** Breaks the text into lines at the page width and counts the lines a page holds. */
	private void fenYe() {
		int width = yeMian.getWidth() - 2 * BIANJU;
		if (width <= 0) {
			return;
		}
		hangShu = Math.max(1,
				(int) ((yeMian.getHeight() - 2 * BIANJU) / paint.getFontSpacing()));
		hangShou.clear();
		int start = 0;
		while (start < fileText.length()) {
			hangShou.add(start);
			int end = fileText.indexOf('\n', start);
			if (end < 0) {
				end = fileText.length();
			}
			// A character is at least a pixel wide, so a line holds no more than width of them.
			start += Math.max(1, paint.breakText(
					fileText.substring(start, Math.min(end, start + width)), true, width, null));
			if (start == end) {
				start++;// 跳过换行符
			}
		}
		tiaoDao(point);
	}

	/** Shows the page that holds the character at offset p. */
	private void tiaoDao(int p) {
		int i = Collections.binarySearch(hangShou, p);
		if (i < 0) {
			i = -i - 2;
		}
		yeMa = Math.max(0, i) / hangShu;
		point = hangShou.isEmpty() ? 0 : hangShou.get(yeMa * hangShu);
		int end = (yeMa + 1) * hangShu < hangShou.size() ? hangShou.get((yeMa + 1)
				* hangShu) : fileText.length();
		// 供读屏软件朗读本页
		yeMian.setContentDescription(fileText.substring(point, end));
		yeMian.invalidate();
	}

	/** Turns by d pages; neither end is passed. */
	private void fanYe(int d) {
		int yeShu = (hangShou.size() + hangShu - 1) / hangShu;
		if (yeMa + d >= 0 && yeMa + d < yeShu) {
			tiaoDao(hangShou.get((yeMa + d) * hangShu));
		}
	}

	/** The page: draws the lines of page yeMa; a tap on its right half turns on, left half back. */
	class YeMian extends View {
		public YeMian(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			fenYe();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float y = BIANJU - paint.ascent();
			for (int i = yeMa * hangShu; i < Math.min(hangShou.size(), (yeMa + 1)
					* hangShu); i++) {
				int end = i + 1 < hangShou.size() ? hangShou.get(i + 1) : fileText.length();
				String hang = fileText.substring(hangShou.get(i), end);
				canvas.drawText(hang.replace("\n", ""), BIANJU, y, paint);
				y += paint.getFontSpacing();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fanYe(event.getX() > getWidth() / 2 ? 1 : -1);
			}
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final SharedPreferences.Editor editor = getSharedPreferences(
				"PeiZhi_WenJian", MODE_PRIVATE).edit();
		switch (item.getItemId()) {
		case R.id.BaoCun:
			final View nameView = LayoutInflater.from(this).inflate(
					R.layout.shuqian_name, null);
			new AlertDialog.Builder(this).setTitle("请输入书签名").setView(nameView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							EditText et = nameView
									.findViewById(R.id.shuqianname_edit);
							DatabaseHelper dbHelper = new DatabaseHelper(
									New_txtreader_fanyueActivity.this, "shuqian");
							dbHelper.getWritableDatabase().execSQL(
									"insert into shuqian (shuqian_name, point, path) values (?, ?, ?)",
									new Object[] { et.getText().toString(), point,
											fileNameString });
							dbHelper.close();
							Toast.makeText(New_txtreader_fanyueActivity.this,
									R.string.baoCunSuccess, Toast.LENGTH_SHORT).show();
						}
					}).setNegativeButton("取消", null).create().show();
			break;
		case R.id.DuRu:
			shuQian(false);
			break;
		case R.id.delshuqian:
			shuQian(true);
			break;
		case R.id.TiaoZhuan:
			final View textEntryView = LayoutInflater.from(this).inflate(
					R.layout.alertdialog, null);
			new AlertDialog.Builder(this).setTitle("请输入跳转百分数")
					.setView(textEntryView)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							EditText percentEdit = textEntryView
									.findViewById(R.id.username_edit);
							float p = 0;
							try {
								p = Float.valueOf(percentEdit.getText().toString());
							} catch (NumberFormatException e) {
							}
							// Same rule as ViewFile: only values strictly between 0 and 100.
							if (p < 100 && p > 0) {
								tiaoDao((int) (fileText.length() * p / 100));
							} else {
								Toast.makeText(New_txtreader_fanyueActivity.this,
										"请输入0~100之间的跳转数", Toast.LENGTH_LONG).show();
							}
						}
					}).setNegativeButton("Cancel", null).create().show();
			break;
		case R.id.size:
			final String strDaXiao[] = { "14", "16", "18", "20", "22", "24", "26",
					"28", "30" };
			new AlertDialog.Builder(this).setTitle("请选择字体大小")
					.setItems(strDaXiao, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							editor.putString("字体大小", strDaXiao[which]);
							editor.commit();
							peiZhi();
						}
					}).create().show();
			break;
		case R.id.beijing:
			new AlertDialog.Builder(this).setTitle("请选择背景图片")
					.setItems(strBackground, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							editor.putString("背景图片", strBackground[which]);
							editor.commit();
							peiZhi();
						}
					}).create().show();
			break;
		case R.id.nigh:
			night = !night;
			peiZhi();
			break;
		case R.id.about:
			new AlertDialog.Builder(this).setTitle(R.string.aboutTitle)
					.setMessage(R.string.aboutInfo)
					.setPositiveButton(R.string.aboutOK, null).create().show();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Lists this book's bookmarks; the chosen one is deleted when shanChu is set, else its page
	 * is shown.
	 */
	private void shuQian(final boolean shanChu) {
		final DatabaseHelper dbHelper = new DatabaseHelper(this, "shuqian");
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select rowid, shuqian_name, point from shuqian where path = ?",
				new String[] { fileNameString });
		final String[] rowid = new String[cursor.getCount()];
		final String[] names = new String[cursor.getCount()];
		final int[] points = new int[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			rowid[i] = cursor.getString(0);
			names[i] = cursor.getString(1);
			points[i] = cursor.getInt(2);
		}
		cursor.close();
		dbHelper.close();
		new AlertDialog.Builder(this)
				.setTitle(shanChu ? "请选择要删除的书签" : "请选择书签")
				.setItems(names, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (shanChu) {
							dbHelper.getWritableDatabase().delete("shuqian",
									"rowid = ?", new String[] { rowid[which] });
							dbHelper.close();
						} else {
							tiaoDao(points[which]);
						}
					}
				}).setNegativeButton("取消", null).create().show();
	}
}
