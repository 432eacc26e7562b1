/*
 * Writes a generated book, opens it in the paged reader under Robolectric and reads each page back
 * through the view's content description, which tiaoDao sets to the current page's text. Taps are
 * sent as down and up touch events near the left or right edge, and menu items are clicked through
 * the shadow, with their dialogs filled in and confirmed. Covers a UTF-16LE book with a byte order
 * mark, the limits at both ends, the recent-books record, bookmarks, percent jumps and a font-size
 * change.
 */
package com.torledex.xiaoshuoyueduqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class New_txtreader_fanyueActivityTest {
	@Rule
	public TemporaryFolder card = new TemporaryFolder();

	/** A book of 300 short paragraphs, 第1段 to 第300段, in the given encoding. */
	private New_txtreader_fanyueActivity open(String charset, byte[] bom) throws Exception {
		// Paragraphs end in "\r\n", which the reader turns into "\n", so page text is compared
		// with "\n" separators.
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 300; i++) {
			text.append("第").append(i).append("段\r\n");
		}
		File book = card.newFile("book.txt");
		byte[] body = text.toString().getBytes(charset);
		// The BOM goes before the body; an empty bom array writes the body alone.
		byte[] all = new byte[bom.length + body.length];
		System.arraycopy(bom, 0, all, 0, bom.length);
		System.arraycopy(body, 0, all, bom.length, body.length);
		Files.write(book.toPath(), all);
		Intent intent = new Intent().putExtra("fileName", book.getPath());
		return Robolectric.buildActivity(New_txtreader_fanyueActivity.class, intent).setup().get();
	}

	private static View pageView(New_txtreader_fanyueActivity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String page(New_txtreader_fanyueActivity a) {
		return String.valueOf(pageView(a).getContentDescription());
	}

	private static void tap(New_txtreader_fanyueActivity a, boolean right) {
		View v = pageView(a);
		// 0.9 of the width is on the right half, which turns forward, and 0.1 is on the left,
		// which turns back; the view acts only on ACTION_UP.
		float x = right ? v.getWidth() * 0.9f : v.getWidth() * 0.1f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 100, 0));
	}

	private static AlertDialog dialog() {
		// Idling first lets the dialog shown by the last menu click become the latest one.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void enter(int editId, String text) {
		AlertDialog dlg = dialog();
		((EditText) dlg.findViewById(editId)).setText(text);
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void utf16BookTurnsPagesWithinBothEndsAndIsRecorded() throws Exception {
		// FF FE marks UTF-16LE; the reader drops the leading U+FEFF, so the first page should
		// start at 第1段.
		New_txtreader_fanyueActivity a = open("UTF-16LE", new byte[] { (byte) 0xFF, (byte) 0xFE });
		String first = page(a);
		assertTrue(first, first.startsWith("第1段\n第2段\n"));
		// fanYe refuses a page before the first, so the page is unchanged.
		tap(a, false);
		assertEquals(first, page(a));
		tap(a, true);
		// If page one shows n paragraphs, page two begins with 第n+1段, each paragraph being one
		// short line.
		assertTrue(page(a).startsWith("第" + (first.split("\n").length + 1) + "段"));
		// A page holds at least one line, so 300 more taps reach the last page and the reader
		// stops there.
		for (int i = 0; i < 300; i++) {
			tap(a, true);
		}
		String last = page(a);
		assertTrue(last, last.endsWith("第300段\n"));
		tap(a, true);
		assertEquals(last, page(a));
		// The opened book is expected as route1 of BookContents.
		assertEquals(card.getRoot() + "/book.txt",
				a.getSharedPreferences("BookContents", 0).getString("route1", ""));
	}

	@Test
	public void menuSavesGoesToAndDeletesBookmarksJumpsAndResizes() throws Exception {
		New_txtreader_fanyueActivity a = open("GB18030", new byte[0]);
		// Two forward taps reach the third page, which is then saved as a bookmark at its first
		// character's offset.
		tap(a, true);
		tap(a, true);
		String third = page(a);
		shadowOf(a).clickMenuItem(R.id.BaoCun);
		enter(R.id.shuqianname_edit, "第三页");
		tap(a, false);
		assertNotEquals(third, page(a));
		shadowOf(a).clickMenuItem(R.id.DuRu);
		// This book's only bookmark is row 0, and tiaoDao on its stored offset restores the third
		// page exactly.
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(third, page(a));

		shadowOf(a).clickMenuItem(R.id.TiaoZhuan);
		// Only values strictly between 0 and 100 jump, so 100 gives the toast and leaves the page
		// as it was.
		enter(R.id.username_edit, "100");
		assertEquals("请输入0~100之间的跳转数", ShadowToast.getTextOfLatestToast());
		assertEquals(third, page(a));
		shadowOf(a).clickMenuItem(R.id.TiaoZhuan);
		enter(R.id.username_edit, "50");
		// Without "\r", the text is 9×4 + 90×5 + 201×6 = 1692 characters; half is offset 846,
		// where 第160段 begins, and the page holding that line is shown.
		assertTrue(page(a), page(a).contains("第150段"));

		String before = page(a);
		shadowOf(a).clickMenuItem(R.id.size);
		// Item 8 is "30"; peiZhi recuts the pages and keeps point, so the old first line stays on
		// screen while fewer lines fit.
		shadowOf(dialog()).clickOnItem(8);
		assertEquals("30", a.getSharedPreferences("PeiZhi_WenJian", 0).getString("字体大小", ""));
		assertTrue(page(a).contains(before.substring(0, before.indexOf('\n'))));
		assertTrue(page(a).split("\n").length < before.split("\n").length);

		shadowOf(a).clickMenuItem(R.id.delshuqian);
		// Row 0 is the one bookmark saved above, so the table ends up empty.
		shadowOf(dialog()).clickOnItem(0);
		DatabaseHelper db = new DatabaseHelper(a, "shuqian");
		Cursor c = db.getReadableDatabase().rawQuery("select * from shuqian", null);
		assertEquals(0, c.getCount());
		c.close();
		db.close();
	}
}
