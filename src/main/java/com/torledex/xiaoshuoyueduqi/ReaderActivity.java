/*
 * The main screen of the reader. It lists up to five recently read books, whose full paths are
 * stored in the BookContents preferences under route1 to route5, and shows only their file names.
 * Tapping a row opens that book in one of two reader activities, chosen by a stored mode. onCreate
 * wires the buttons, the list, and the click and context-menu listeners. reloadRecentBooks
 * rebuilds two parallel lists from the slots and is run again on resume and after a record is
 * deleted. The options menu opens either a bookmark-delete dialog over the shuqian table or a mode
 * picker whose choice the item click reads. Counters kept in separate preference files decide when
 * a hint toast and an exit dialog appear.
 */
package com.torledex.xiaoshuoyueduqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.torledex.atzfm.MediaManager;
import com.torledex.atzkz.KAM;
import com.torledex.atzps.PAManager;

import java.util.ArrayList;
import java.util.List;

public class ReaderActivity extends Activity {
	protected static final int Menu_Item1 = 0;
	/**
	 * Extras key under which the tapped book's full path is passed to the reader activity.
	 */
	private String fileNameKey="fileName";
	
	/**
	 * list1 holds the file names shown in the list and list2 the full paths at the same indexes,
	 * so a row position picks its path from list2.
	 */
	private List<String> list1, list2;//两个链接，用于显示主界面的阅读记录
	private ArrayAdapter<String> adapter;//绑定
	private ListView listView;//listView
	private Bundle bundle;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Button fileOpenBtn = findViewById(R.id.openFIleBtn);
        Button fileTxtBtn = findViewById(R.id.openTxtBtn);
        
        fileOpenBtn.setOnClickListener(new OpenFileAction());
        fileTxtBtn.setOnClickListener(new OpenTxtAction());
        
      //取至Widget,取至ListView
		list1 = new ArrayList<String>();
		list2 =new ArrayList<String>();
		listView = findViewById(R.id.list);
		listView.setCacheColorHint(Color.TRANSPARENT);//避免List拖动时背景变黑
		reloadRecentBooks();


		MediaManager.startAd(this, 4,"YOUR_COO_ID",
				"YOUR_CHANNEL_ID",false);
		// Launch counter in isfirst_2: the hint toast shows while the counter is not 8, and each
		// showing adds one, so it appears on the first eight launches (0 through 7) and never once
		// the value reaches 8.
		SharedPreferences sp_one_first=getSharedPreferences("isfirst_2", MODE_PRIVATE);           
	    
        //取得相应的值，如果没有该值，说明还未写入，用0作为默认值
        int ffirst =sp_one_first.getInt("isfirst_2", 0);
      
        if(ffirst!=8){
        	ffirst++;
        	SharedPreferences.Editor myEditor=sp_one_first.edit();
        	myEditor.putInt("isfirst_2", ffirst);
        	myEditor.commit(); 
        	   Toast.makeText(ReaderActivity.this, "按菜单键可以选择阅读模式哦！", Toast.LENGTH_LONG).show();
        }
		// The number flag in preferences file one is 0 until the first launch writes 1, so the KAM
		// calls run only from the second launch on, and any exception they throw is caught and
		// printed.
		final SharedPreferences sp_one=getSharedPreferences("one", MODE_PRIVATE);           
	    
        //取得相应的值，如果没有该值，说明还未写入，用0作为默认值
        int i =sp_one.getInt("number", 0);
      
