/*
 * Runs the ViewFile reader activity under Robolectric against a GBK book written into a temporary
 * folder. open builds the book, starts the activity with its path, and waits until the loading
 * dialog closes; it also fills text, scroll and tv for the tests. Bookmarks are read back from the
 * AllTxtList preferences as a fraction of the text view's measured height. A scroll of 600 on a
 * view 6000 high is stored as 0.1.
 */
package com.torledex.xiaoshuoyueduqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ViewFileTest {
	/**
	 * Gives each test a fresh folder; the book is written here and its full path goes to the
	 * activity.
	 */
	@Rule
	public TemporaryFolder card = new TemporaryFolder();
	private String text;
	private ScrollView scroll;
	private TextView tv;

	/** Opens a GBK book of 300 lines and waits until the loader has shown it. */
	private ActivityController<ViewFile> open() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 300; i++) {
			sb.append("第").append(i).append("行，天下大势，分久必合。\n");
		}
		text = sb.toString();
		File book = card.newFile("book.txt");
		Files.write(book.toPath(), text.getBytes("GBK"));
		ActivityController<ViewFile> c = Robolectric.buildActivity(ViewFile.class,
				new Intent().putExtra("fileName", book.getPath())).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Polls up to 100 times at 50 ms, about five seconds, idling the main looper each pass so
		// the loader's posted result can close the dialog. If it never closes, the loop just ends
		// and the asserts fail later.
		for (int i = 0; i < 100 && loading.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		scroll = c.get().findViewById(R.id.myscorllview);
		tv = c.get().findViewById(R.id.view_contents);
		return c;
	}

	/**
	 * Idles first so that a dialog shown by posted work exists before the latest one is fetched.
	 */
	private static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Opens the jump dialog, types the percentage and confirms.
	 */
	private void jump(ViewFile a, String percent) {
		shadowOf(a).clickMenuItem(R.id.TiaoZhuan);
		AlertDialog dlg = dialog();
		((EditText) dlg.findViewById(R.id.username_edit)).setText(percent);
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Bookmarks are keyed by bare file name, not path; -1 means none was saved.
	 */
	private float bookmark(ViewFile a) {
		return a.getSharedPreferences("AllTxtList", 0).getFloat("book.txt", -1);
	}

	@Test
	public void loadsTheBookInItsEncodingReturnsToItsBookmarkAndRecordsIt() throws Exception {
		// Seeds a half-way bookmark before the activity starts, so open must restore it.
		RuntimeEnvironment.getApplication().getSharedPreferences("AllTxtList", 0).edit().putFloat("book.txt", 0.5f).commit();
		ViewFile a = open().get();
		assertEquals(text, tv.getText().toString());
		assertEquals(tv.getMeasuredHeight() / 2, scroll.getScrollY(), 2);
		assertEquals(card.getRoot() + "/book.txt",
				a.getSharedPreferences("BookContents", 0).getString("route1", ""));
	}

	@Test
	public void menuSavesAndReadsTheBookmarkJumpsAndAppliesSettings() throws Exception {
		ActivityController<ViewFile> c = open();
		ViewFile a = c.get();
		scroll.scrollTo(0, 600);
		shadowOf(a).clickMenuItem(R.id.BaoCun);
		assertEquals(600f / tv.getMeasuredHeight(), bookmark(a), 1e-6);
		assertEquals(a.getString(R.string.baoCunSuccess),
				shadowOf(dialog()).getMessage().toString());

		// Both a non-number and 100 are rejected and leave the scroll at 600. Toasts are reset
		// each time so the checked toast is this case's own.
		for (String wrong : new String[] { "abc", "100" }) {
			ShadowToast.reset();
			jump(a, wrong);
			assertEquals("请输入0~100之间的跳转数", ShadowToast.getTextOfLatestToast());
			assertEquals(600, scroll.getScrollY());
		}
		jump(a, "25");
		// 25 lands on a quarter of the height; DuRu then returns to the saved 600.
		assertEquals(tv.getMeasuredHeight() / 4, scroll.getScrollY(), 2);
		shadowOf(a).clickMenuItem(R.id.DuRu);
		assertEquals(600, scroll.getScrollY(), 2);

		shadowOf(a).clickMenuItem(R.id.background);
		// Picks the first entry of the settings list, then the fourth of the list it opens; the
		// text size must then be 20 sp.
		shadowOf(dialog()).clickOnItem(0);
		shadowOf(dialog()).clickOnItem(3);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				a.getResources().getDisplayMetrics()), tv.getTextSize(), 0.01);
		// Storing 14 and then cycling pause and resume shows the settings are reread on resume.
		a.getSharedPreferences("PeiZhi_WenJian", 0).edit().putString("字体大小", "14").commit();
		c.pause().resume();
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				a.getResources().getDisplayMetrics()), tv.getTextSize(), 0.01);
	}

	@Test
	public void backAsksToSaveTheBookmarkThenEndsTheApp() throws Exception {
		ViewFile a = open().get();
		scroll.scrollTo(0, 300);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dlg = dialog();
		assertEquals("需要保存书签吗?", shadowOf(dlg).getMessage().toString());
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300f / tv.getMeasuredHeight(), bookmark(a), 1e-6);
		// Confirming kills the app's own process rather than only finishing the activity.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
