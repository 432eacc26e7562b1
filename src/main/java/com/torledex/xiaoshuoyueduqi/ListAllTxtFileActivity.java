/*
 * Finds .txt files by walking external storage recursively on a background thread, and shows their
 * names in a list. Each match is posted through handler to the main thread, which appends the name
 * to list1 and the full path to list2 at the same index, then rebuilds the adapter. Tapping a row
 * passes that row's path from list2 to one of two reader activities, chosen by a stored
 * preference. The search menu sets keyWord and isSearch, clears both lists and starts a new scan.
 * scanThread marks the current scan, so earlier scans stop and their messages are dropped.
 */
package com.torledex.xiaoshuoyueduqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torledex.atzfm.MediaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListAllTxtFileActivity extends Activity 
{
	private ArrayAdapter<String> adapter;
	private ListView listView;
	/**
	 * File names shown in the list; list2 holds each file's full path at the same index, so a row
	 * position selects its path.
	 */
	private List<String> list1;
	private List<String> list2;
	private File file;
	private Handler handler;
	private Handler handler_Info;
	private String fileNameKey="fileName";
	private Bundle bundle;
	private String keyWord="";
	private ProgressBar bar=null;
	private boolean isSearch=false;
	/** The latest scan thread. Files from any earlier scan are no longer shown. */
	private volatile Thread scanThread;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alltxt);
		bar=findViewById(R.id.bar1);
		//定义进度条
		bar.setVisibility(View.VISIBLE);
		//显示进度条
		
		SharedPreferences sp_one=getSharedPreferences("fmAllTxt", MODE_PRIVATE);
		// The stored count is 0 on first launch and is then set to 1, so the ad starts only from
		// the second launch on.
		int count=sp_one.getInt("count2", 0);
		//读取运行次数
		if(count==1)
		//如果运行次数为1
		{
			MediaManager.startAd(ListAllTxtFileActivity.this, 4, "YOUR_APP_ID", "anzhi_820", false);
			//显示广告
		}
		else
		//如果运行次数不为1
		{
			SharedPreferences.Editor myEditor=sp_one.edit();
			//获得编辑器
			myEditor.putInt("count2", 1);
			//运行次数设置为1
			myEditor.commit();
			//提交
		}

		
		file= Environment.getExternalStorageDirectory();
		System.out.println(file);
		list1=new ArrayList<String>();
		list2=new ArrayList<String>();
		listView=findViewById(R.id.list);
		handler_Info=new Handler()
		//这是一个handelr信息处理类
		{
			@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				// arg1 is set to 4 only when a scan thread is interrupted during its initial
				// sleep.
				if(msg.arg1==4)
				//如果消息参数1等于4
				{
				     Toast.makeText(ListAllTxtFileActivity.this, "请插入内存卡！", Toast.LENGTH_LONG).show();	
				     //显示消息
				}	
			}	
		};
		
		
		// Runs on the main thread, so the list is changed here rather than in the scan thread.
		// Each message from the latest scan adds exactly one file.
		handler=new Handler()
		//这是一个handelr信息处理类
		{

			@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				// Messages from a scan that has been replaced by a newer search are ignored here,
				// so a cleared list receives only the new scan's results.
				if(msg.obj!=scanThread)
				{
					return;
				}
				Bundle b=msg.getData();
				//获得消息中的数据
			
				list1.add(b.getString("one"));
				//得到消息中的one添加到链表1中
				list2.add(b.getString("two"));
				//得到消息中的two添加到链表2中
				updateListView();
				//更新
				bar.setVisibility(View.GONE);
				// The progress bar and this text view are hidden only here, so both stay visible
				// if a scan finds no matching file.
				TextView tv=findViewById(R.id.view_content1);
				tv.setVisibility(View.GONE);
				//隐藏	txt文件字样			
			}	
		};
		
		Thread t=new Thread(new Runnable()
		//创建一个线程
		{
			public void run() 
			{
				try {
					// The catch below is reachable only through this sleep, because
					// getFileFromSDCard throws no checked exception.
					Thread.sleep(100);
					getFileFromSDCard(file);
					//获得每个文件的名字类型
				} catch (InterruptedException e) 
				{
					Message msg=handler_Info.obtainMessage();
					//创建一个消息对象
					msg.arg1=4;
					//将arg1值设置为4
					msg.sendToTarget();
					System.out.println("1111111");
				}
				
			}
			
		});
		// scanThread is set before start() so the thread's first check in getFileFromSDCard sees
		// itself as current; assigning it afterwards could make the scan return at once.
		scanThread=t;
		t.start();
		//线程开始
	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		//监听每个列表框的点击事件
		{

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) 
			{
		
				SharedPreferences sp=getSharedPreferences("morendakaifangshi", MODE_PRIVATE);
				// A missing value reads as 0 and opens New_txtreader_fanyueActivity; any other
				// value opens ViewFile. Both receive the path under fileNameKey.
				int mode=sp.getInt("fangshi", 0);//得到默认打开方式
				if(mode==0)
				{

					Intent intent=new Intent(ListAllTxtFileActivity.this,New_txtreader_fanyueActivity.class);			
				    bundle=new Bundle();
					//创建一个bundle对象
					bundle.putString(fileNameKey, list2.get(position));
				    //将文件的路径打包
					intent.putExtras(bundle);
					//放入数据
					startActivityForResult(intent, 0);
					//启动阅读页面
				
				}	
				else
				{
				
				Intent intent=new Intent(ListAllTxtFileActivity.this,ViewFile.class);			
				bundle=new Bundle();
				//创建一个bundle对象
				bundle.putString(fileNameKey, list2.get(position));
				//将文件的路径打包
				intent.putExtras(bundle);
				//放入数据
				startActivityForResult(intent, 0);
				//启动阅读页面
				}
			}
			
		});

	}

	/**
	 * Walks the tree depth first and posts one message per matching file. Before each entry it
	 * returns if another thread has become scanThread, and every enclosing loop then returns at
	 * its own next check, so a superseded scan stops at any depth.
	 */
	private void getFileFromSDCard(File file) {
		if (file != null)
		{//判断文件是否为空
			File[] files = file.listFiles();
			// listFiles gives null for unreadable directories, which are skipped.
			if (files != null)
			{//如果传递的文件目录不为空，再判断文件目录里有没有文件。
				for (File f : files)
				{
					if (Thread.currentThread()!=scanThread)
					{
						return;
					}
					if (f.isDirectory())
					{
						getFileFromSDCard(f);
					}
					else if (f.isFile()&&f.getName().endsWith(".txt")||f.getName().endsWith(".TXT"))
					{
						// The match is case-sensitive: keyword "abc" matches "xabc.txt" but not
						// "ABC.txt". A non-match in search mode fails both branches and is
						// skipped.
						if(f.getName().indexOf(keyWord)>=0&&isSearch==true)
						{
							{ 
								// one and two are local, and each message carries them in a new
								// Bundle, tagged with the thread that found the file.
								String one=f.getName();
								//获得文件名字
								String two=f.toString();
								//获得文件路径
								Message msg=handler.obtainMessage();
								// Tags the message with its scan so the handler can drop results
								// from a replaced scan.
								msg.obj=Thread.currentThread();
								//创建一个消息对象
								Bundle b=new Bundle();
								//创建一个bundle
								b.putString("one", one);
								b.putString("two", two);
								//将文件名字和路径分别打包
								msg.setData(b);
								//设置消息的数据
								msg.sendToTarget();
								//消息发送
							}							
						}else
						if(isSearch==false)
						{
							{ 
								String one=f.getName();
								//获得文件名字
								String two=f.toString();
								//获得文件路径
								Message msg=handler.obtainMessage();
								msg.obj=Thread.currentThread();
								//创建一个消息对象
								Bundle b=new Bundle();
								//创建bundle对象
								b.putString("one", one);
								b.putString("two", two);
								//将文件名字和路径分别打包
								msg.setData(b);
								//设置消息的数据
								msg.sendToTarget();
								//消息发送
							}								
						}
					}		
				}
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_txt, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The search item opens the keyword dialog; every item still goes on to the superclass
		// handler.
		switch(item.getItemId())
		{
			case R.id.search:
				search_string();
			break;
			default:
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	private void search_string() {
		 final  View textEntryView = LayoutInflater.from(this).inflate(R.layout.alertdialog_txt, null);
		          //获得控件
		           AlertDialog dlg = new AlertDialog.Builder(this).setTitle("请输入文件关键字") //设置标题
		            .setView(textEntryView)
		           .setPositiveButton("确定", new DialogInterface.OnClickListener() 
		         //设置确定按钮的响应事件
		            {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					    
						EditText keywordEdit = textEntryView.findViewById(R.id.search_txt_name);
						//得到用户输入的文件名字
					    keyWord=keywordEdit.getText().toString();

					    // A blank keyword turns search off, so the next scan lists every .txt
					    // file. A non-blank keyword is kept untrimmed, so surrounding spaces must
					    // also appear in file names.
					    if(!keyWord.trim().equals(""))
					    {
					    	isSearch=true;
					    }
					    else
					    {
					    	isSearch=false;
					    	keyWord="";
					    }
						// The lists are cleared before the new scan starts; late messages from the
						// old scan are dropped once scanThread is replaced below.
						list1.clear();
						list2.clear();
						updateListView();
						//每次更新清空表
						
			    		Thread t=new Thread(new Runnable()
						{
							public void run() {
								try {
									Thread.sleep(100);
										getFileFromSDCard(file);
										//获得每个文件的名字类型
									} catch (InterruptedException e) {
										Message msg=handler_Info.obtainMessage();
										//创建一个消息对象
										msg.arg1=4;
										msg.sendToTarget();
										}	
								}
						});
						// Replacing scanThread makes any earlier scan return at its next entry
						// check.
						scanThread=t;
						t.start();
						//线程开始
				
				}

	            })
	            
	        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					//取消按钮不设置响应事件
					                }
	           })
	           
	            .create(); 
	           //创建对话框
	            dlg.show();
	


		
	}

	/**
	 * Builds a fresh adapter over list1 on each call, so every found file rebinds the whole list.
	 * It runs on the main thread, from the handler and from the dialog.
	 */
	private void updateListView() {
		adapter = new ArrayAdapter<String>(ListAllTxtFileActivity.this,
				android.R.layout.simple_list_item_1, list1);//将list1链表数据更新到adapter数组适配器中;
		listView.setAdapter(adapter);
		//更新
	}	
	

}
