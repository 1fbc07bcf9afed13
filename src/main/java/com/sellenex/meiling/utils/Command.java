/*
 * Holds the app's shared constants: the server endpoint strings that request URLs are built from,
 * the key names used to store user, community, property, task and seller data in preferences or to
 * read it from server JSON, the bracketed field names sent with task submissions, and two image
 * folders on external storage. Every field is public and static. All except the two folder paths
 * are non-final, so any class can reassign them at run time, and later readers see the new value.
 */
package com.sellenex.meiling.utils;

import android.os.Environment;

import java.io.File;

public class Command {

	// the server's base address; the system property meiling.server points the app at another one
	public static String RESPONSE = System.getProperty("meiling.server", "http://192.168.1.202/meilin/") + "index.php?";
	/**
	 * Same base address as RESPONSE but without the index.php? suffix, so upload and avatar paths
	 * can be appended directly. Both values read the system property once, when the class is first
	 * initialised. Setting the property after that changes neither.
	 */
	public static String RESPONSE2 = System.getProperty("meiling.server", "http://192.168.1.202/meilin/");// 上传,头像
	public static String SERVISON = "1.28";
	public static String TURE_NAME = "ture_name";// "ture_name"
	/**
	 * USER_ID, MOBILE_PHONE and SESSION_RNDID are the three keys whose presence in the
	 * meilin_share preferences Futil.isLogin takes as a logged-in session.
	 */
	public static String USER_ID = "user_id";// 用户ID
	public static String SESSION_KEY = "session_key";// session_key
	// 1.登录者头像
	public static String AVATAR = "avatar";
	// 2.登录者手机号码
	public static String MOBILE_PHONE = "mobile_phone";
	// 3.登录者昵称
	public static String NICK_NAME = "nick_name";
	// 登录者小区昵称前缀
	public static String SESSION_RNDID = "session_rndid";
	// 4.最后登录时间
	public static String LAST_LOGIN_TIME = "last_login_time";
	// 5.登录者性别 0 女 1 男
	public static String SEX = "sex";
	// 6用户头像图片地址字段
	public static String APP_AVATAR_URL = "app_avatar_url";
	// 7登录者的生日
	public static String BIRTHDAY = "birthday";
	// 8用户金额
	public static String MONEY = "money";
	// 9用户所属部门名称
	public static String DEPARTMENT_NAME = "department_name";
	// 10用户所属部门ID
	public static String DEPARTMENT_ID = "department_id";
	// 密钥
	public static String app_secret = "YOUR_APP_SECRET";

	// ------------------------------------picture------------------------
	public static final String IMAGE_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "gmlImages";
	/**
	 * Like IMAGE_DIR, this path is fixed when the class first loads, from the external storage
	 * root at that moment. Neither constant creates the folder; both only build the path string.
	 */
	public static final String IMAGE_DIR2 = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "gml";

