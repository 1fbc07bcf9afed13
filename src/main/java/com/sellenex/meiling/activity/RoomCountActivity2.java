/*
 * Runs a room entry screen for one building, built on a three-page ViewPager. Page 0 turns a unit,
 * rooms per floor, floor count, prefix and starting room number into a comma-separated room list.
 * Page 1 sends room text typed by hand, and page 2 shows the server's room list in a grid. The
 * header's right button shows "生成", "保存" or "清空" to match the page, and onClick picks the action
 * from that text. Each request posts m, f, a, access_token, user and session values read through
 * Futil. State "1" means success; state "5" shows the message and then, after one second, opens
 * LoginActivity, clears stored values and calls Sysapplication's exit.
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
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.example.meiling.R;
import com.lidroid.xutils.exception.HttpException;
import com.sellenex.meiling.adapter.MyAdapter;
import com.sellenex.meiling.adapter.RoomCountActivity2Adapter;
import com.sellenex.meiling.bean.BuildingDateInformation;
import com.sellenex.meiling.bean.RoomCountActivity2Bean;
import com.sellenex.meiling.util.Sysapplication;
import com.sellenex.meiling.utils.Command;
import com.sellenex.meiling.utils.Futil;
import com.sellenex.meiling.xhttptools.AddStableParams;
import com.sellenex.meiling.xhttptools.GetJSONObjectPostUtil;
import com.sellenex.meiling.xhttptools.GetJsonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间录入页面
 */
