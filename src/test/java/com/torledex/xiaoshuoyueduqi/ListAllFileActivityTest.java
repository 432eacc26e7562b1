/*
 * Points external storage at a temporary folder and drives the file browser under Robolectric by
 * tapping rows and reading back the names the adapter holds. The walk goes down two folders,
 * climbs back to the card's root and opens a book, with fangshi stored as 1 so the started intent
 * should name ViewFile.
 */
package com.torledex.xiaoshuoyueduqi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAllFileActivityTest {
	@Rule
	public TemporaryFolder card = new TemporaryFolder();

	/**
	 * Collects the adapter's strings in row order: sorted names, with folders ending in "/".
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add((String) list.getItemAtPosition(i));
		}
		return names;
	}

	private static void tap(ListView list, int position) {
		// A null view is enough here because the click listener reads only the position.
		list.performItemClick(null, position, position);
	}

	@Test
	public void browsesIntoFoldersBackUpAndOpensABookInTheChosenMode() throws Exception {
		card.newFolder("小说", "武侠");
		card.newFile("小说/武侠/笑傲江湖.txt");
		card.newFile("小说/封面.jpg");
		card.newFile("说明.txt");
		ShadowEnvironment.setExternalStorageDirectory(card.getRoot().toPath());
		// Any nonzero fangshi makes the browser open ViewFile rather than the paged reader.
		RuntimeEnvironment.getApplication().getSharedPreferences("morendakaifangshi", 0).edit()
				.putInt("fangshi", 1).commit();
		ListAllFileActivity a = Robolectric.buildActivity(ListAllFileActivity.class).setup().get();
		ListView list = (ListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// 封面.jpg is absent because only folders and .txt names are listed, and the root gets no
		// "上一级" row.
		assertEquals("[小说/, 说明.txt]", names(list).toString());
		tap(list, 0);
		assertEquals("[上一级, 武侠/]", names(list).toString());
		tap(list, 1);
		assertEquals("[上一级, 笑傲江湖.txt]", names(list).toString());
		// The two taps on row 0 climb from 武侠 to 小说 and then to the root.
		tap(list, 0);
		tap(list, 0);
		assertEquals("[小说/, 说明.txt]", names(list).toString());
		tap(list, 1);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewFile.class.getName(), intent.getComponent().getClassName());
		// The extra is the file's full path, as File.toString gives it.
		assertEquals(card.getRoot() + "/说明.txt", intent.getStringExtra("fileName"));
	}
}
