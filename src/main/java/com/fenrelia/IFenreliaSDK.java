/*
 * Defines the abstract base that each channel adapter extends. It holds a table of integer
 * function codes, grouped into numeric ranges by area: game and device info from 1, features from
 * 100, lifecycle from 170, channel keys from 200, notices from 300, voice from 400, files from
 * 500, keyboard from 700, images from 800, and channel SDK calls from 2000 and 2100. It also
 * declares abstract hooks for login, payment, account handling and data reporting. Context and
 * Activity are fetched from the KYPlatform singleton on every call rather than stored. initSDK
 * asks that singleton, through ucall with KY_APP_NAME, for the string used as the log tag from
 * then on.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.fenrelia.inter.IKYLifeCycle;

import org.json.JSONObject;

/** ----游戏渠道交互接口类 **/
public abstract class IFenreliaSDK implements IKYLifeCycle {
	/**
	 * 10000 lies above every other code in this class (the highest is 2108), so it cannot collide
	 * with a function code.
	 */
	public final static int KY_IS_SUPPORT = 10000;
	/** ----获取游戏信息--1开始----- **/
	public final static int KY_BUILD = 1;// 游戏打包新建时版本号
	public final static int KY_APP_NAME = 2;// 游戏名称
	public final static int KY_PACKAGE_NAME = 3;// 获取包名
	public final static int KY_VERSION = 4;// 获取游戏版本号
	public final static int KY_SDK_ID = 5;// 获取渠道ID
	public final static int KY_GETNETWORKSTATE = 6;// 获取网络状态
	public final static int KY_GETBATTERY_LEVEL = 7;// 获取电量
	public final static int KY_GETBRIGHTNESS = 8;// 获取当前屏幕亮度
	public final static int KY_GET_DEVICENAME = 9;// 获取设备名
	public final static int KY_GET_MACADDRESS = 10;// 获取MAC地址
	public final static int KY_GET_MEMORY = 11;// 获取内存
	public final static int KY_GET_TOTALMEM = 12;// 获取总内存
	public final static int KY_GETWIFI = 13;// 获取wifi信息
	public final static int KY_GET_IMEI=14;// 获取Imei信息
	/** ----获取游戏信息--1结束----- **/

	/** ----功能实现--100开始----- **/
	public final static int KY_SHOWTIP = 100;// 通用弹出框——确定
	public final static int KY_SHOWCONFIRM = 101;// 通用弹出框——确定取消
	public final static int KY_EXIT = 102;// 退出游戏
	public final static int KY_PRESSBACK = 103;// 点击返回键
	public final static int KY_STARTLOCK = 104;// 锁定屏幕
	public final static int KY_RELEASELOCK = 105;// 解锁屏幕
	public final static int KY_SETBRIGHTNESS = 106;// 设置手机亮度
	public final static int KY_GETSCREENINFO = 107;// 获取游戏当前的横竖屏
	public final static int KY_SETCLIPBOARD = 108;// 设置剪贴板
	public final static int KY_GETCLIPBOARD = 109;// 获取剪贴板
	public final static int KY_SETSCREENORT = 110;// 设置游戏横竖屏
	public final static int KY_SHOWBROWSER = 111;// 打开浏览器
	public final static int KY_SAVETOALBUM = 112;// 保存到相册
	public final static int KY_NATIVE_VIBRATE = 113;// 手机震动
	public final static int KY_RESTARTGAME = 114;// 重启游戏
	public final static int KY_GETSCREEN_SAFEAREA = 115;// 获取屏幕安全区域
	public final static int KY_CHECK_PERMISSION = 116;// 检查权限
	public final static int KY_REQUEST_PERMISSION = 117;// 请求权限
	public final static int KY_SYSTEM_GET_BRIGHTNESS = 118;// 系统调SDK获取亮度
	public final static int KY_APPLICATION_SET_BRIGHTNESS = 119;// sdk设置亮度
	public final static int KY_APPLICATION_GET_BRIGHTNESS = 120;// sdk获取亮度
	/** ----功能实现--100结束----- **/

