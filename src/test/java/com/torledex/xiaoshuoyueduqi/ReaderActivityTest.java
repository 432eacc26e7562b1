/*
 * Drives the start screen under Robolectric: the recent-books list, the reading-mode and bookmark
 * menus, the two buttons, the back key and the launch hint. Recent books are seeded by writing
 * route1, route2 and onward into BookContents before each start. Where a row or button is used,
 * the result is read from the next started intent. The back-key and hint tests start the activity
 * repeatedly and expect its behaviour to change with the number of launches.
 */
package com.torledex.xiaoshuoyueduqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Routes are numbered from 1 and written before setup, since the list is expected to show them
	 * as soon as the activity is created.
	 */
	private static ReaderActivity start(String... routes) {
		SharedPreferences.Editor editor = prefs("BookContents").edit();
		for (int i = 0; i < routes.length; i++) {
			editor.putString("route" + (i + 1), routes[i]);
		}
		editor.commit();
		return Robolectric.buildActivity(ReaderActivity.class).setup().get();
	}

	private static ListView list(ReaderActivity a) {
		return a.findViewById(R.id.list);
	}

	/**
	 * A real row view is passed to the click. The result joins the short class name and the
	 * fileName extra into one string so each check fits on one line.
	 */
	private static String opened(ReaderActivity a, int position) {
		ListView list = list(a);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		android.content.Intent intent = shadowOf(a).getNextStartedActivity();
		return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("fileName");
	}

	private static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void recentBooksShowByNameAndOpenInTheChosenMode() {
		// Each row is expected to show only the file name of its stored path, in route order.
		ReaderActivity a = start("/storage/emulated/0/小说/三国.txt", "/sdcard/b.txt");
		assertEquals("三国.txt", list(a).getItemAtPosition(0));
		assertEquals("b.txt", list(a).getItemAtPosition(1));
		assertEquals(2, list(a).getCount());
		// With no fangshi stored, a row opens the paged reader, the same default the file browser
		// uses.
		assertEquals(".New_txtreader_fanyueActivity /sdcard/b.txt", opened(a, 1));

		shadowOf(a).clickMenuItem(R.id.yueDuMoShi);
		// Item 1 of the reading-mode dialog is expected to store fangshi 1, after which rows open
		// in ViewFile.
		shadowOf(dialog()).clickOnItem(1);
		assertEquals(1, prefs("morendakaifangshi").getInt("fangshi", 0));
		assertEquals(".ViewFile /storage/emulated/0/小说/三国.txt", opened(a, 0));
	}

	@Test
	public void deletingARecentBookMovesTheRestUp() {
		ReaderActivity a = start("/a.txt", "/b.txt", "/c.txt");
		// The menu info gives position 1, as a long press on the second row would, so route2 is
		// the one removed.
		a.onContextItemSelected(new RoboMenuItem(ReaderActivity.Menu_Item1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 1, 1);
			}
		});
		SharedPreferences p = prefs("BookContents");
		// route3 moves up to route2, route3 becomes empty, and the list shows c.txt second.
		assertEquals("/a.txt", p.getString("route1", ""));
		assertEquals("/c.txt", p.getString("route2", ""));
		assertEquals("", p.getString("route3", ""));
		assertEquals("c.txt", list(a).getItemAtPosition(1));
	}

	@Test
	public void bookmarkManagerDeletesTheTappedBookmark() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "shuqian");
		// Two bookmarks for /a.txt go straight into the table; row 0 of the manager is expected to
		// be 一, and tapping it should leave only 二.
		db.getWritableDatabase().execSQL("insert into shuqian (shuqian_name, point, path) values"
				+ " ('一', 10, '/a.txt'), ('二', 20, '/a.txt')");
		ReaderActivity a = start();
		shadowOf(a).clickMenuItem(R.id.GuanLiShuQian);
		shadowOf(dialog()).clickOnItem(0);
		Cursor c = db.getReadableDatabase().rawQuery("select shuqian_name from shuqian", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("二", c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void buttonsOpenTheFileBrowserAndTheTxtList() {
		ReaderActivity a = start();
		// The two buttons are expected to start the file browser and the .txt list respectively.
		a.findViewById(R.id.openFIleBtn).performClick();
		assertEquals(".ListAllFileActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
		a.findViewById(R.id.openTxtBtn).performClick();
		assertEquals(".ListAllTxtFileActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
	}

	@Test
	public void backFinishesFourTimesThenAsksBeforeLeaving() {
		// On the first four starts, back finishes at once. On the fifth it asks first and finishes
		// only after the positive button.
		for (int i = 0; i < 4; i++) {
			ReaderActivity a = start();
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(a.isFinishing());
		}
		ReaderActivity a = start();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void launchHintShowsOnTheFirstEightLaunchesOnly() {
		// ShadowToast.reset clears the record between starts, so each check sees only that start's
		// toast; the ninth start should show none.
		for (int i = 0; i < 8; i++) {
			start();
			assertEquals("按菜单键可以选择阅读模式哦！", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		start();
		assertNull(ShadowToast.getLatestToast());
	}
}
