package com.torledex.xiaoshuoyueduqi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the memory card one folder at a time, starting at external storage. Tapping a folder
 * shows its contents, "上一级" goes back up (never above the card), and tapping a .txt file opens it
 * in the reader chosen in settings.
 */
public class ListAllFileActivity extends Activity
{
	private ArrayAdapter<String> adapter;
	private ListView listView;
	/**
	 * list1 holds display names and list2 the files. Both always grow together, so one position
	 * points to the same file in each.
	 */
	private List<String> list1;
	private List<File> list2;
	private File root;
	private String fileNameKey="fileName";
	private Bundle bundle;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView=new ListView(this);
		setContentView(listView);
		list1=new ArrayList<String>();
		list2=new ArrayList<File>();
		root=Environment.getExternalStorageDirectory();
		showFolder(root);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		//监听每个列表框的点击事件
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				File f=list2.get(position);
				if(f.isDirectory())
				{
					showFolder(f);
					return;
				}
				SharedPreferences sp=getSharedPreferences("morendakaifangshi", MODE_PRIVATE);
				// A value of 0, or no stored value, opens the paged reader. Any other value opens
				// ViewFile.
				int mode=sp.getInt("fangshi", 0);//得到默认打开方式
				Intent intent=new Intent(ListAllFileActivity.this,
						mode==0?New_txtreader_fanyueActivity.class:ViewFile.class);
				bundle=new Bundle();
				bundle.putString(fileNameKey, f.toString());
				//将文件的路径打包
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				//启动阅读页面
			}
		});
	}

	/**
	 * Lists the folders and .txt files of one folder by name, folders marked with a trailing '/'.
	 * Below the card the first entry leads to the parent folder.
	 */
	private void showFolder(File folder) {
		list1.clear();
		list2.clear();
		if(!folder.equals(root))
		{
			list1.add("上一级");
			list2.add(folder.getParentFile());
		}
		File[] files=folder.listFiles();
		if(files!=null)
		{
			Arrays.sort(files);
			for(File f : files)
			{
				if(f.isDirectory())
				{
					list1.add(f.getName()+"/");
					list2.add(f);
				}
				else if(f.getName().endsWith(".txt")||f.getName().endsWith(".TXT"))
				{
					list1.add(f.getName());
					list2.add(f);
				}
			}
		}
		setTitle(folder.toString());
		adapter=new ArrayAdapter<String>(ListAllFileActivity.this,
				android.R.layout.simple_list_item_1, list1);
		listView.setAdapter(adapter);
	}
}