	/** ----渠道--200开始----- **/
	public final static int KY_CHGHOSTTOIP = 201;// 渠道自有域名转换成IP
	/**
	 * This group is not declared in value order: 200 is the callback code and 201 the host
	 * conversion, and the set-key code 202 sits one below the get-key code 203.
	 */
	public final static int KY_SETCALLBACK = 200;// 添加回调
	public final static int KY_GETKEYVALUE = 203;// 获取关键key
	public final static int KY_SETKEYVALUE = 202;// 设置需要获取的关键key
	public final static int KY_REMOVE_KEY = 204;// 清除回调
	/** ----渠道--200结束----- **/

	/** ----渠道--SDK的函数2000开始----- **/
	public final static int KY_SDK_INITGAME = 2000;// 初始化渠道，参数信息
	public final static int KY_SDK_SHOWLOGIN = 2001;// 调用渠道SDK的登陆
	public final static int KY_SDK_SHOWPAY = 2002;// 调用渠道SDK的充值
	public final static int KY_SDK_ENTER_USERCENTER = 2003;// 调用渠道SDK的用户中心
	public final static int KY_SDK_SWITCH_ACCOUNT = 2004;// 调用渠道SDK的切换账号
	public final static int KY_SDK_SENDDATA = 2005;// 上传角色信息
	public final static int KY_SDK_LOGINOUT = 2006;// 退出账号
	public final static int KY_SDK_LOGININFO = 2007;// 获得登陆后信息
	public final static int KY_SDK_CONFIRMUSERNAME = 2008;// 确认用户名
	public final static int KY_SDK_GETSDKSUFFIX = 2009;// 获得渠道SDK的自定义后缀参数
	/** ----渠道--SDK的函数2000结束----- **/

	/** ----SDK接口2100开始----- **/
	public final static int KY_EYOU_SDK_SERVICEINFO = 2100;// 获取SDK服务器的信息
	public final static int KY_EYOU_SDK_CHECK_CURRENCY = 2101;// 判断币种信息
	public final static int KY_EYOU_SDK_START_FOR_GIFT = 2102;// 显示某个游戏详情页
	public final static int KY_EYOU_SDK_OPEN_CUSTOMER_SERVICE = 2103;// 跳转客服
	public final static int KY_EYOU_SDK_GO_GOOGLEPLAY = 2104;// 跳转googlePlay
	public final static int KY_EYOU_SDK_BINDACCOUNT = 2105;// 绑定账号
	public final static int KY_EYOU_SDK_GET_CONTINENTID = 2106;// 服务器获取游戏玩法
	public final static int KY_EYOU_SDK_OTHER_SHOWPAY = 2107;// 其他渠道调用SDK支付
	public final static int KY_EYOU_SDK_FREE_PAY=2108;//调用SDK的钱包充值页面
	/** ----SDK接口2100结束----- **/

	/** ----Notice（消息）--300开始----- **/
	public final static int KY_NOTICE_REGNOTIFY = 300;// 监听通知
	public final static int KY_NOTICE_UNREGNOTIFY = 301;// 取消监听通知
	public final static int KY_NOTICE_NOTIFYTOKEN = 302;// 获取token
	public final static int KY_NOTICE_SETNOTIFY = 303;// 推送通知
	public final static int KY_NOTICE_CLEANNOTIFY = 304;// 清除未读的
	public final static int KY_NOTICE_SETTAG = 305;// 设置极光Tag
	public final static int KY_NOTICE_DELTAG = 306;// 删除极光Tag
	public final static int KY_NOTICE_NOTIFYAPPID = 307;// 获取appid
	public final static int KY_NOTICE_NOTIFYAPPKEY = 308;// 获取appkey
	/** ----Notice（消息）--300结束----- **/