public class RoomCountActivity2 extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Set to this in onCreate. The Futil calls and the anonymous listeners use it as their
     * Context.
     */
    private Context context;
    /**
     * Holds the translation that places the cursor image inside its view. It is set once in
     * initeCursor.
     */
    private Matrix matrix = new Matrix();
    /**
     * Decoded in initeCursor to read its width.
     */
    private Bitmap cursor;// 动画图片
    private ImageView imageView;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    /**
     * Half of the gap left inside one tab after the cursor's width, so the cursor sits centred in
     * its tab. initeCursor works out the value.
     */
    private int offSet;// 动画图片偏移量
    private int bmWidth;// 动画图片宽度
    /**
     * The page shown before the current change. onPageSelected reads it to pick the start of the
     * slide, then overwrites it.
     */
    private int currentItem;// 当前页卡编号
    private TextView tv_Str_public_iformation;
    private ImageView img_public_pup;
    private RelativeLayout imgV_Str_publicannoucement_back;
    private TextView tv_right;
    private ViewPager viewPager;
    /**
     * The page views in index order 0, 1 and 2. MyAdapter receives them, and the tab and page
     * indexes in onClick and onPageSelected follow this order.
     */
    private List<View> lists = new ArrayList<View>();
    private View view1;
    private View view2;
    private View view3;
    private Animation animation;
    private EditText danyuan;
    private EditText fangjianshu;
    private EditText ceng;
    private EditText qianzhui;
    private EditText chushi;
    /**
     * When checked, xutls_add leaves out the room at index 4 for numbers below 10 and the room at
     * index 14 for numbers of 10 or more.
     */
    private CheckBox wusi;
    /**
     * The starting floor that xutls_add parses from the initial room number. Being static, its
     * value is shared by every instance of this activity.
     */
    private static int chushilouceng;
    /**
     * The last two digits of the initial room number. xutls_add uses them as the first room index
     * on each floor.
     */
    private static int zuihou;

    private MyAdapter myAdapter;
    private Intent intent;
    private List<BuildingDateInformation> list;
    private MyfloorAdapter adapter;
    private boolean isNofour = false;
    private ImageView img_nofour;
    private TextView tv_architectureal;
    private CheckBox checkBox_number;
    private CheckBox checkBox_letter;
    private CheckBox checkBox_other;
    private List<String> listroomnumber;
    private String s;
    private EditText fangjian;
    EditText edt_startRoomnumber;
    ListView lv_floor;
    ListView lv_roomnumber;
    /**
     * The EditText of the cell last long-pressed in a MyfloorAdapter grid. The first button of
     * that long-press dialog makes it editable.
     */
    EditText edittext;
    // 第三个页面
    private GridView gridView1;
    private EditText edt_roomdata;
    /**
     * The list behind the page-2 grid. setThread fills it, and onItemClick and onItemLongClick
     * index it by grid position, so it must stay in step with the adapter bound to gridView1.
     */
    private List<RoomCountActivity2Bean> datas;
    private RoomCountActivity2Adapter adapters;
    /**
     * Replaced by a new dialog on every long press inside a MyfloorAdapter grid.
     */
    private Dialog Adialog;
    private TextView shanchu, quxiao;
    /**
     * Asks to confirm deleting one room. onItemLongClick shows it; quxiao closes it and shanchu
     * runs xutls_delete.
     */
    public Dialog Adialog3;
    /**
     * Asks to confirm clearing the building's rooms. It is shown when the right button reads "清空";
     * quxiao4 closes it and shanchu4 runs xutls_delete_all.
     */
    private Dialog Adialog_all;
    private TextView shanchu4, quxiao4;
    // URL 获取房间列表网络请求
    private String url = Futil.getUrl("mlhl_api", "task", "room_list");
    // URL 新增房间
    private String url_add = Futil.getUrl("mlhl_api", "task", "do_room");
    // URL 保存房间信息
    private String url_add2 = Futil.getUrl("mlhl_api", "task", "do_room");
    // URL 删除房间
    private String url_delete = Futil.getUrl("mlhl_api", "task",
            "del_room");
    // URL 清空所有房间
    private String url_delete_all = Futil.getUrl("mlhl_api", "task",
            "del_room");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init, because init finds its header, tab and pager views
        // in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roomcount);
        // Registers the activity with the Sysapplication instance, the same instance whose exit()
        // runs when a request returns state "5".
        Sysapplication.getInstance().addActivity(this);
        // context has to be set before init, because initheader reads BUILDING_NO through it.
        context = this;
        intent = getIntent();
        init();

    }

    /**
     * Wires the screen in order: header, tab labels, cursor size, the three inflated pages and
     * their fields, the two confirm dialogs, the datas list, the cursor position, and last the
     * pager with its change listener.
     */
    private void init() {
        initheader();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        int screenH = dm.heightPixels;
        float density = dm.density;// 获取密度
        int densityDpi = dm.densityDpi;
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.cursor);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // The cursor view is one tab wide, a third of the screen. On a 1080-pixel screen it is 360
        // pixels wide.
        lp.width = screenW / 3;
        imageView.setLayoutParams(lp);
        // The pages are inflated without a parent, and the ViewPager lays them out through
        // MyAdapter. Their order in lists sets their page index.
        view1 = this.getLayoutInflater().inflate(R.layout.roomcount_left, null);
        view2 = this.getLayoutInflater().inflate(R.layout.roomcount_middle,
                null);
        view3 = this.getLayoutInflater().inflate(R.layout.roomcountitem, null);
        lists.add(view1);
        lists.add(view2);
        lists.add(view3);
        // 第一个页面
        danyuan = (EditText) view1.findViewById(R.id.danyuan);
        fangjianshu = (EditText) view1.findViewById(R.id.fangjianshu);
        ceng = (EditText) view1.findViewById(R.id.ceng);
        qianzhui = (EditText) view1.findViewById(R.id.qianzhui);
        chushi = (EditText) view1.findViewById(R.id.chushi);
        wusi = (CheckBox) view1.findViewById(R.id.wusi);
        // Clicks on this box reach onClick, whose switch has no branch for this id. Only the box's
        // checked state matters, read later by xutls_add.
        wusi.setOnClickListener(this);
        // 第二个页面
        edt_roomdata = (EditText) view2.findViewById(R.id.edt_roomdata);
        // 第三个页面
        gridView1 = (GridView) view3.findViewById(R.id.gridView1);
        // This grid holds the server's room list: a tap opens that room's details, and a long
        // press asks to delete it.
        gridView1.setOnItemClickListener(this);
        gridView1.setOnItemLongClickListener(this);

        // Dialog
        initDialog_delete();
        initDialog_delete_all();

        // datas must exist before any request or page change, because setThread and onPageSelected
        // clear and fill it.
        datas = new ArrayList<RoomCountActivity2Bean>();

        // Needs imageView, found above, to place the cursor on the first tab.
        initeCursor();
        myAdapter = new MyAdapter(lists);
        viewPager = (ViewPager) findViewById(R.id.viewPager);// viewPager
        viewPager.setAdapter(myAdapter);// 装配适配器
        // Page changes drive the cursor slide, the right button text and the reload of the grid on
        // page 2.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 初始化动画
     */
    private void initeCursor() {
        // The decoded bitmap is used to read its width for the offset math.
        cursor = BitmapFactory.decodeResource(getResources(),
                R.drawable.ml1x_33);// 获取图片
        bmWidth = cursor.getWidth(); // 获取图片宽度

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each tab is bmWidth + 2 * offSet wide. With a 1080-pixel screen and a 120-pixel image,
        // offSet is (1080 - 360) / 6 = 120, each tab spans 360, and the cursor sits 120 in from
        // the tab's left edge.
        offSet = (dm.widthPixels - bmWidth * 3) / 6;// 偏移量， 占屏幕宽度1/3,其一半是剩余空间
        // Starts the cursor over tab 0, which matches currentItem = 0 below.
        matrix.setTranslate(offSet, 0);// 将图片的位置调整到第一个位置
        imageView.setImageMatrix(matrix);
        currentItem = 0;
    }

    /**
     * 实例化头部
     */
    private void initheader() {
        // The back area and the right button both go to onClick. The title is built from the
        // stored BUILDING_NO followed by "房间数".
        imgV_Str_publicannoucement_back = (RelativeLayout) findViewById(R.id.imgV_Str_publicannoucement_back);
        imgV_Str_publicannoucement_back.setOnClickListener(this);
        tv_Str_public_iformation = (TextView) findViewById(R.id.tv_Str_public_iformation);
        tv_Str_public_iformation.setText(Futil
                .getValue(context, Command.BUILDING_NO,
                        2).toString() + "房间数");
        img_public_pup = (ImageView) findViewById(R.id.img_public_pup);
        img_public_pup.setVisibility(View.GONE);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        // Starts as "生成" because the pager opens on page 0, the generate form.
        tv_right.setText("生成");
        tv_right.setOnClickListener(this);
    }

    /**
     * 删除提示框
     */
    private void initDialog_delete() {
        // The dialog is 90% of the screen wide, 972 pixels on a 1080-pixel screen, and its height
        // wraps its content. Tapping outside it or pressing back closes it without deleting
        // anything.
        Adialog3 = new Dialog(this, R.style.dialog);
        Adialog3.setCanceledOnTouchOutside(true);//点击周边外，dialog是否消失
        Adialog3.setCancelable(true);//返回键，dialog是否消失
        View view = this.getLayoutInflater()
                .inflate(R.layout.shanchutishi, null);
        quxiao = (TextView) view.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        shanchu = (TextView) view.findViewById(R.id.shanchu);
        shanchu.setOnClickListener(this);
        Adialog3.setContentView(view);
        WindowManager.LayoutParams paramsdialog = Adialog3.getWindow().getAttributes();// 获取对话框当前的参数值
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();// 获取屏幕宽、高
        paramsdialog.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕宽度的0.9
        paramsdialog.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Adialog3.getWindow().setAttributes(paramsdialog);

    }

    /**
     * 清空提示框
     */
    private void initDialog_delete_all() {
        // Built the same way as the single-delete dialog, but its buttons are quxiao4 and
        // shanchu4, and shanchu4 clears the building's rooms instead.
        Adialog_all = new Dialog(this, R.style.dialog);
        Adialog_all.setCanceledOnTouchOutside(true);//点击周边外，dialog是否消失
        Adialog_all.setCancelable(true);//返回键，dialog是否消失
        View view = this.getLayoutInflater().inflate(R.layout.shanchutishi2,
                null);
        quxiao4 = (TextView) view.findViewById(R.id.quxiao4);
        quxiao4.setOnClickListener(this);
        shanchu4 = (TextView) view.findViewById(R.id.shanchu4);
        shanchu4.setOnClickListener(this);
        Adialog_all.setContentView(view);
        WindowManager.LayoutParams paramsdialog = Adialog_all.getWindow().getAttributes();// 获取对话框当前的参数值
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();// 获取屏幕宽、高
        paramsdialog.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕宽度的0.9
        paramsdialog.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Adialog_all.getWindow().setAttributes(paramsdialog);

    }

    /**
     * 查询房间列表
     */
    private void xutls() {
        // Loads the rooms of the building saved under BUILDING_ID. getAccessToken is called with the
        // same module, function and action as the m, f and a parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "mlhl_api");
        params.put("f", "task");
        params.put("a", "room_list");
        params.put(
                "access_token",
                Futil.getAccessToken("mlhl_api", "task", "room_list"));
        params.put(
                Command.USER_ID,
                Futil.getValue(context, Command.USER_ID,
                        2).toString());
        params.put(Command.SESSION_RNDID, Futil
                .getValue(context, Command.SESSION_RNDID,
                        2).toString());
        params.put(Command.COMMUNITY_ID, Futil
                .getValue(context, Command.COMMUNITY_ID,
                        2).toString());
        params.put(Command.BUILDING_ID, Futil
                .getValue(context, Command.BUILDING_ID,
                        2).toString());
        // BUILDING_ID is read a second time here only to log it. The local s hides the field of
        // the same name.
        String s = Futil.getValue(context, Command.BUILDING_ID,
                2).toString();
        Log.v("TAG", "------------------   " + s);

        // 添加固定参数
        AddStableParams.addStableParams(params);
        // Post 请求网络解析Json方法
        new GetJSONObjectPostUtil(url, params, new GetJsonListener() {

            @Override
            public void onSuccessed(JSONObject result) {
                // The raw success response is saved under the key "room", so that onFailed can
                // replay the last list when a request fails.
                Futil.saveValue(context, "room", result.toString(),
                        2);
                Log.v("TAG", "11111111111111111111111111111");
                setThread(result);
            }

            @Override
            public void onFailed(HttpException error, String msg) {
                // 请求失败时使用缓存的房间列表
                JSONObject result = null;
                try {
                    // If the stored text is not valid JSON, the JSONException is caught and result
                    // stays null. The grid is then left as it was.
                    result = new JSONObject(Futil.getValue(context, "room",
                            2).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    setThread(result);
                }
            }
        }).getHttpHandler();

    }

    /**
     * Fills the grid from a room-list response. On state "1" datas is filled anew, so an answer
     * that comes after another shows each room once; it also stores the room count under
     * ROOM_NUMBER for the building screen. onItemClick stores the tapped room's unit and number
     * with saveValue2.
     */
    public void setThread(JSONObject result) {
        try {
            String state = result.getString("state");
            if (state.equals("1")) {
                // return_data is an array of objects, each with string fields room_id, unit_number
                // and room_number. A missing field throws JSONException and drops to the catch
                // below. Rooms read up to that point stay in datas, but the grid is not re-bound.
                JSONArray array = result.getJSONArray("return_data");
                // The room count is stored as text, so 12 rooms are saved as "12".
                String s = String.valueOf(array.length());
                Futil.saveValue(context, Command.ROOM_NUMBER, s,
                        2);
                datas.clear();
                for (int i = 0; i < array.length(); i++) {

                    // 添加Bean对象
                    RoomCountActivity2Bean item = new RoomCountActivity2Bean();
                    JSONObject object = array.getJSONObject(i);
                    String room_id = object.getString("room_id");
                    String unit_number = object.getString("unit_number");
                    String room_number = object.getString("room_number");
                    item.setRoom_id(room_id);
                    item.setUnit_number(unit_number);
                    item.setRoom_number(room_number);

                    datas.add(item);

                }
                // A new adapter wraps the same datas list on each response. Setting it on
                // gridView1 is what makes the grid show the new contents.
                adapters = new RoomCountActivity2Adapter(datas, context);
                gridView1.setAdapter(adapters);
                adapters.notifyDataSetChanged();

                // The grid lives on page 2, so the right button switches to its clear action.
                tv_right.setText("清空");
            } else if (state.equals("5")) {
                // For state "5", return_data holds a message string, not an array. The message
                // shows first, and the move to the login screen waits 1000 ms.
                String message = result.getString("return_data");
                Futil.setMessage(context, message);
                Handler handlerpost = new Handler();
                handlerpost.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        Futil.clearValues(context);
                        Sysapplication.getInstance().exit();
                    }
                }, 1000);
            }
            else
            {
               // For any other state, the grid is re-bound to datas as it stands. Callers clear
               // datas before the request, so this usually shows an empty grid.
               adapters = new RoomCountActivity2Adapter(datas, context);
               gridView1.setAdapter(adapters);
               tv_right.setText("清空");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建房间
     */
    private void xutls_add() {

        // Builds room_number_str from the page-0 form and posts it to do_room. Example: unit "2",
        // 2 rooms, 2 floors, empty prefix, start "101", box unchecked gives
        // "2-101,2-102,2-201,2-202,".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "mlhl_api");
        params.put("f", "task");
        params.put("a", "do_room");
        params.put(
                "access_token",
                Futil.getAccessToken("mlhl_api", "task", "do_room"));
        params.put(
                Command.USER_ID,
                Futil.getValue(context, Command.USER_ID,
                        2).toString());
        params.put(Command.SESSION_RNDID, Futil
                .getValue(context, Command.SESSION_RNDID,
                        2).toString());
        params.put("community_id",
                Futil.getValue(context, Command.COMMUNITY_ID,
                        2).toString());
        params.put("building_id",
                Futil.getValue(context, Command.BUILDING_ID,
                        2).toString());

        // Each entry is appended with a trailing comma, so a non-empty result ends in ",".
        String room_number_str = "";
        // 房间数
        int fangjian = Integer.parseInt(fangjianshu.getText().toString());
        // 楼层数
        int louceng = Integer.parseInt(ceng.getText().toString());
        // 前缀
        String quanqian = qianzhui.getText().toString();
        // 初始
        String chu = chushi.getText().toString();
        // An empty unit makes each entry begin with " -" instead of the unit followed by "-".
        String danyuan1 = danyuan.getText().toString();
        List<String> data = new ArrayList<String>();

        // The starting floor comes from the front of the initial room number. It is one digit when
        // the text has 3 characters and two digits when it has 4, so "108" gives floor 1 and
        // "1203" gives floor 12. onClick lets no other length through.
        if (chushi.length() == 3) {
            chushilouceng = Integer.parseInt(chu.substring(0, 1).trim());
            Log.v("tag", "--===============chushilouceng=============--"
                    + chushilouceng);
        } else if (chushi.length() == 4) {
            chushilouceng = Integer.parseInt(chu.substring(0, 2).trim());
            Log.v("tag", "--=============vv=============--" + chushilouceng);
        }
        // Takes the last two characters of the initial room number as the first room index. "108"
        // gives 8 and "1203" gives 3.
        zuihou = Integer.parseInt(chu.substring(chu.length() - 2, chu.length())
                .trim());
        Log.v("tag", "--=============zuihou=============--" + zuihou);

        Log.v("tag", "--=============================--");
        // Walks louceng consecutive floors from the starting floor. A start of 1 with 3 floors
        // visits floors 1, 2 and 3.
        for (int j = chushilouceng; j < chushilouceng + louceng; j++) {
            Log.v("tag", "--========333333333333333333333=========--");

            // Walks fangjian room indexes from zuihou on each floor. zuihou 8 with 4 rooms gives
            // indexes 8, 9, 10 and 11.
            for (int i = zuihou; i < zuihou + fangjian; i++) {
                Log.v("tag", "--=======1122222222222222222222========--");

                Log.v("tag", "--=======111111111111111111111=======--");

                // Indexes below 10 get a "0" between floor and index, so floor 2, index 5 becomes
                // "205". From 10 up the index follows the floor directly, so floor 2, index 11
                // becomes "211".
                if (i < 10) {
                    if (wusi.isChecked()) {
                        // A skipped index still uses up one loop step, so fewer entries come out.
                        // With the box checked, floor 3 and indexes 1 to 5 give 301, 302, 303 and
                        // 305.
                        if (i != 4) {
                            Log.v("tag", "--======00000000000000000===--");
                            if (danyuan1.length() == 0) {
                                // With prefix "A", floor 2 and index 3, this adds " -A203,". With
                                // unit "1" the next branch adds "1-A203,".
                                room_number_str += " -" + quanqian + j + "0"
                                        + i + ",";
                            } else {
                                room_number_str += danyuan1 + "-" + quanqian
                                        + j + "0" + i + ",";
                            }
                        }
                    } else {
                        if (danyuan1.length() == 0) {
                            room_number_str += " -" + quanqian + j + "0" + i
                                    + ",";
                        } else {
                            room_number_str += danyuan1 + "-" + quanqian + j
                                    + "0" + i + ",";
                        }
                    }
                } else {

                    if (wusi.isChecked()) {
                        // In the two-digit branch, index 14 is the one left out. Floor 2 then
                        // skips "214".
                        if (i != 14) {
                            Log.v("tag", "--======00000000000000000===--");
                            if (danyuan1.length() == 0) {
                                room_number_str += " -" + quanqian + j + i + ",";
                            } else {
                                room_number_str += danyuan1 + "-" + quanqian
                                        + j + i + ",";
                            }
                        }
                    } else {
                        if (danyuan1.length() == 0) {
                            room_number_str += " -" + quanqian + j + i + ",";
                        } else {
                            room_number_str += danyuan1 + "-" + quanqian + j
                                    + i + ",";
                        }
                    }
                }
                Log.v("tag", "--------");
            }
        }
        Log.v("tag", room_number_str + "--------");

        // The whole string goes to the server as a single parameter.
        params.put("room_number_str", room_number_str);
        // 添加固定参数
        AddStableParams.addStableParams(params);
        // Post 请求网络解析Json方法
        new GetJSONObjectPostUtil(url_add, params, new GetJsonListener() {

            @Override
            public void onSuccessed(JSONObject result) {
                String state;
                try {
                    // For state "1", the loop reads the three fields of each returned object. A
                    // missing field throws JSONException, the catch below handles it, and the page
                    // switch is skipped.
                    state = result.getString("state");
                    if (state.equals("1")) {
                        JSONArray array = result.getJSONArray("return_data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String room_id = object.getString("room_id");
                            String unit_number = object
                                    .getString("unit_number");
                            String room_number = object
                                    .getString("room_number");

                        }
                        // Moving to page 2 fires onPageSelected, which clears datas and reloads
                        // the grid from the server, so the new rooms appear there.
                        viewPager.setCurrentItem(2);
                    } else if (state.equals("5")) {
                        String message = result.getString("return_data");
                        Futil.setMessage(context, message);
                        Handler handlerpost = new Handler();
                        handlerpost.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context,
                                        LoginActivity.class);
                                startActivity(intent);
                                Futil.clearValues(context);
                                Sysapplication.getInstance().exit();
                            }
                        }, 1000);
                    } else {
                        // Any state other than "1" or "5" shows return_data as the error message.
                        String message = result.getString("return_data");
                        Futil.setMessage(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows no message and leaves the page as it is.
            @Override
            public void onFailed(HttpException error, String msg) {
            }
        }).getHttpHandler();

    }

    /**
     * 创建房间，保存
     */
    private void xutls_add2() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "mlhl_api");
        params.put("f", "task");
        params.put("a", "do_room");
        params.put(
                "access_token",
                Futil.getAccessToken("mlhl_api", "task", "do_room"));
        params.put(
                Command.USER_ID,
                Futil.getValue(context, Command.USER_ID,
                        2).toString());
        params.put(Command.SESSION_RNDID, Futil
                .getValue(context, Command.SESSION_RNDID,
                        2).toString());
        params.put("community_id",
                Futil.getValue(context, Command.COMMUNITY_ID,
                        2).toString());
        params.put("building_id",
                Futil.getValue(context, Command.BUILDING_ID,
                        2).toString());
        // Sends the page-1 text exactly as typed. onClick only checks that it is not empty.
        params.put("room_number_str", edt_roomdata.getText().toString());

        // 添加固定参数
        AddStableParams.addStableParams(params);
        // Post 请求网络解析Json方法
        new GetJSONObjectPostUtil(url_add2, params, new GetJsonListener() {

            // The response is handled the same way as in xutls_add: state "1" moves to page 2,
            // state "5" leads to the login screen, and any other state shows its message.
            @Override
            public void onSuccessed(JSONObject result) {
                String state;
                try {
                    state = result.getString("state");
                    if (state.equals("1")) {
                        JSONArray array = result.getJSONArray("return_data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String room_id = object.getString("room_id");
                            String unit_number = object
                                    .getString("unit_number");
                            String room_number = object
                                    .getString("room_number");

                        }
                        viewPager.setCurrentItem(2);
                    } else if (state.equals("5")) {
                        String message = result.getString("return_data");
                        Futil.setMessage(context, message);
                        Handler handlerpost = new Handler();
                        handlerpost.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context,
                                        LoginActivity.class);
                                startActivity(intent);
                                Futil.clearValues(context);
                                Sysapplication.getInstance().exit();
                            }
                        }, 1000);
                    } else {
                        String message = result.getString("return_data");
                        Futil.setMessage(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(HttpException error, String msg) {
            }
        }).getHttpHandler();

    }

    /**
     * 删除单个房间信息
     */
    private void xutls_delete() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "mlhl_api");
        params.put("f", "task");
        params.put("a", "del_room");
        params.put(
                "access_token",
                Futil.getAccessToken("mlhl_api", "task", "del_room"));
        params.put(
                Command.USER_ID,
                Futil.getValue(context, Command.USER_ID,
                        2).toString());
        params.put(Command.SESSION_RNDID, Futil
                .getValue(context, Command.SESSION_RNDID,
                        2).toString());
        // Sends the room id that onItemLongClick saved under ROOM_ID just before it opened the
        // confirm dialog.
        params.put("room_id_string", Futil.getValue(context, Command.ROOM_ID,
                2).toString());
        params.put("building_id", Futil.getValue(context, Command.BUILDING_ID,
                2).toString());
        // "N" asks for only the listed room to be removed. xutls_delete_all sends "Y" to the same
        // endpoint.
        params.put("is_clear", "N");


        // 添加固定参数
        AddStableParams.addStableParams(params);
        // Post 请求网络解析Json方法
        new GetJSONObjectPostUtil(url_delete, params, new GetJsonListener() {

            @Override
            public void onSuccessed(JSONObject result) {
                String state;
                try {
                    state = result.getString("state");
                    if (state.equals("1")) {
                        // After a successful delete the grid is reloaded through xutls(), so it
                        // shows the server's list after the change.
                        Futil.setMessage(context, "删除成功");

                        // datas is cleared before reloading. The isEmpty branch only skips a clear that
                        // has nothing to remove.
                        if (datas.isEmpty()) {
                            xutls();
                        } else {
                            datas.clear();
                            xutls();
                        }
                    } else if (state.equals("5")) {
                        String message = result.getString("return_data");
                        Futil.setMessage(context, message);
                        Handler handlerpost = new Handler();
                        handlerpost.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context,
                                        LoginActivity.class);
                                startActivity(intent);
                                Futil.clearValues(context);
                                Sysapplication.getInstance().exit();
                            }
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the grid unchanged and shows no message.
            @Override
            public void onFailed(HttpException error, String msg) {
            }
        }).getHttpHandler();

    }
    
    /**
     * 清空所有房间信息
     */
    private void xutls_delete_all() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "mlhl_api");
        params.put("f", "task");
        params.put("a", "del_room");
        params.put(
                "access_token",
                Futil.getAccessToken("mlhl_api", "task", "del_room"));
        params.put(
                Command.USER_ID,
                Futil.getValue(context, Command.USER_ID,
                        2).toString());
        params.put(Command.SESSION_RNDID, Futil
                .getValue(context, Command.SESSION_RNDID,
                        2).toString());
        // This request also sends the ROOM_ID value last saved by a tap or long press on the grid.
        params.put("room_id_string", Futil.getValue(context, Command.ROOM_ID,
                2).toString());
        params.put("building_id", Futil.getValue(context, Command.BUILDING_ID,
                2).toString());
        params.put("is_clear", "Y");


        // 添加固定参数
        AddStableParams.addStableParams(params);
        // Post 请求网络解析Json方法
        new GetJSONObjectPostUtil(url_delete_all, params, new GetJsonListener() {

            @Override
            public void onSuccessed(JSONObject result) {
                String state;
                try {
                    state = result.getString("state");
                    if (state.equals("1")) {
                        // A successful clear reloads the grid the same way a single delete does.
                        Futil.setMessage(context, "清空成功");
                        if (datas.isEmpty()) {
                            xutls();
                        } else {
                            datas.clear();
                            xutls();
                        }
                    } else if (state.equals("5")) {
                        String message = result.getString("return_data");
                        Futil.setMessage(context, message);
                        Handler handlerpost = new Handler();
                        handlerpost.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context,
                                        LoginActivity.class);
                                startActivity(intent);
                                Futil.clearValues(context);
                                Sysapplication.getInstance().exit();
                            }
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(HttpException error, String msg) {
            }
        }).getHttpHandler();

    }


    @Override
    public void onClick(View v) {
        // Tab taps set the page and the button text here; onPageSelected then sets the same text
        // again.
        switch (v.getId()) {
            case R.id.textView1:
                viewPager.setCurrentItem(0);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("生成");
                break;
            case R.id.textView2:
                viewPager.setCurrentItem(1);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("保存");
                break;
            case R.id.textView3:
                viewPager.setCurrentItem(2);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("清空");
                break;
            case R.id.imgV_Str_publicannoucement_back:
                // Going back opens BuilderDetailActivity and finishes this activity, so it does
                // not stay under the detail screen.
                Intent intent = new Intent(context, BuilderDetailActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_right:
                // The action depends on the button's current text. None of the three branches
                // changes that text before the next check runs, so one tap triggers at most one of
                // them.
                if (tv_right.getText().toString().equals("生成"))
                {
                    // Fields are checked in order: room count, floor count, initial room number,
                    // then its length.
                    if (fangjianshu.length() == 0) {
                        Futil.setMessage(context, "请输入房间数");
                    } else if (ceng.length() == 0) {
                        Futil.setMessage(context, "请输入楼层数");
                    } else if (chushi.length() == 0) {
                        Futil.setMessage(context,
                                "请输入初始房间号");
                    } else if (chushi.length() < 3 || chushi.length() > 4) {
                        Futil.setMessage(context, "请输入正确的初始房间号");
                    } else {
                        xutls_add();
                    }
                }
                if (tv_right.getText().toString().equals("保存"))
                {
                    if (edt_roomdata.length() == 0)
                    {
                        Futil.setMessage(context, "请输入房间信息");
                    }
                    else
                    {
                        xutls_add2();
                    }
                }
                if (tv_right.getText().equals("清空"))
                {
                    Log.v("TAG", "-------------------------清空");
                    Adialog_all.show();
                }

                break;
            case R.id.quxiao:
                Adialog3.dismiss();
                break;
            case R.id.shanchu:
                // Deletes the room saved under ROOM_ID by the long press. The dialog closes at
                // once, without waiting for the response.
                xutls_delete();
                Adialog3.dismiss();
                break;
            case R.id.quxiao4:
                Adialog_all.dismiss();
                break;
            case R.id.shanchu4:
                // Runs the clear request, then closes the dialog without waiting for the response.
                xutls_delete_all();
                Adialog_all.dismiss();
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int index) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        switch (index) {
            case 0:
                if (currentItem == 1) {
                    animation = new TranslateAnimation(
                            bmWidth + 2 * offSet, 0, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(
                            bmWidth * 2 + 4 * offSet, 0, 0, 0);
                }
                tv_right.setText("生成");
                break;
            case 1:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0,
                            bmWidth + 2 * offSet, 0, 0);
                } else if (currentItem == 2) {
                    animation = new TranslateAnimation(
                            bmWidth * 2 + 4 * offSet, bmWidth + 2 * offSet, 0, 0);
                }
                tv_right.setText("保存");
                break;
            case 2:
                if (currentItem == 0) {
                    animation = new TranslateAnimation(0, 2 * bmWidth + 4
                            * offSet, 0, 0);
                } else if (currentItem == 1) {
                    animation = new TranslateAnimation(bmWidth + 2 * offSet,
                            bmWidth * 2 + 4 * offSet, 0, 0);
                }
                // Every switch to page 2 reloads the list from the server, after clearing datas.
                if (datas.isEmpty()) {
                    // The reload runs on each switch to page 2, including the switch made by a
                    // successful add.
                    xutls();
                } else {
                    datas.clear();
                    xutls();
                }
                tv_right.setText("清空");
                break;

        }
        // currentItem is updated only after the branches above have read it as the old page.
        currentItem = index;
        // The slide lasts 200 ms.
        animation.setDuration(200);
        animation.setFillAfter(true); // true 图片停留在动画结束位置
        imageView.startAnimation(animation);

    }

    /**
     * 动态设置gridView显示的高度放在setAdapter后面
     * 
     * @param gridView
     * @param column 列数
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView,
                                                        int column) {
        // Must be called after setAdapter, since it reads the grid's adapter. With no adapter it
        // returns without changing the height.
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int item = 0;
        int totalHeight = 0;
        // Rows are items divided by column, rounded up. 7 items in 3 columns give 3 rows, and 6
        // items give 2.
        if (listAdapter.getCount() % column == 0) {
            item = listAdapter.getCount() / column;
        } else {
            item = (int) Math.ceil((double) listAdapter.getCount() / column);
        }

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, gridView);

            // measure(0, 0) passes unspecified size specs, so each item reports its natural
            // height.
            listItem.measure(0, 0);
            // The row height becomes an item's height plus 10 whenever that item is taller than
            // the current value. Item heights 50, 55 and 70 give 60, then stay at 60, then become
            // 80.
            if (totalHeight < listItem.getMeasuredHeight()) {
                totalHeight = listItem.getMeasuredHeight() + 10;
            }
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Zero items give height 0. Otherwise the height is rows times row height plus padding, so
        // 3 rows of 60 with no padding give 180.
        params.height = (item != 0) ? (totalHeight * (item))
                + gridView.getPaddingTop() + gridView.getPaddingBottom() : 0;
        gridView.setLayoutParams(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replaces the intent kept from getIntent. Room id, unit and number of the tapped room are
        // stored before the activity starts.
        intent = new Intent(this, RoomDetailActivity.class);
        Futil.saveValue(context, Command.ROOM_ID, datas.get(position).getRoom_id(),
                2);
        Log.v("TAG", "-----------------ROOM_ID------------------"
                + datas.get(position).getRoom_id());
        Futil.saveValue2(context, Command.UNIT_NUMBER, datas.get(position)
                .getUnit_number(), 2);
        Log.v("TAG", "--------========UNIT_NUMBER======---------"
                + datas.get(position).getUnit_number());
        Futil.saveValue2(context, Command.ROOM_NUMBER, datas.get(position)
                .getRoom_number(), 2);
        Log.v("TAG", "================ROOM_NUMBER================"
                + datas.get(position).getRoom_number());
        startActivity(intent);

    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the pressed room's id for xutls_delete and then asks for confirmation. Returning
        // true consumes the press, so no tap follows it.
        Futil.saveValue(context, Command.ROOM_ID, datas.get(position).getRoom_id(),
                2);
        Log.v("TAG", "---------------datas.get(position).getRoom_id()--------------------"
                + datas.get(position).getRoom_id());
        Adialog3.show();

        return true;
    }
    /**
     * Shows rows of BuildingDateInformation, each inflating roomcountitem and filling its
     * gridView1 with a myGridview of that row's room numbers, sized for 3 columns. A long press on
     * a room opens a half-width dialog: the first button makes the cell editable and raises the
     * keyboard, and the second removes the room from the row's list.
     */
    private class MyfloorAdapter extends BaseAdapter {

        private List<BuildingDateInformation> data;
        Context context;

        public MyfloorAdapter(List<BuildingDateInformation> data,
                              Context context) {
            this.data = data;
            this.context = context;
        }

        public int getCount() {
            // A null list is shown as zero rows.
            return data == null ? 0 : data.size();
        }

        public Object getItem(int position) {

            return data.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows inflate the layout and keep their grid in a ViewHolder tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.roomcountitem, null);
                viewHolder = new ViewHolder();

                viewHolder.gridview = (GridView) convertView
                        .findViewById(R.id.gridView1);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A fresh child adapter is built on every bind from the row's current room list. After
            // a removal, notifyDataSetChanged rebinds the row with the shorter list.
            myGridview grid = new myGridview(data.get(position).getRoomnumber(),
                    RoomCountActivity2.this);
            viewHolder.gridview.setAdapter(grid);
            // The height is set after setAdapter, because the sizing reads the adapter's items.
            setGridViewHeightBasedOnChildren(viewHolder.gridview, 3);
            viewHolder.gridview
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent,
                                                       View view, final int itemPosition, long id) {

                            // Kept in the edittext field so the first dialog button can reach the
                            // pressed cell after this method returns.
                            edittext = (EditText) view
                                    .findViewById(R.id.textView1);

                            Adialog = new Dialog(RoomCountActivity2.this,
                                    R.style.dialog);
                            Adialog.setCanceledOnTouchOutside(true);//点击周边外，dialog是否消失
                            Adialog.setCancelable(true);//返回键，dialog是否消失
                            View viewdialog = RoomCountActivity2.this
                                    .getLayoutInflater().inflate(
                                            R.layout.delete_editdialog, null);
                            TextView textView1 = (TextView) viewdialog
                                    .findViewById(R.id.textView1);
                            textView1
                                    .setOnClickListener(new android.view.View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Making the cell focusable in touch mode lets it
                                            // accept input. The soft input mode and the two
                                            // InputMethodManager calls then bring up the keyboard
                                            // for it.
                                            edittext.setFocusable(true);
                                            edittext.setFocusableInTouchMode(true);
                                            getWindow()
                                                    .setSoftInputMode(
                                                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                            // 调出软键盘
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                                            imm.showSoftInput(edittext, 0);
                                            imm.toggleSoftInput(
                                                    0,
                                                    InputMethodManager.HIDE_NOT_ALWAYS);
                                            Adialog.dismiss();
                                        }
                                    });

                            TextView textView2 = (TextView) viewdialog
                                    .findViewById(R.id.textView2);
                            textView2
                                    .setOnClickListener(new android.view.View.OnClickListener() {
                                        public void onClick(View v) {

                                            // position picks the outer row and itemPosition the
                                            // pressed room inside that row's grid. Both are
                                            // captured when the listener is created.
                                            data.get(position)
                                                    .getRoomnumber()
                                                    .remove(itemPosition);
                                            notifyDataSetChanged();
                                            Adialog.dismiss();
                                        }
                                    });

                            Adialog.setContentView(viewdialog);
                            WindowManager.LayoutParams paramsdialog = Adialog.getWindow()
                                    .getAttributes();// 获取对话框当前的参数值
                            WindowManager m = getWindowManager();
                            Display d = m.getDefaultDisplay();// 获取屏幕宽、高
                            // This dialog is half the screen wide, 540 pixels on a 1080-pixel
                            // screen.
                            paramsdialog.width = (int) (d.getWidth() * 0.5); // 宽度为屏幕宽度的0.5
                            paramsdialog.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            Adialog.getWindow().setAttributes(paramsdialog);
                            Adialog.show();

                            return false;
                        }
                    });

            return convertView;
        }

        public class ViewHolder {
            GridView gridview;

        }

    }

    /**
     * Shows a list of room number strings, one per EditText cell from roomgridviewitem.
     */
    private class myGridview extends BaseAdapter {

        private List<String> dataitem;
        Context context;

        public myGridview(List<String> data, Context context) {
            dataitem = data;

            this.context = context;
        }

        public int getCount() {
            // A null list is shown as zero cells.
            return dataitem == null ? 0 : dataitem.size();
        }

        public Object getItem(int position) {

            return dataitem.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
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

            // The text is set on every bind, so a recycled cell shows the string for its new
            // position.
            viewHolder.tv_roomnumber.setText(dataitem.get(position));

            return convertView;
        }

        public class ViewHolder {
            EditText tv_roomnumber;

        }

    }
}
