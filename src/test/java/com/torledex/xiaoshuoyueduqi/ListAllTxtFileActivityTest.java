/*
 * Points external storage at a temporary folder and checks the activity that lists the card's .txt
 * files. The folder holds two books in nested folders, one with an upper-case extension, and a
 * picture that must not appear. Names arrive from a background scan, so names() sleeps and idles
 * the main looper until enough rows are present, then sorts them so scan order does not matter.
 * One test opens a tapped book; the other checks that keyword searches narrow the list and that a
 * blank keyword restores it.
 */
package com.torledex.xiaoshuoyueduqi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAllTxtFileActivityTest {
	@Rule
	public TemporaryFolder card = new TemporaryFolder();

	@Before
	public void books() throws Exception {
		// 三国.txt sits one level down and 笑傲江湖.TXT two levels down.
		card.newFolder("小说", "武侠");
		card.newFile("小说/三国.txt");
		card.newFile("小说/武侠/笑傲江湖.TXT");
		card.newFile("小说/封面.jpg");
		ShadowEnvironment.setExternalStorageDirectory(card.getRoot().toPath());
	}

	/** Idles the main looper until the scan thread has posted n names, and gives them sorted. */
	private static List<String> names(ListView list, int n) throws Exception {
		// At most 100 rounds of 20 ms, about two seconds, before the rows are read as they stand.
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getCount() < n); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add((String) list.getItemAtPosition(i));
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void listsEveryTxtOnTheCardAndOpensTheTappedOne() throws Exception {
		ListAllTxtFileActivity a = Robolectric.buildActivity(ListAllTxtFileActivity.class).setup().get();
		ListView list = a.findViewById(R.id.list);
		assertEquals("[三国.txt, 笑傲江湖.TXT]", names(list, 2).toString());
		// Row order from the scan is not fixed, so the row of 三国.txt is looked up before the tap.
		int pos = "三国.txt".equals(list.getItemAtPosition(0)) ? 0 : 1;
		list.performItemClick(null, pos, pos);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(New_txtreader_fanyueActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(card.getRoot() + "/小说/三国.txt", intent.getStringExtra("fileName"));
	}

	@Test
	public void searchFiltersByKeywordAndABlankKeywordListsAllAgain() throws Exception {
		ListAllTxtFileActivity a = Robolectric.buildActivity(ListAllTxtFileActivity.class).setup().get();
		ListView list = a.findViewById(R.id.list);
		names(list, 2);
		// " " is a blank keyword, expected to bring both books back.
		for (String keyword : new String[] { "江湖", " " }) {
			// Each search is confirmed while an earlier one, for 三国, is still scanning.
			shadowOf(a).clickMenuItem(R.id.search);
			// Just after the first click, the latest dialog is the one that will search for 三国.
			AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(a).clickMenuItem(R.id.search);
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) earlier.findViewById(R.id.search_txt_name)).setText("三国");
			// The 三国 search is confirmed first and the real keyword right after, so the test
			// expects the later search to decide the list.
			earlier.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			((EditText) dlg.findViewById(R.id.search_txt_name)).setText(keyword);
			dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Without this wait, names() could return at the first one-row list, and a 三国 result
			// also has one row, so a late earlier result could not be told apart.
			Thread.sleep(300);
			assertEquals(keyword.equals(" ") ? "[三国.txt, 笑傲江湖.TXT]" : "[笑傲江湖.TXT]",
					names(list, keyword.equals(" ") ? 2 : 1).toString());
		}
	}
}