	/** ----Keyboard（键盘）--700开始----- **/
	public final static int KY_KEYBOARD_SHOWKEYBOARD = 700;// 显示键盘
	public final static int KY_KEYBOARD_CLOSEKEYBOARD = 701;// 关闭键盘
	public final static int KY_KEYBOARD_INPUTMESSAGE = 702;// 输入消息
	public final static int KY_KEYBOARD_COMMITINPUT = 703;// 输入完成
	public final static int KY_KEYBOARD_INPUTBTNDONE = 704;// 改变输入框确定按钮
	public final static int KY_KEYBOARD_ONINPUTCLICK = 705;// 输入框确定按钮监听
	public final static int KY_KEYBOARD_INPUTBTNCANCEL = 706;// 隐藏确定按钮
	public final static int KY_KEYBOARD_CANCELINPUT = 707;// 取消输入
	/** ----Keyboard（键盘）--700结束----- **/
	/** ----FILE（文件管理）--500开始----- **/
	public final static int KY_FILE_MKDIR = 500;// 新建文件夹
	public final static int KY_FILE_RNDIR = 501;// 重命名文件夹
	public final static int KY_FILE_CREATEFILE = 502;// 创建文件
	public final static int KY_FILE_LOADFILE = 503;// 读取文件
	public final static int KY_FILE_RMFILE = 504;// 删除文件
	public final static int KY_FILE_EXIST = 505;// 文件是否存在
	public final static int KY_FILE_UPLOAD = 506;// 上传文件
	public final static int KY_FILE_DOWNLOAD = 507;// 下载文件
	public final static int KY_FILE_UNZIP = 508;// 解压
	public final static int KY_FILE_COPYASSETSTOSD = 509; // 拷贝assets下面的资源到SD卡
	public final static int KY_FILE_WRITABLEPATH = 510;// 获取SD卡可写文件路径
	public final static int KY_FILE_LENGTH = 511;// 获取文件大小
	/** ----FILE（文件管理）--500结束----- **/
	/** ----VOICE（录音）--400开始----- **/
	public final static int KY_VOICE_START_RECORD = 400;// 开始录音
	public final static int KY_VOICE_STOP_RECORD = 401;// 结束录音
	public final static int KY_VOICE_PLAY_VOICE = 402;// 播放录音
	public final static int KY_VOICE_STOP_VOICE = 403;// 停止播放录音
	public final static int KY_VOICE_START_XUNFEI_RECORD = 404;// 开始讯飞录音
	public final static int KY_VOICE_STOP_XUNFEI_RECORD = 405;// 结束讯飞录音
	public final static int KY_VOICE_SET_VOLUME = 406;// 设置音量
	public final static int KY_VOICE_GET_VOLUME = 407;// 获取音量
	/** ----VOICE（录音）--400结束----- **/
	/** ----Activity生命周期--170开始----- **/
	public final static int KY_ONRESUME = 170;
	public final static int KY_ONDESTROY = 171;
	public final static int KY_ONPAUSE = 172;
	public final static int KY_ONSTART = 173;
	public final static int KY_ONSTOP = 174;
	public final static int KY_ONNEWINTENT = 175;
	public final static int KY_ONACTIVITYRESULT = 176;
	/**
	 * Lifecycle values are not contiguous: 177 is unassigned, onRestart takes 178 and onCreate
	 * takes 179.
	 */
	public final static int KY_ONCREATE = 179;
	public final static int KY_ONRESTART = 178;
	public final static int KY_ONFOCUS = 180;
	public final static int KY_ONWINDOWFOCUSCHANGED = 181;
	public final static int KY_ONBACKPRESSED = 182;
	public final static int KY_ONCONFIGURATIONCHANGED = 183;
	public final static int KY_ONRESTOREINSTANCESTATE = 184;
	public final static int KY_ONSAVEINSTANCESTATE = 185;