	// --------------------------社区/物业-------------
	public static String COMMUNITY_ID = "community_id";
	public static String COMMUNITY_NAME = "community_name";
	public static String ADDRESS = "address";
	public static String PROPERTY_ID = "property_id";
	public static String PROPERTY_FULL_NAME = "property_full_name";
	public static String PROPERTY_SHORT_NAME = "property_short_name";
	public static String PROPERTY_ADDRESS = "property_address";/* 物业地址 */
	public static String PROPERTY_TELEPHONE = "property_telephone";/* 物业电话 */
	// --------------------------任务-----------------------
	public static String TASK_NAME = "task_name";
	public static String TASK_SOURCE = "task_source";// 若为0，该任务发布自物业（在此前提下再判断当前角色的身份）；若为1，该任务来自于商家（在此前提下再判断当前角色的身份）
	public static String TASK_CONTENT = "task_content";// 任务内容
	public static String BULDING_NUMS = "bulding_nums";// 楼栋数量
	public static String COMMUNITY_PHOTOS_NUMS = "community_photos_nums";// 小区照片数量
	public static String SELLER_NUMS = "seller_nums";// 商家数量
	public static String SERVICE_TIME = "service_time";// 物业服务时间
	public static String POST_TIME = "post_time";// 发回任务的时间
	public static String FINISH_TIME = "finish_time";// 完成时间
	public static String COMMUNITY_LOGO = "community_logo";//任务中的小区LOGO
	public static String PROPERTY_LOGO = "property_logo";//任务中的物业LOGO
	public static String TOUXIANG = "touxiang";//状态栏和顶部的头像
	// ------------------------------关于申请开户-------------------
	public static String PHOTOS_ID = "photos_id";/* 照片ID */
	public static String PHOTO_ADDRESS = "photo_address";/* 照片地址 */
	public static String BUILDING_ID = "building_id";/* 楼栋ID */
	public static String ARCHITECTURE_PATTERN = "architecture_pattern";/*
																		 * 楼的建筑形式：2为小高层,3为塔楼
																		 */
	public static String ARCHITECTURAL_PURPOSE = "architectural_purpose";/*
																		 * 楼的用途：1为住宅,2为商铺
																		 */
	public static String BUILDING_NO = "building_no";/* 楼栋号 */
	public static String UNIT_NUMBER = "unit_number";/* 单元数 */
	public static String FLOORS_NUMBER = "floors_number";/* 楼层数 */
	public static String ROOM_ID = "room_id";
	public static String ROOM_NUMBER = "room_number";
	public static String TOTAL_INCOME = "total_income";
	public static String APP_IMAGE_URL = "app_image_url";
	public static String SELLER_ID = "seller_id";
	public static String SELLER_NAME = "seller_name";
	public static String TELEPHONE = "telephone";// 联系方式
	public static String BUSINESS_HOURS = "business_hours";// 工作时间
	public static String MIN_ICO = "min_ico";// 微图标
	public static String IS_CLOSED = "is_closed";// 是否打烊
	public static String XIUGAI_COMMUNITY_LOGO = "xiugai_community_logo";// 搜索列表中小区LOGO
	public static String SELLER_PHOTOS_ID = "seller_photos_id";// 商家图片ID
	// ---------------------------------接口变量----------------------------
	public static String NEWTASK_NAME = "ovapp_task[task_name]";// 任务
	/**
	 * The NEW* and TASK* values are request field names in bracket form. They group task fields
	 * under ovapp_task, community and seller fields under ovapp_data, and property fields under
	 * ovapp_data2. They are sent as-is, so the brackets are part of each name.
	 */
	public static String NEWTASK_CONTENT = "ovapp_task[task_content]";
	public static String NEWCOMMUNITY_NAME = "ovapp_data[community_name]";// 小区
	public static String NEWADDRESS = "ovapp_data[address]";
	public static String NEWPROPERTY_FULL_NAME = "ovapp_data2[property_full_name]";// 物业
	public static String NEWPROPERTY_SHORT_NAME = "ovapp_data2[property_short_name]";
	public static String NEWPROPERTY_ADDRESS = "ovapp_data2[property_address]";
	public static String NEWPROPERTY_TELEPHONE = "ovapp_data2[ovapp_data2[property_telephone]]";
	public static String NEWSERVICE_TIME = "ovapp_data2[service_time]";
	public static String NEWSCOMMUNITY_LOGO = "ovapp_data[community_logo]";
	public static String NEWSPROPERTY_LOGO = "ovapp_data2[property_logo]";
	public static String TASKSELLER_NAME = "ovapp_data[seller_name]";
	/**
	 * Holds the same string as NEWADDRESS, so both constants name the same request field.
	 */
	public static String TASKADDRESS = "ovapp_data[address]";
	public static String TASKTELEPHONE = "ovapp_data[telephone]";
	public static String TASKBUSINESS_HOURS = "ovapp_data[business_hours]";
	public static String TASKIS_CLOSED = "ovapp_data[is_closed]";
	//-----------------------------返回json解析-------------------------------------
	public static String MSG_ID = "msg_id";// 消息ID
	/**
	 * MSG_ID, MSG_NAME, MSG_CONTENT and HITS are plain keys read from JSON replies, unlike the
	 * bracketed ovapp_ names above, which are sent.
	 */
	public static String MSG_NAME = "msg_name";// 消息标题
	public static String MSG_CONTENT = "msg_content";// 消息内容
	public static String HITS = "hits";// 历史消息

}