        if(i ==1){
            try {
				KAM.getInstance().setCooId(ReaderActivity.this, "YOUR_COO_ID");
				KAM.getInstance().showKuguoSprite(ReaderActivity.this, 0);
				KAM.getInstance().setChannelId(ReaderActivity.this, "YOUR_CHANNEL_ID");
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
			} catch (Exception e) {
				System.out.print("酷仔出错了");
			}

		}else{

			SharedPreferences.Editor myEditor=sp_one.edit();
        	myEditor.putInt("number", 1);
        	myEditor.commit(); 
		}
		listView.setOnCreateContextMenuListener(MenuLis);
		listView.setOnItemClickListener(
		        new android.widget.AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						            {
						              
						            	// The stored mode comes from moshi: 0, which is also the
						            	// default when unset, opens New_txtreader_fanyueActivity,
						            	// and any other value opens ViewFile; arg2 is the row
						            	// position and indexes list2.
						            	final SharedPreferences fangshi=getSharedPreferences("morendakaifangshi", MODE_PRIVATE);    
						  	    	int i=fangshi.getInt("fangshi", 0);
						  	    	if(i==0){
						  			
						  	      Intent intent = new Intent(ReaderActivity.this, New_txtreader_fanyueActivity.class); 
						  			 bundle = new Bundle();                            
					  	          bundle.putString(fileNameKey, list2.get(arg2));           
					  	          // An empty path returns before any activity is started.
					  	          if(list2.get(arg2).equals(""))return;
					  	          intent.putExtras(bundle);
					  	          ReaderActivity.this.startActivityForResult(intent, 0);
					  			 
						  			}else{
						  		      Intent intent = new Intent(ReaderActivity.this, ViewFile.class); 
						  			  bundle = new Bundle();                            
						  	          bundle.putString(fileNameKey, list2.get(arg2));           
						  	          if(list2.get(arg2).equals(""))return;
						  	          intent.putExtras(bundle);
						  	          ReaderActivity.this.startActivityForResult(intent, 0);
						  			}
					  	          }
						        }
						   });
			    
	
    }
	//创建上下文菜单响应事件
	View.OnCreateContextMenuListener MenuLis= new View.OnCreateContextMenuListener(){
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			// This is the only entry, and onContextItemSelected acts on any selection without
			// checking the id.
			menu.add(0, Menu_Item1, 0, "删除记录");
		}
	};
	
	
	//响应上下文菜单中某项时候的响应事件
	public boolean onContextItemSelected(MenuItem item) {
		// The row position equals the slot index because reloadRecentBooks lists a leading run of
		// filled slots and the compaction below keeps them contiguous from route1; position 0
		// clears route1, position 4 clears route5, and larger positions clear nothing.
		AdapterView.AdapterContextMenuInfo menuInfo= (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
			SharedPreferences preferences=getSharedPreferences("BookContents", MODE_PRIVATE);
			SharedPreferences.Editor myEditor=preferences.edit();
			if(menuInfo.position==0){
				myEditor.putString("route1", "");
			} else if(menuInfo.position==1) {
				myEditor.putString("route2", "");
			} else if(menuInfo.position==2){
				myEditor.putString("route3", "");
			} else if(menuInfo.position==3){
				myEditor.putString("route4", "");
			} else if(menuInfo.position==4){
				myEditor.putString("route5", "");
			}
			myEditor.commit();
			
			//前移算法
			String temp1=preferences.getString("route1", "");
			String temp2=preferences.getString("route2", "");
			String temp3=preferences.getString("route3", "");
			String temp4=preferences.getString("route4", "");
			String temp5=preferences.getString("route5", "");
			//全部清空
			for(int l=0; l<5; l++)
			{
				myEditor.putString("route"+(l+1), "");
			}
			myEditor.commit();
			myEditor=preferences.edit();//myEditor刷新
			int k=0;
			if(!temp1.equals("")) {
				myEditor.putString("route"+(k+1), temp1);k++;
			}
			if(!temp2.equals("")) {
				myEditor.putString("route"+(k+1), temp2);k++;
			}
			if(!temp3.equals("")) {
				myEditor.putString("route"+(k+1), temp3);k++;
			}
			if(!temp4.equals("")) {
				myEditor.putString("route"+(k+1), temp4);k++;
			}
			if(!temp5.equals("")) {
				myEditor.putString("route"+(k+1), temp5);k++;
			}
			myEditor.commit();
			reloadRecentBooks();
		
		Toast.makeText(ReaderActivity.this, String.valueOf(menuInfo.position), Toast.LENGTH_LONG).show();
		return super.onContextItemSelected(item);
	}


	/**
	 * Opens ListAllFileActivity for a result with request code 0, the same code every launch in
	 * this activity uses.
	 */
	class OpenFileAction implements View.OnClickListener{

		public void onClick(View arg0) {
			Intent intentMain = new Intent(ReaderActivity.this, ListAllFileActivity.class);
		    startActivityForResult(intentMain, 0);	
		}
		
	}
	
	/**
	 * Same as OpenFileAction but starts ListAllTxtFileActivity.
	 */
	class OpenTxtAction implements View.OnClickListener{

		public void onClick(View arg0) {
			Intent intentMain = new Intent(ReaderActivity.this, ListAllTxtFileActivity.class);
		    startActivityForResult(intentMain, 0);	
		}
		
	}


	//--创建菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}


	//----当菜单项被点击的时候调用
	public boolean onOptionsItemSelected(MenuItem item){
		// Both known ids open their dialog and still fall through to the superclass result.
		switch(item.getItemId()){
 
		case R.id.GuanLiShuQian:
			bookShuQian();
			break;
		case R.id.yueDuMoShi:
			moshi();
			break;


		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}



	//适配Data 中所数据到listView中
		private void updateListView() {
			// This only rebinds the adapter to list1 and is separate from reloadRecentBooks, which
			// reloads the data.
			adapter = new ArrayAdapter<String>(
					this, 
					android.R.layout.simple_list_item_1,list1);
			listView.setAdapter(adapter);
		}
	//去除路径
			public String QuLuJi(String WenJianMing)
	{
		// Each '/' met during the scan cuts the string after it, and the scan starts over on what
		// is left. For example, "/storage/emulated/0/book.txt" becomes "book.txt".
		for(int i=0;i<WenJianMing.length();i++){
			// Setting i to -1 lets the loop increment restart the scan at 0; the result is the
			// text after the last '/', so a path ending in '/' yields an empty name.
			if(WenJianMing.charAt(i)=='/'){WenJianMing=WenJianMing.substring(i+1);i=-1;}
		}
		return WenJianMing;
	}
	/**
	 * Fills list1 and list2 with the leading run of filled slots (route1 alone, 1 to 2, 1 to 3, 1
	 * to 4 or 1 to 5), stopping at the first empty slot; when route1 is empty the lists stay
	 * empty.
	 */
	private void reloadRecentBooks() {
		//清空listview
		listView.removeAllViewsInLayout();
		list1.removeAll(list1);
		list2.removeAll(list2);
		updateListView();
		//从数据中取数据，显示出来
		SharedPreferences preferences=getSharedPreferences("BookContents", MODE_PRIVATE);
		String temp1=preferences.getString("route1", "");
		String temp2=preferences.getString("route2", "");
		String temp3=preferences.getString("route3", "");
		String temp4=preferences.getString("route4", "");
		String temp5=preferences.getString("route5", "");
		if(temp1.length()>0)
		{
			if(temp2.length()>0)
			{
				if(temp3.length()>0)
				{
					if(temp4.length()>0)
					{
						list1.add(QuLuJi(temp1));
						list2.add(temp1);
						list1.add(QuLuJi(temp2));
						list2.add(temp2);
						list1.add(QuLuJi(temp3));
						list2.add(temp3);
						list1.add(QuLuJi(temp4));
						list2.add(temp4);
						if(temp5.length()>0)
						{
							list1.add(QuLuJi(temp5));
							list2.add(temp5);
						}
					}
					else
					{
						list1.add(QuLuJi(temp1));
						list2.add(temp1);
						list1.add(QuLuJi(temp2));
						list2.add(temp2);
						list1.add(QuLuJi(temp3));
						list2.add(temp3);
					}
				}
				else
				{
					list1.add(QuLuJi(temp1));
					list2.add(temp1);
					list1.add(QuLuJi(temp2));
					list2.add(temp2);
				}
			}
			else
			{
				list1.add(QuLuJi(temp1));
				list2.add(temp1);
			}
		}
		else
			if(QuLuJi(temp1).length()>0)
			{
				list1.add(QuLuJi(temp1));
				list2.add(temp1);
			}
		updateListView();
	}
			


	@Override        
	protected void onResume() {
		// Reloading here refreshes the list each time the activity comes back to the front,
		// including after an activity started from it finishes.
		reloadRecentBooks();
		super.onResume();
	}
	
	
	/**
	 * 书签管理
	 */
	private void bookShuQian(){

		
   	    // The shuqian rows are copied into two parallel arrays, names into str_del and points into
   	    // point, and the cursor and helper are closed before the dialog is built; moveToNext runs
   	    // once per row because the cursor starts before the first row.
   	    DatabaseHelper dbHelper_chaZhao = new DatabaseHelper(this,"shuqian");
	    Cursor cursor_chaZhao = dbHelper_chaZhao.getReadableDatabase().rawQuery( "select * from shuqian  ", null );
	    final String[] str_del = new String[cursor_chaZhao.getCount()];
	    final String[] point = new String[cursor_chaZhao.getCount()];
	    for(int i=0;i<cursor_chaZhao.getCount();i++){
	    	
	    	cursor_chaZhao.moveToNext();
	    	str_del[i]=cursor_chaZhao.getString(cursor_chaZhao.getColumnIndex("shuqian_name"));
	    	point[i]=cursor_chaZhao.getString(cursor_chaZhao.getColumnIndex("point"));
	    }
	    cursor_chaZhao.close();
	    dbHelper_chaZhao.close();
	   
	   
	  AlertDialog dlgMain_del = new AlertDialog.Builder(this)   
      .setTitle("请选择要删除的书签")
      .setItems(str_del, new DialogInterface.OnClickListener() { 
           public void onClick(DialogInterface dialog, int which) {
        	   // Deletes the tapped bookmark, found by the name and point read above.
        	   dbHelper_chaZhao.getWritableDatabase().delete("shuqian", "shuqian_name=? and point=?", new String[] { str_del[which], point[which] });
        	   dbHelper_chaZhao.close();

      }})
      .setNegativeButton("取消", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton) {
           
           }
      })
      .create();         
      dlgMain_del.show(); 

}
	
	private void moshi(){
        // The tapped index is stored as fangshi: 0 for the page-turn mode and 1 for the drag mode,
        // which the list's item click maps to New_txtreader_fanyueActivity and ViewFile.
        String[] str_del = {"翻页模式（推荐）","拖拉模式（适合小文本阅读）"};
		AlertDialog dlgMain_del = new AlertDialog.Builder(this)   
	      .setTitle("请选择默认阅读模式")
	      .setItems(str_del, new DialogInterface.OnClickListener() { 
	           public void onClick(DialogInterface dialog, int which) {
	        	   final SharedPreferences fangshi=getSharedPreferences("morendakaifangshi", MODE_PRIVATE);           
	               SharedPreferences.Editor editor = fangshi.edit();
	               editor.putInt("fangshi", which);
	               editor.commit();
	               

	     }})
	      .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int whichButton) {
	           
	           }
	      })
	      .create();         
	      dlgMain_del.show(); 
	}
	protected void onStop() {
		System.out.println("成入了 ");
    PAManager pm = PAManager.getInstance(this);
    /**
    * cooId之前没有设置,则必须在调用
    * receiveMessage之前设置平台的cooId和channelId
    * 只设置一次即可,调用pm.setCooId(id)和
    * pm.setChannelId(id)
    */
    pm.setCooId(this, "YOUR_COO_ID");// 设置平台cooId
    pm.setChannelId(this, "YOUR_CHANNEL_ID");// 设置平台channelId
    pm.receiveMessage(this, true);
    super.onStop();
}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back press counter in isfirst_exit: each of the first four presses adds one and finishes
		// the activity; once the counter is 4, each back press shows the exit dialog instead and
		// the counter stays at 4.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences sp_one_first=getSharedPreferences("isfirst_exit", MODE_PRIVATE);           
		    
	        //取得相应的值，如果没有该值，说明还未写入，用0作为默认值
	        int ffirst =sp_one_first.getInt("isfirst_exit", 0);
	      
	        if(ffirst==4){
	      	  
	          	MediaManager.showExitDialog(this, 4,"YOUR_COO_ID", 
		   			        "YOUR_CHANNEL_ID");
	        }else{
	        	ffirst++;
	        	SharedPreferences.Editor myEditor=sp_one_first.edit();
	        	myEditor.putInt("isfirst_exit", ffirst);
	        	myEditor.commit(); 
	        	this.finish();
	        }
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			return false;
		}
		return true;
	}


}