	/** ----Activity生命周期--170结束----- **/
	/** ----图像--800开始----- **/
	// 获取照片-800
	public final static int KY_OBTAIN_PICTURE = 800;
	// 按像素剪切图片
	public final static int KY_CROP_PICTURE_FROM_PIXEL = 801;
	// 按比例剪切图片
	public final static int KY_CROP_PICTURE_FROM_SCALE = 802;
	// 获取app图标
	public final static int KY_ICON = 803;
	// 截屏
	public final static int KY_SCREEN_CAPTURE = 805;
	/** ----图像--800结束----- **/

	String logTag = "FenreliaSDK";

	/**
	 * Looked up on each call, so the result follows whatever context KYPlatform holds at that
	 * moment; nothing is cached in this class.
	 */
	protected Context getContext() {
		return KYPlatform.getInstance().getContext();
	}


    /*
        * 获取当前activity
        * */
	protected Activity getActivity() {
		// Also fetched per call from the singleton, so callers always get its current activity
		// rather than a stored one.
		return KYPlatform.getInstance().getActivity();
	}

    /*
        * 输出log
        * */
	protected void print(String msg) {
		// Logs at debug level under logTag. The tag stays "FenreliaSDK" until initSDK replaces it.
		Log.d(logTag, msg);
	}

	/**
	 * Overrides must call super.initSDK, or the tag keeps its default for the adapter's whole
	 * life.
	 */
	public void initSDK() {
		// Messages printed before this call still use "FenreliaSDK".
		logTag = KYPlatform.getInstance().ucall(KY_APP_NAME);
	}
	
	/**
	 * Returns a boxed Boolean, so an implementation can return null, and callers must check before
	 * unboxing.
	 */
	public abstract Boolean PressBack(String param);


	/**
	 * 渠道初始化，账户登录
	 */
	public abstract String callInit(String param);

	public abstract String showLogin(String param);



	public abstract String switchAccount(String param);

	
	public abstract String confirmUserName(String param);

    /*
        * 调用支付
        * */
	public abstract String showPay(String param);



	/**
	 * 用户中心，即个人中心入口
	 */
	public abstract String userCenter(String param);


	/**
	 * 登出
	 */
	public abstract String loginOut(String param);

	/**
	 * 获取登录信息
	 */
	public abstract String loginInfo(String param);


	public abstract String SetCallback(String param);



	/**
	 * 通知渠道上报信息
	 */
	public abstract String sendData(String info);

    /*
        * 获取sdk唯一ID
        * */
    public abstract String getSDKId();
	/** ----SDK专用--2000开始----- **/
	public abstract String getSuffix(String param);
	/** ----SDK专用--2000结束----- **/


	protected JSONObject str2Json(String sJson) {
		// A null argument returns null without attempting a parse.
		if (sJson == null)
			return null;
		// Starts as null so that the catch path falls through to returning null.
		JSONObject json = null;
		// Malformed text is caught here, its stack trace printed, and null returned. Callers
		// therefore get null for both null and unparsable input: "{a:" yields null, while "{}"
		// yields an empty object.
		try {
			json = new JSONObject(sJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The default answers null for every code instead of true or false; subclasses override it per
	 * function code, and callers must null-check before unboxing.
	 */
	public Boolean isSupport(int funCode) {
		return null;
	}
	
	/**自定义扩展接口，由各平台层按指定的CODE实现功能并返回**/
	public abstract String customMethod(int code,String info);
	
	
	/**
	 * Hands back the given context unchanged, so a subclass that does not override this adds no
	 * wrapper around the base context.
	 */
	@Override
	public Context attachBaseContext(Context newBase) {
		return newBase;
	}
	
	/**
	 * Abstract, so every channel adapter decides itself whether it consumes a key event, and its
	 * boolean result reports that decision.
	 */
	public abstract boolean dispatchKeyEvent(KeyEvent event);
}
