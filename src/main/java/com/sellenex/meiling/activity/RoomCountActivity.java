/*
 * Builds and shows per-floor room-number lists for a building across three swipeable pages: a
 * parameter form, a free-text entry page and a result list. The title-bar right button drives the
 * work. When its label reads 生成 it builds rooms from the room count, floor count and start number
 * on page one; with any other label it parses the page-two text into floors. Both paths fill the
 * shared list field with one BuildingDateInformation per floor and show it through MyfloorAdapter
 * on page three, where each row holds a three-column grid of editable room cells. Page changes
 * slide the underline cursor and switch the button label, so the button's action depends on the
 * last page that set the label.
 */
package com.sellenex.meiling.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.meiling.R;
import com.sellenex.meiling.adapter.MyAdapter;
import com.sellenex.meiling.bean.BuildingDateInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 修改房间信息——批量生成
 */
public class RoomCountActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

	private RelativeLayout imgV_Str_publicannoucement_back;

	private ViewPager viewPager;

	//CheckBox数字字母混合或者单数混
	private CheckBox checkBox_number;
	private CheckBox checkBox_letter;
	private CheckBox checkBox_other;

	// 房间数,梯口数，每层起始房间号：
	EditText edt_roomcount, edt_floorcount, edt_startRoomnumber;

	/**
	 * Pages of the ViewPager in display order; index 0 to 2 matches currentItem and the three tab
	 * TextViews.
	 */
	private List<View> lists = new ArrayList<View>();
	// 每页的对象
	private MyAdapter myAdapter;
	private View view1, view2, view3;

	// 下划线
	private ImageView imageView;
	// 偏移量
	private int offSet;
	// 页卡对应文字
	private TextView textView1, textView2, textView3;
	private TextView tv_architectureal;
	private ImageView img_nofour;
	// 页卡下划线
	private Bitmap cursor;
	// 当前第几页
	private int currentItem;
	// 下划线移动
	private Matrix matrix = new Matrix();
	/**
	 * Width in pixels of the decoded cursor bitmap; together with offSet it fixes each tab's
	 * underline position.
	 */
	private int bmWidth;
	/**
	 * Reused across page changes; onPageSelected replaces it only when moving between two
	 * different pages.
	 */
	private Animation animation;

	private TextView tv_Str_public_iformation;

	/**
	 * 标题栏的第二个text，生成
	 */
	private TextView tv_right;

	// 各楼层的房间数据
	private List<BuildingDateInformation> list;

	// 当前楼层的房间号
	private List<String> listroomnumber;

	private ImageView img_public_pup;
	// 中间楼层
	ListView lv_floor;

	// 右边房间数据显示
	ListView lv_roomnumber;

	private MyfloorAdapter adapter;

	/**
	 * EditText of the most recently long-pressed grid cell, kept in a field so the dialog's edit
	 * handler can reach it later.
	 */
	EditText edittext;

	/**
	 * Edit/delete dialog of the latest long press; both of its button handlers dismiss it.
	 */
	private Dialog Adialog;

	/**
	 * When false, generation leaves out the room whose sequence number is exactly 4; when true,
	 * every number in the range is kept.
	 */
	private boolean isNofour = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roomcount);
		init();
	}

	/**
	 * Wires the tabs, inflates the three pages into lists before MyAdapter is built, and binds the
	 * form and result views that onClick later reads.
	 */
	private void init() {

		initheader();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）

		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setOnClickListener(this);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setOnClickListener(this);

		imageView = (ImageView) findViewById(R.id.cursor);

		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// 下划线的宽度为总宽度的三分之一
		params.width = width / 3;
		imageView.setLayoutParams(params);
		// Pages are inflated without a parent, so their child views are looked up on each page
		// view rather than on the activity layout.
		view1 = getLayoutInflater().inflate(R.layout.roomcount_left, null);
		view2 = getLayoutInflater().inflate(R.layout.roomcount_middle, null);
		view3 = getLayoutInflater().inflate(R.layout.roomcount_right, null);
		lists.add(view1);
		lists.add(view2);
		lists.add(view3);

		lv_roomnumber = (ListView) view3.findViewById(R.id.lv_roomnumber);
		edt_roomcount = (EditText) view1.findViewById(R.id.fangjianshu);
		edt_floorcount = (EditText) view1.findViewById(R.id.ceng);
		edt_startRoomnumber = (EditText) view1.findViewById(R.id.chushi);

		// Must run after imageView is found, because it applies the starting matrix to that view.
		initeCursor();
		myAdapter = new MyAdapter(lists);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(myAdapter);
		viewPager.setOnPageChangeListener(this);
		
		// Default form values are six rooms per floor and twelve floors; the start room number is
		// left empty and must be filled in before generating.
		edt_roomcount.setText("6");
		edt_floorcount.setText("12");
		

	}

	/**
	 * Centres the cursor bitmap within the first tab: with a 720-pixel screen and a 120-pixel
	 * bitmap, offSet = (720 - 360) / 6 = 60, leaving 60 pixels on each side of the bitmap in every
	 * 240-pixel tab slot.
	 */
	private void initeCursor() {
		cursor = BitmapFactory.decodeResource(getResources(),
				R.drawable.ml1x_33);
		bmWidth = cursor.getWidth();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		offSet = (dm.widthPixels - bmWidth * 3) / 6;
		matrix.setTranslate(offSet, 0);
		imageView.setImageMatrix(matrix);
		currentItem = 0;

	}

	/**
	 * 标题栏初始化
	 */
	private void initheader() {
		imgV_Str_publicannoucement_back = (RelativeLayout) findViewById(R.id.imgV_Str_publicannoucement_back);
		imgV_Str_publicannoucement_back.setOnClickListener(this);
		tv_Str_public_iformation = (TextView) findViewById(R.id.tv_Str_public_iformation);
		tv_Str_public_iformation.setText("房间数");
		img_public_pup = (ImageView) findViewById(R.id.img_public_pup);
		img_public_pup.setVisibility(View.GONE);
		tv_right = (TextView) findViewById(R.id.tv_right);
		 
		// The right button starts labelled 生成 to match page 0, so its first press generates from
		// the form.
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("生成");
		tv_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tab taps move the pager and, for the first two tabs, set the right-button label that
		// selects the action below; the third tab leaves the label as it was.
		switch (v.getId()) {
		case R.id.textView1:
			viewPager.setCurrentItem(0);
			tv_right.setText("生成");
			break;
		case R.id.textView2:
			viewPager.setCurrentItem(1);
			tv_right.setText("保存");
			break;
		case R.id.textView3:

			viewPager.setCurrentItem(2);
			break;
		case R.id.imgV_Str_publicannoucement_back:
			finish();
			break;
		case R.id.tv_right:

			// The label, not the current page, picks the branch: 生成 generates from the counts, and
			// any other label parses the page-two text.
			if (tv_right.getText().toString().equals("生成")) {

				// 获取房间数，梯口数，每层起始房间号
				String roomcount = edt_roomcount.getText().toString();
				String floorcount = edt_floorcount.getText().toString();
				String startRoomnumber = edt_startRoomnumber.getText()
						.toString();
				// Each empty field shows its own message, and break leaves the switch without
				// generating.
				if (roomcount.length() == 0) {
					Toast.makeText(this, "请输入房间数", Toast.LENGTH_SHORT).show();
					break;
				} else if (floorcount.length() == 0) {
					Toast.makeText(this, "请输入楼层数", Toast.LENGTH_SHORT).show();
					break;
				} else if (startRoomnumber.length() == 0) {
					Toast.makeText(this, "请输入初始房间号", Toast.LENGTH_SHORT).show();
					break;
				}
					
					// A fresh list replaces the previous result, so each generation discards
					// earlier deletions.
					list = new ArrayList<BuildingDateInformation>();
					
					// Floors are numbered from 1 up to the floor count, and i becomes the leading
					// part of every room number on that floor.
					for (int i = 1; i <= Integer.valueOf(floorcount); i++) {
						BuildingDateInformation floor = new BuildingDateInformation();
						// Reassigned for each floor, so every BuildingDateInformation keeps its
						// own list.
						listroomnumber = new ArrayList<String>();

						// Rooms run from the start number to start + roomcount - 1. The three
						// fields are numbers, and empty ones are refused above.
						for (int j = Integer.valueOf(startRoomnumber); j < (Integer
								.valueOf(startRoomnumber) + Integer
								.valueOf(roomcount)); j++) {
							// 生成房间编号(几层几室)
							String roomNumber;
							//是否考虑4
							if (isNofour) {
								// Sequence numbers below 10 get a leading zero: floor 3 with j = 2
								// gives 302, while j = 12 gives 312.
								if (j < 10) {
									roomNumber = i + "0" + j;
								} else {
									roomNumber = i + "" + j;
								}
								// 添加编好的房间号
								listroomnumber.add(roomNumber);
							} else {
								//添加除4之外的房间号
								if (j != 4) {
									if(j<10){
										roomNumber = i + "0" + j;
									}
									else{
										roomNumber = i + "" + j;
									}
									// 添加编好的房间号
									listroomnumber.add(roomNumber);
								}
							}
						}
						floor.setRoomnumber(listroomnumber);

						list.add(floor);

					}
					// A new adapter is built on each generation instead of updating an existing
					// one.
					MyfloorAdapter myfloorAdapter = new MyfloorAdapter(list,
							RoomCountActivity.this);
					// 显示房间号
					lv_roomnumber.setAdapter(myfloorAdapter);

					Toast.makeText(this, "生成成功", Toast.LENGTH_SHORT).show();
					viewPager.setCurrentItem(2);
					// Tapping a floor row only shows that row's position in a toast.
					lv_roomnumber
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Toast.makeText(RoomCountActivity.this,
											position + "",
											Toast.LENGTH_SHORT).show();
								}
							});

			
			} else {
				 // The result is rebuilt from the entered text alone; the page-one counts play no
				 // part here.
				 list = new ArrayList<BuildingDateInformation>();
				 
				
				//详细数据处理
				String Str_roomdata=(((EditText)view2.findViewById(R.id.edt_roomdata)).getText().toString()).replace(",", "，").replace("-", "-");
				 
				 // For empty input the page-three list keeps showing the earlier result, because
				 // its adapter still holds the old list.
				 if("".equals(Str_roomdata)){
					  Toast.makeText(this, "请输入房间号信息", Toast.LENGTH_SHORT).show();
				 }
				 else{
					//进行数据解析
					 List<String>names=new ArrayList<String>();
					 //存储楼层
					 Set<String>floorname=new TreeSet<String>();
					 String [] reultFloor = null;
					 
					 // Entries take the form floor-room, for example 1-101，1-102，2-201.
					 reultFloor=Str_roomdata.split("，");
					
					 int i=0;
					 int j=0;
					 //解析，通过楼层进行分组
					 for (i = 0; i < reultFloor.length; i++) {
						 for (j = 0; j < 10; j++) {
							
							 floorname.add((reultFloor[i].split("-"))[0]);
						}
					}
					//按楼层号顺序进行存储
					 Object [] name= floorname.toArray();
					 
					 
					 // Adds one BuildingDateInformation per floor in that sorted order; with the
					 // example above, floor 1 gets [101, 102] and floor 2 gets [201].
					 for (int a = 0; a < name.length; a++) {
						 //对楼层进行生成
						 BuildingDateInformation builder=new BuildingDateInformation();
						 //存储对应楼层的房间号
						 List<String>startone=new ArrayList<String>();
						 System.out.println(name[a]);
						 for (j=0;j<reultFloor.length;j++) {
							 // Matching on the floor plus a hyphen keeps floor 1 from taking the
							 // entries of floor 10.
							 if(reultFloor[j].startsWith(name[a].toString() + "-")){
								 // The room part is the text after the first "-". An entry without
								 // "-" belongs to no floor, so it is not read here.
								 startone.add(reultFloor[j].split("-")[1]);
								 
							 }
						}
						 
						 // A floor with no matching entries still gets an entry, with an empty
						 // room list.
						 builder.setRoomnumber(startone);
						 list.add(builder);
					}
				
					 // Parsed results use the same adapter type as generated ones, so the edit and
					 // delete actions work on them too.
					 MyfloorAdapter myfloorAdapter=new MyfloorAdapter(list,RoomCountActivity.this);
					 //显示房间号
						lv_roomnumber.setAdapter(myfloorAdapter);
						Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
						viewPager.setCurrentItem(2);
			 }
		
		}

			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int index) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Slides the underline from the old tab position to the new one. Positions are 0, 2·offSet +
	 * bmWidth and 4·offSet + 2·bmWidth, so with offSet 60 and bmWidth 120 they are 0, 240 and 480
	 * pixels.
	 */
	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			if (currentItem == 1) {
				animation = new TranslateAnimation(offSet * 2 + bmWidth, 0, 0, 0);
			} else if (currentItem == 2) {
				animation = new TranslateAnimation(offSet * 4 + bmWidth * 2,
						0, 0, 0);
			}
			// Swiping sets the same labels as tapping the tabs, which keeps the button action in
			// step with pages 0 and 1.
			tv_right.setText("生成");
			break;
		case 1:
			if (currentItem == 0) {
				animation = new TranslateAnimation(0, offSet * 2 + bmWidth, 0, 0);
			} else if (currentItem == 2) {
				animation = new TranslateAnimation(offSet * 4 + bmWidth * 2,
						offSet * 2 + bmWidth, 0, 0);
			}
			tv_right.setText("保存");
			break;
		case 2:
			if (currentItem == 0) {
				animation = new TranslateAnimation(0,
						offSet * 4 + bmWidth * 2, 0, 0);
			} else if (currentItem == 1) {
				animation = new TranslateAnimation(offSet * 2 + bmWidth,
						offSet * 4 + bmWidth * 2, 0, 0);
			}
			break;
		}

		// Stored before animating so the next selection starts from this page.
		currentItem = index;
		animation.setDuration(200);
		// Keeps the cursor at its end position; the animation does not move the view's layout, so
		// every translation is measured from the original spot.
		animation.setFillAfter(true);
		imageView.startAnimation(animation);

	}

	// 楼层列表的适配器
	 private class MyfloorAdapter extends BaseAdapter {
		 /**
		  * One floor per row; the delete action removes rooms from these floors' room lists.
		  */
		 private List<BuildingDateInformation> data ;
		 Context context;
		 
		
		 public MyfloorAdapter(List<BuildingDateInformation> data,Context context) {
		 super();
		 this.data=data;
		 this.context=context;
		 }
		
		@Override
		public int getCount() {
			return data==null?0:data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
			
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder  viewHolder; 
			// Only the GridView is cached in the holder; a new grid adapter is still built on
			// every bind.
			if (convertView == null) {
				 convertView = LayoutInflater.from(context).inflate(
						R.layout.roomcountitem, null);
				viewHolder=new ViewHolder();
				viewHolder.gridview=(GridView)convertView.findViewById(R.id.gridView1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder=(ViewHolder)convertView.getTag();
				 
			}
			//绑定对应子项的数据
			 myGridview gridview = new myGridview(
					 data.get(position).getRoomnumber(), RoomCountActivity.this);
			 
				viewHolder.gridview.setAdapter(gridview);
				// The height is set after the adapter so measuring sees this floor's rooms, three
				// per row.
				setGridViewHeightBasedOnChildren(viewHolder.gridview,3);
				
				//删除长点击间事件
				viewHolder.gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int index, long id) {
						// The long-pressed cell's EditText is held in a field because the dialog's
						// edit handler runs later.
						edittext = (EditText) view
								.findViewById(R.id.textView1);

						Adialog = new Dialog(RoomCountActivity.this, R.style.dialog);

						Adialog.setCanceledOnTouchOutside(true);// 设置点击外部使其消失
						Adialog.setCancelable(true);

						View viewdialog = getLayoutInflater().inflate(
								R.layout.delete_editdialog, null);// 创建对话框视图对象

						TextView tv_edit = (TextView) viewdialog
								.findViewById(R.id.textView1);// 编辑textview

						// 点击编辑，进行编辑功能
						tv_edit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Makes the cell editable only at this point, then asks for the
								// soft keyboard.
								edittext.setFocusable(true);
								edittext.setFocusableInTouchMode(true);
								RoomCountActivity.this.getWindow()
										.setSoftInputMode(
												WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
								// 获取焦点
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.showSoftInput(edittext, 0);

								imm.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS);

								Adialog.dismiss();
							}
						});

						TextView tv_delete = (TextView) viewdialog
								.findViewById(R.id.textView2); // 删除textview
						tv_delete.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Removes the room from this floor's room list; position is the
								// floor row and index is the cell, both captured when the long
								// press fired.
								data.get(position).getRoomnumber()
										.remove(index);

								// Rebinding the floor rows rebuilds every grid adapter and
								// recomputes its height, so the removed cell disappears and the
								// grid shrinks when a row empties.
								notifyDataSetChanged();
								Adialog.dismiss();
							}
						});
						// 获取对话框窗口参数
						Adialog.setContentView(viewdialog);
						WindowManager.LayoutParams params = Adialog.getWindow()
								.getAttributes(); // 获取对话框当前的参数值
						WindowManager m = getWindowManager();
						Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
						// Half the screen width, e.g. 360 pixels on a 720-pixel screen.
						params.width = (int) (d.getWidth() * 0.5); //宽度为屏幕宽度的0.5
						params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据内容的多少自适应
						Adialog.getWindow().setAttributes(params);
						// 显示对话框
						Adialog.show();
						// Returning false reports the long press as not consumed.
						return false;
					}
				});
				
				return convertView;
			}

		public class ViewHolder{
			GridView gridview;
		}
		}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Opens the building detail screen with the name of the entry at the tapped position, so
		// list must hold at least position + 1 entries.
		Intent intent = new Intent(this, BuilderDetailActivity.class);

		intent.putExtra("buildername", list.get(position).getBuildName());
		startActivity(intent);

	}

	// Gridview的适配器
	private class myGridview extends BaseAdapter {
		/**
		 * Room numbers of one floor, one per grid cell.
		 */
		private List<String> dataitem;
		Context context;

		public myGridview(List<String> data, Context context) {
			super();
			this.dataitem = data;
			this.context = context;
		}

		@Override
		public int getCount() {
			return dataitem == null ? 0 : dataitem.size();
		}

		@Override
		public Object getItem(int position) {
			return dataitem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.roomgridviewitem, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_roomnumber = (EditText) convertView
						.findViewById(R.id.textView1);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The cell text is set from dataitem on every bind, and nothing here writes typed text
			// back into dataitem.
			viewHolder.tv_roomnumber.setText(dataitem.get(position));

			return convertView;
		}

		public class ViewHolder {
			EditText tv_roomnumber;

		}
	}

	// 此方法用于实时更新gridview的显示，当父视图遇到scrollview的时候，直接使用父视图.notifyDataSetChanged()方法是无效的，因为子视图不会重新绘制和测量
	public static void setGridViewHeightBasedOnChildren(GridView gridView,
			int cols) {
		// 获取gridview的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		// Without an adapter the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		// 固定列宽，有多少列
		int totalHeight = 0;
		int row;
		// Rows = ceil(count / cols): 6 rooms in 3 columns give 2 rows, and 7 give 3.
		if (listAdapter.getCount() % cols == 0) {
			row = listAdapter.getCount() / cols;
		} else {
			row = (int) (Math
					.ceil((double) (listAdapter.getCount()) / cols));
		}
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each cell is built fresh and measured with unspecified constraints to read its
			// natural height.
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			int length = listItem.getMeasuredHeight(); // 子项的高度
			// The row height becomes the first cell's height plus 10 and is raised only by a later
			// cell taller than that sum; cells of 40 and 45 pixels give 50.
			if (totalHeight < length) {
				totalHeight = length + 10; // 这里需要随着屏幕的分辨率的不同而造成差异
			}
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Height is the row height times the rows plus vertical padding, e.g. 50 × 2 plus padding;
		// a floor with no rooms gets height 0.
		params.height = row != 0 ? totalHeight * row
				+ gridView.getPaddingTop() + gridView.getPaddingBottom() : 0;
		gridView.setLayoutParams(params);
	}
}
