/*
 * Application class that, at process start, initialises the Easemob chat helper, Universal Image
 * Loader with a two-folder disk cache, the MeChat client and the Baidu map SDK, then requests one
 * location fix. It is also the default handler for uncaught exceptions: it logs the crash,
 * schedules WelcomeActivity to open one second later and ends the process. Each fix reaches
 * myListener, which saves coordinates and city and district ids and broadcasts the address under
 * Constant.ReturnLocationAddr. startLocateBasedOnTime instead replays the cached address when the
 * last fix is under thirty minutes old. The static members hold the instance, the shared location
 * client and the last address, so the static methods need onCreate to have run first.
 */
package com.quavalio.companynew.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import androidx.multidex.MultiDexApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.quavalio.companynew.activity.MainActivity;
import com.quavalio.companynew.activity.WelcomeActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.db.DBUtil;
import com.mechat.mechatlibrary.MCClient;
import com.mechat.mechatlibrary.callback.OnInitCallback;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ContextUtil extends MultiDexApplication implements Thread.UncaughtExceptionHandler {
	/**
	 * Wall-clock millis of the last successful fix. It stays 0 until then, so the first
	 * startLocateBasedOnTime call always finds a gap far above thirty minutes and starts a real
	 * fix.
	 */
	private static long locateTime=0;
	/**
	 * One client shared by all calls and built once in startLocation. startLocateBasedOnTime and
	 * startLocateImmediately call start on it, so they depend on onCreate having run.
	 */
	private static LocationClient mLocationClient = null;
	/**
	 * Street plus street number from the last fix, empty until one arrives; startLocateBasedOnTime
	 * replays it.
	 */
	private static String locatedAddr = "";
	/**
	 * City from the last fix as the SDK returned it, with its last character kept, unlike the
	 * trimmed town name saved to UserUtil.
	 */
	private static String locatedCity = "";
	/**
	 * Set in onCreate; getInstance returns null before the application object is created.
	 */
	private static ContextUtil instance;
	public static MainActivity mainActivity;
	public static List<String> imgpaths ;
	public static Context applicationContext;
	public static String currentUserNick = "";
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	/**
	 * Primary and reserve disk cache folders for the image loader, chosen in onCreate.
	 */
	public static File filename, filename1;
	private String TAG=ContextUtil.class.getSimpleName();
	public final String PREF_USERNAME = "username";
	public static ContextUtil getInstance() {
		return instance;
	}

	public static List<String> getImgpaths() {
		return imgpaths;
	}

	public static void setImgpaths(List<String> imgpaths) {
		ContextUtil.imgpaths = imgpaths;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Both references are set before anything else because the listener and the static methods
		// read them.
		instance = this;
		applicationContext = this;
		// From here on, an uncaught exception on any thread goes to uncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(this);

		// 初始化环信SDK,一定要先调用init()
		hxSDKHelper.onInit(applicationContext);
		// The external cache is used when storage is mounted, otherwise the internal cache, so
		// both folders always sit on the same storage.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			filename = new File(getApplicationContext().getExternalCacheDir(), "scompany_images");
			filename1 = new File(getApplicationContext().getExternalCacheDir(), "scompany_images1");
		} else {
			filename = new File(getApplicationContext().getCacheDir(), "scompany_images");
			filename1 = new File(getApplicationContext().getCacheDir(), "scompany_images1");
		}
		// RGB_565 uses two bytes per pixel instead of four. Power-of-two sampling decodes large
		// images at 1/2, 1/4 and so on of their size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
		// The memory cache is capped at 15 * 1024 * 1024 = 15,728,640 bytes and keeps one size per
		// image URI. The disk cache is unbounded, uses MD5 file names and falls back to filename1
		// when filename is unavailable. LIFO loads the newest requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPoolSize(3)
				.threadPriority(3)
				.memoryCache(new UsingFreqLimitedMemoryCache(15 * 1024 * 1024))
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiscCache(filename,filename1, new Md5FileNameGenerator()))
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);

		// Both callbacks are empty, so the success or failure of this client's setup is not acted
		// on.
		MCClient.init(this, "YOUR_MECHAT_APP_KEY", new OnInitCallback() {
			@Override
			public void onSuccess(String agentId) {

			}

			@Override
			public void onFailed(String errMsg) {

			}
		});

		//初始化百度地图
		SDKInitializer.initialize(this);

		// Runs last, after the map SDK is initialised.
		startLocation();

	}

	@Override
	public void uncaughtException(Thread arg0, Throwable arg1) {
		Log.e(TAG, "Uncaught exception in thread " + arg0.getName(), arg1);
		Intent intent = new Intent(getApplicationContext(),
				WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent restartIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent,
				PendingIntent.FLAG_IMMUTABLE);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Sets an RTC alarm one second from now. System.exit below kills the process, and the
		// alarm then opens the welcome screen in a new task. RTC does not wake a sleeping device,
		// so the relaunch can wait until the device wakes.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
				restartIntent);
		System.exit(0);
	}


	/**
	 * Builds and configures the client only on the first call; later calls just start it again.
	 */
	private void startLocation() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
			mLocationClient.registerLocationListener(myListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
			// A scan span of 0 requests one fix per start, so each start gives one callback, after
			// which the listener stops the client.
			option.setScanSpan(0);// 只定位一次
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(false);// 不需要手机机头的方向
			option.setOpenGps(false);
			mLocationClient.setLocOption(option);
		}
		mLocationClient.start();
	}

	/**
	 * 实现定位回调监听
	 */
	public BDLocationListener myListener = new BDLocationListener() {

		// Handles each fix: records its time, stores the coordinates, maps the city and district
		// to ids, stops the client and broadcasts street address and city under
		// Constant.ReturnLocationAddr. A null location is ignored and no broadcast is sent; a failed
		// fix stores nothing and broadcasts an empty address, which the screens show as failed.
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only GPS, network, offline and cache fixes count as success. The failure broadcast
			// carries no city extra and leaves locateTime unchanged, so a failure does not reset
			// the thirty-minute window.
			if (location != null) {
				int locType = location.getLocType();
				if (locType != BDLocation.TypeGpsLocation
						&& locType != BDLocation.TypeNetWorkLocation
						&& locType != BDLocation.TypeOffLineLocation
						&& locType != BDLocation.TypeCacheLocation) {
					mLocationClient.stop();
					getApplicationContext().sendBroadcast(new Intent(Constant.ReturnLocationAddr).putExtra("addr", ""));
					return;
				}
				//获取定位时间
				locateTime=new Date().getTime();
				// Saved as strings through BaseUtils before the address fields are read.
				double lon=location.getLongitude();
				double lat=location.getLatitude();
				BaseUtils.setLongitude(getApplicationContext(), lon+"");
				BaseUtils.setLatitude(getApplicationContext(), lat+"");
				String city=location.getCity();
				String district=location.getDistrict();
				// The empty check also protects the trim below, since substring(0, -1) on an empty
				// name would throw. The last character is dropped before the id lookup, so a
				// three-character name is looked up by its first two.
				if(!BaseUtils.isEmpty(city)){
					// 去掉末尾的"市"
					city=city.substring(0,city.length()-1);
					// The trimmed name and its id are saved together in UserUtil.
					int cityid=DBUtil.getCityId(getApplicationContext(),city);
					UserUtil.settownName(getApplicationContext(),city);
					UserUtil.settownId(getApplicationContext(),cityid);
				}
				if(!BaseUtils.isEmpty(district)){
					// 去掉末尾的"区"
					district=district.substring(0,district.length()-1);
					// Only the area id is saved, not the district name.
					int areaid=DBUtil.getAreaId(getApplicationContext(),district);
					UserUtil.setareaId(getApplicationContext(),areaid);
				}
				// Stopped after every handled fix, so a later start begins a fresh single request.
				mLocationClient.stop();
				Intent intent = new Intent();
				String street = location.getStreet() == null ? "" : location.getStreet();
				String streetNumber = location.getStreetNumber() == null ? "" : location.getStreetNumber();
				// Null parts become empty, so a fix with no street yields an empty address, the
				// same value a failed fix sends.
				locatedAddr = street + streetNumber;
				locatedCity = location.getCity();
				intent.putExtra("addr", locatedAddr);
				intent.putExtra("city", location.getCity());
				// The coordinates were already saved above; these writes repeat them only when
				// they are positive.
				if (location.getLatitude() > 0)
					BaseUtils.setLatitude(getApplicationContext(), location
							.getLatitude() + "");
				if (location.getLongitude() > 0)
					BaseUtils.setLongitude(getApplicationContext(), location
							.getLongitude() + "");
				intent.setAction(Constant.ReturnLocationAddr);
				getApplicationContext().sendBroadcast(intent);
			}

		}
	};
	/**
	 * Example: with the last fix at 10:00, a call at 10:20 gives 1,200,000 ms, which is not above
	 * 1,800,000, so the cached address is rebroadcast. A call at 10:31 gives 1,860,000 ms and
	 * starts a real fix, whose result arrives through myListener.
	 */
	public static void startLocateBasedOnTime() {
		// 获取当前时间
		Date date = new Date();
		long now=date.getTime();
		BigDecimal bl=new BigDecimal(locateTime);
		// BigDecimal gives the same value here as plain long subtraction.
		now = new BigDecimal(now).subtract(bl).longValue();
		//如果上次定位时间距离现在超过半个小时则重新定位
		if(new BigDecimal(now).compareTo(new BigDecimal(30 * 60 * 1000)) > 0){
			mLocationClient.start();
			System.out.println("真定位");
		}else{
			// The replay uses the same action and extras as myListener, so receivers cannot tell
			// it from a fresh fix.
			Intent intent = new Intent();
			intent.putExtra("addr",locatedAddr);
			intent.putExtra("city", locatedCity);
			intent.setAction(Constant.ReturnLocationAddr);
			instance.sendBroadcast(intent);
			System.out.println("假定位"+locatedAddr+" "+locatedCity);
		}
	}

	/**
	 * Starts a fix whatever the age of the last one.
	 */
	public static void startLocateImmediately() {
		mLocationClient.start();
	}

	/**
	 * The account name and password are read and written only through hxSDKHelper.
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 * 
	 * @param unbindDeviceToken
	 *            是否解绑设备token(使用GCM才有)
	 * @param callback
	 *            callback
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		// Delegates to the chat helper; the callback reports the result.
		hxSDKHelper.logout(unbindDeviceToken, callback);
	}
}
