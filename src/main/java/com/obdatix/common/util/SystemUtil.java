/*
 * Checks the device and the running app: whether a package is installed, the mock-location
 * setting, process identity, the presence of su binaries and SIM readiness. isRoot depends on
 * isExecutable, which runs "ls -l" and reads the owner-execute flag from its first output line.
 * getProcessName first looks up the current pid among ActivityManager's running processes and
 * falls back to reading /proc/<pid>/cmdline.
 */
package com.obdatix.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class SystemUtil {
	public static boolean isApkInstalled(Context context, String pkgName) {
		boolean result = false;
		PackageInfo packageInfo = null;

		try {
			// NameNotFoundException means the package is absent and leads to false; GET_ACTIVITIES
			// only adds activity details to a successful lookup.
			packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}

		if (packageInfo != null)
			result = true;

		return result;
	}

	/**
	 * 是否有模拟位置权限，开启虚拟定位后，可以获取模拟位置
	 */
	public static boolean isAllowMockLocation(Context context) {
		// The secure setting is read with a default of 0, so a missing value gives false and any
		// positive value gives true.
		int mock = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0);
		return mock > 0;
	}

	/**
	 * 是否是主进程
	 * 
	 * @param context 上下文
	 * @param ssid    当前传null，主进程会返回true。ssid非null，则查找主进程名加入ssid返回true。
	 */
	public static boolean isCurrentProcess(String cProcName, Context context, String ssid) {
		if (context == null || cProcName == null)
			return false;

		String packageName = context.getPackageName();
		String currentProc = packageName;
		// With package "a.b" and ssid ":push", cProcName must equal "a.b:push"; with a null ssid,
		// it must equal the package name.
		if (ssid != null)
			currentProc = packageName + ssid;

		return cProcName.equals(currentProc);
	}

	/**
	 * 检测指定路径上的文件是否可执行，在Linux系统上，必须显示设定一个文件是否可执行。如果Linux上的一个文件没有被设定为可执行， 则直接点击
	 * Linux 文件管理器上的这个文件，该文件不会执行的
	 * 
	 * @param filePath
	 *            文件全路径， 例如：/data/data/com.test/tempfile
	 * @return true：可执行  false：不可执行
	 */
	public static boolean isExecutable(String filePath) {
		Process p = null;
		try {
			// Runtime.exec splits this command on whitespace, so a path containing spaces becomes
			// separate arguments.
			String command = "ls -l " + filePath;
			p = Runtime.getRuntime().exec(command);
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String str = in.readLine();
			if (str != null && str.length() >= 4) {
				// In "ls -l" output such as "-rwxr-xr-x", index 0 is the file type and index 3 is
				// the owner-execute slot; 's' means setuid combined with execute.
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (IOException e) {
			return false;
		} finally {
			if (p != null) {
				// The process is destroyed in finally, including after the early return true.
				p.destroy();
			}
		}

		return false;
	}

	/**
	 * 检测 Android 设备是否已经取得 Root 权限
	 * 
	 * @return true：是  false：否
	 */
	public static boolean isRoot() {
		// Only these two fixed su locations are checked, and each must both exist and be
		// executable.
		File f = new File("/system/bin/su");
		if (f.exists() && isExecutable("/system/bin/su")) {
			return true;
		}

		f = new File("/system/xbin/su");
		if (f.exists() && isExecutable("/system/xbin/su")) {
			return true;
		}

		return false;
	}

	public static String getProcessName(Context c) {
		if (c == null) {
			return null;
		}

		ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}

		int myPid = android.os.Process.myPid();
		// The running process is matched by its pid, not by its name.
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == myPid) {
				return procInfo.processName;
			}
		}

		try {
			String cmdlinePath = "/proc/" + myPid + "/cmdline";
			BufferedReader reader = new BufferedReader(new FileReader(new File(cmdlinePath)));
			// cmdline holds NUL-separated arguments, and trim strips trailing NUL characters. A
			// null line throws inside the try and leads to null.
			String processName = reader.readLine().trim();
			reader.close();
			return processName;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isProcessRunning(Context ctx, String procName) {
		try {
			ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
			for (int i = 0; i < procInfos.size(); i++) {
				// The process name is matched with endsWith, so a procName of ":remote" matches
				// "a.b:remote". A null process list throws inside the try, and the Throwable catch
				// turns that into false.
				if (procInfos.get(i).processName.endsWith(procName)) {
					return true;
				}
			}
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * 检测SIM卡是否就绪
	 */
	public static boolean isTelephonyEnabled(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager and every SIM state other than READY give false.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

}
