/*
 * Keeps the signed-in user's session, profile, company-creation form values, counters and
 * notification settings on the device, as key/value pairs in the app-private SharedPreferences
 * file named "user"; the last system id is the one value kept in a second file, "basedata". Each
 * getter and setter opens the file by name on every call, and Android hands back the same cached
 * instance for a given name within the process, so all callers share one in-memory view. A getter
 * and its setter are linked only by the key string they both pass. A getter returns a fixed
 * default ("" for text, 0 for numbers, false for flags) when its key was never written.
 */
package com.quavalio.companynew.utils;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

/**
 * All members are static and the class holds no fields, so the preference files are the only state
 * shared between callers.
 */
public class UserUtil {
	/**
	 * Returns "" when no number was stored, so callers cannot tell a missing number from a stored
	 * empty one.
	 */
	public static String getPhoneNum(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String phonenum = sp.getString("phonenum", "");
		return phonenum;
	}
	/**
	 * commit() writes to disk synchronously on the calling thread and returns whether it
	 * succeeded; that result is ignored here, so a failed write is not reported to the caller.
	 */
	public static void setPhoneNum(Context context,String phonenum){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("phonenum", phonenum);
		edit.commit();
	}

	/**
	 * Defaults to false when never set; this flag is stored under its own key and is separate from
	 * "HadLogin", which only setHadLogin writes.
	 */
	public static boolean getLoginStatus(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		boolean loginstatus = sp.getBoolean("loginstatus", false);
		return loginstatus;
	}
	public static void setLoginStatus(Context context,boolean loginstatus){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("loginstatus", loginstatus);
		edit.commit();
	}
	
	/**
	 * Returns "" until setToken has stored a value.
	 */
	public static String getToken(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String token = sp.getString("token", "");
		return token;
	}
	
	public static void setToken(Context context,String token){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("token", token);
		edit.commit();
	}
	
	/**
	 * Both keys go into one editor and one commit, so the username and password are written
	 * together rather than in two separate disk writes.
	 */
	public static void setHuanxinAccount(Context context,String username,String password){
		SharedPreferences sp = context.getSharedPreferences("user", context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("huanxinUsername", username);
		editor.putString("huanxinPassword", password);
		editor.commit();
	}
	// Returns null when no account username has been stored
	public static String[] getHuanxinAccount(Context context){
		// The array is filled before the emptiness check; when the check succeeds the array is
		// dropped and null is returned instead.
		String[] account = new String[2];
		 SharedPreferences sp = context.getSharedPreferences("user", context.MODE_PRIVATE);
		 String username = sp.getString("huanxinUsername", "");
		 String password = sp.getString("huanxinPassword","");
		 account[0]=username;
		 account[1]=password;
		 // Only the username is tested. A stored username with no stored password still comes back
		 // as a two-element array whose second slot is "".
		 if(BaseUtils.isEmpty(username)){
			 account=null;
		 }
		 return account;
	}
	
	/**
	 * Kept as free text rather than a boolean, and "" when never set; any meaning of the stored
	 * value is left to the callers that write and compare it.
	 */
	public static String getAuthenticated(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String authenticated = sp.getString("authenticated", "");
		return authenticated;
	}
	
	public static void setAuthenticated(Context context,String authenticated){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("authenticated", authenticated);
		edit.commit();
	}
	
	/**
	 * Returns 0 when no id was stored, which cannot be told apart from an id of 0 that was stored
	 * on purpose.
	 */
	public static int getCompanyId(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		int companyId = sp.getInt("companyId", 0);
		return companyId;
	}
	
	public static void setCompanyId(Context context,int companyId){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("companyId", companyId);
		edit.commit();
	}
	
	public static String getAddress(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String address = sp.getString("address", "");
		return address;
	}
	
	public static void setAddress(Context context,String address){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("address", address);
		edit.commit();
	}
	
	/**
	 * The local variable is named areaId, but the value is read from the "townId" key, which is
	 * separate from the "areaId" key used by getareaId.
	 */
	public static int gettownId(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		int areaId = sp.getInt("townId", 0);
		return areaId;
	}
	
	/**
	 * The town name and the town id (settownId) are separate keys, and nothing here keeps them in
	 * step, so a caller that changes one should write the other too.
	 */
	public static void settownName(Context context,String townName){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("townName", townName);
		edit.commit();
	}
	
	public static String gettownName(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String address = sp.getString("townName", "");
		return address;
	}
	
	public static void settownId(Context context,int townId){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("townId", townId);
		edit.commit();
	}
	
	/**
	 * Returns 0 when no area id was stored.
	 */
	public static int getareaId(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		int areaId = sp.getInt("areaId", 0);
		return areaId;
	}
	
	public static void setareaId(Context context,int areaId){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("areaId", areaId);
		edit.commit();
	}
	
	/**
	 * Uses its own "chargerName" key, separate from "CreateCompanychargename" and
	 * "PartTimeChargeName"; writing one leaves the others unchanged.
	 */
	public static String getchargerName(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String chargerName = sp.getString("chargerName", "");
		return chargerName;
	}
	
	public static void setchargerName(Context context,String chargerName){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("chargerName", chargerName);
		edit.commit();
	}
	
	/**
	 * Reads "logo", which is separate from the "CreateCompanylogo" key used by the
	 * company-creation methods.
	 */
	public static String getLogo(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String logo = sp.getString("logo", "");
		return logo;
	}
	
	public static void setLogo(Context context,String logo){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("logo", logo);
		edit.commit();
	}
	
	public static String getName(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String name = sp.getString("name", "");
		return name;
	}
	
	public static void setName(Context context,String name){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("name", name);
		edit.commit();
	}
	
	/**
	 * Defaults to false, so vibration reads as off until setNotifyVibration stores true; the sound
	 * and Weixin flags below follow the same rule.
	 */
	public static boolean getNotifyVibration(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		boolean vibration = sp.getBoolean("notifyvibration", false);
		return vibration;
	}
	public static void setNotifyVibration(Context context,boolean notifyvibration){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("notifyvibration", notifyvibration);
		edit.commit();
	}
	public static boolean getNotifySound(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		boolean notifysound = sp.getBoolean("notifysound", false);
		return notifysound;
	}
	public static void setNotifySound(Context context,boolean notifysound){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("notifysound", notifysound);
		edit.commit();
	}
	/**
	 * Stored under "notifyweixin"; getNotifyWeixin returns false until this has been called with
	 * true.
	 */
	public static void setNotifyWeixin(Context context,boolean notifyweixin){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("notifyweixin", notifyweixin);
		edit.commit();
	}
	public static boolean getNotifyWeixin(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		boolean notifyweixin = sp.getBoolean("notifyweixin", false);
		return notifyweixin;
	}
	
	/**
	 * Stored under the lowercase "remark" key; getremark returns "" when nothing was written.
	 */
	public static void setremark(Context context,String remark){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("remark", remark);
		edit.commit();
	}
	public static String getremark(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String remark = sp.getString("remark", "");
		return remark;
	}
	
    /**
     * The role is kept as plain text, and getAccountRole returns "" when none was stored.
     */
    public static void setAccountRole(Context context,String accountRole){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	Editor edit = sp.edit();
    	edit.putString("accountRole", accountRole);
    	edit.commit();
    }
    
    public static String getAccountRole(Context context){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	String accountRole = sp.getString("accountRole", "");
    	return accountRole;
    }
    
    /**
     * Stored under "pushId" in the "user" file, not in "basedata" where setLastSystemId writes.
     */
    public static void setpushId(Context context,String pushId){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	Editor edit = sp.edit();
    	edit.putString("pushId", pushId);
    	edit.commit();
    }
    
    public static String getpushId(Context context){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	String pushId = sp.getString("pushId", "");
    	return pushId;
    }
    
    public static void setmessageCenterCount(Context context,int messageCenterCount){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	sp.edit();
    }
    
    public static int getmessageCenterCount(Context context){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	int messageCenterCount = sp.getInt("messageCenterCount", 0);
    	return messageCenterCount;
    }
    
    /**
     * This counter and the toApply, working and toPay counters each have their own int key and all
     * read as 0 until first written.
     */
    public static void setapplyingcount(Context context,int applyingcount){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	Editor edit = sp.edit();
    	edit.putInt("applyingcount", applyingcount);
    	edit.commit();
    }
    
    public static int getapplyingcount(Context context){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	int applyingcount = sp.getInt("applyingcount", 0);
    	return applyingcount;
    }
    
    public static void settoApplycount(Context context,int toApplycount){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	Editor edit = sp.edit();
    	edit.putInt("toApplycount", toApplycount);
    	edit.commit();
    }
    
    public static int gettoApplycount(Context context){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	int toApplycount = sp.getInt("toApplycount", 0);
    	return toApplycount;
    }
    
    /**
     * The key is spelled "wokringcount" in both this setter and its getter; renaming it in one
     * place alone would make the getter return 0.
     */
    public static void setwokringcount(Context context,int wokringcount){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	Editor edit = sp.edit();
    	edit.putInt("wokringcount", wokringcount);
    	edit.commit();
    }
    
    public static int getwokringcount(Context context){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	int wokringcount = sp.getInt("wokringcount", 0);
    	return wokringcount;
    }
    
    
    /**
     * Overwrites the stored count outright; nothing here adds to or subtracts from the previous
     * value.
     */
    public static void setToPayCount(Context context,int toPayCount){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	Editor edit = sp.edit();
    	edit.putInt("toPayCount", toPayCount);
    	edit.commit();
    }
    
    public static int getToPayCount(Context context){
    	SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
    	int toPayCount = sp.getInt("toPayCount", 0);
    	return toPayCount;
    }
    
    /**
     * The CreateCompany-prefixed keys hold company-creation form values apart from the company
     * fields stored under "companyId", "logo" and "name"; each reads as "" until set.
     */
    public static String getCreateCompanylogo(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String CreateCompanylogo = sp.getString("CreateCompanylogo", "");
		return CreateCompanylogo;
	}
	
	public static void setCreateCompanylogo(Context context,String CreateCompanylogo){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("CreateCompanylogo", CreateCompanylogo);
		edit.commit();
	}
	
	/**
	 * Returns "" until setCreateCompanyname stores a value.
	 */
	public static String getCreateCompanyname(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String CreateCompanyname = sp.getString("CreateCompanyname", "");
		return CreateCompanyname;
	}
	
	public static void setCreateCompanyname(Context context,String CreateCompanyname){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("CreateCompanyname", CreateCompanyname);
		edit.commit();
	}
	
	public static String getCreateCompanyindustry(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String  CreateCompanyindustry= sp.getString("CreateCompanyindustry", "");
		return CreateCompanyindustry;
	}
	
	public static void setCreateCompanyindustry(Context context,String CreateCompanyindustry){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("CreateCompanyindustry", CreateCompanyindustry);
		edit.commit();
	}
	
	
	public static String getCreateCompanyintro(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String  CreateCompanyintro= sp.getString("CreateCompanyintro", "");
		return CreateCompanyintro;
	}
	
	public static void setCreateCompanyintro(Context context,String CreateCompanyintro){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("CreateCompanyintro", CreateCompanyintro);
		edit.commit();
	}
	
	
	/**
	 * Returns "" when nothing was saved under "CreateCompanybusinesslicense".
	 */
	public static String getCreateCompanybusinesslicense(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String  CreateCompanybusinesslicense= sp.getString("CreateCompanybusinesslicense", "");
		return CreateCompanybusinesslicense;
	}
	
	public static void setCreateCompanybusinesslicense(Context context,String CreateCompanybusinesslicense){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("CreateCompanybusinesslicense", CreateCompanybusinesslicense);
		edit.commit();
	}
	
	/**
	 * Like the other CreateCompany values, this one stays in the file after use unless a caller
	 * writes over it.
	 */
	public static String getCreateCompanyidentitycard(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String   CreateCompanyidentitycard= sp.getString("CreateCompanyidentitycard", "");
		return CreateCompanyidentitycard;
	}
	
	public static void setCreateCompanyidentitycard(Context context,String CreateCompanyidentitycard){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("CreateCompanyidentitycard", CreateCompanyidentitycard);
		edit.commit();
	}
	
	/**
	 * Reads "CreateCompanychargename", which is separate from "chargerName" and
	 * "PartTimeChargeName".
	 */
	public static String getCreateCompanychargename(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String  CreateCompanychargename= sp.getString("CreateCompanychargename", "");
		return CreateCompanychargename;
	}
	
	public static void setCreateCompanychargename(Context context,String CreateCompanychargename){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("CreateCompanychargename", CreateCompanychargename);
		edit.commit();
	}
	
	
	/**
	 * Returns "" when no position has been saved.
	 */
	public static String getCreateCompanychargeposition(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String  CreateCompanychargeposition= sp.getString("CreateCompanychargeposition", "");
		return CreateCompanychargeposition;
	}
	
	public static void setCreateCompanychargeposition(Context context,String CreateCompanychargeposition){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("CreateCompanychargeposition", CreateCompanychargeposition);
		edit.commit();
	}
	
	
	/**
	 * The time is stored as text without parsing, so any comparison or ordering of these values
	 * depends on the format that callers write.
	 */
	public static void setLastMessageTime(Context context,String lastMessageTime){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("lastMessageTime", lastMessageTime);
		edit.commit();
	}
	
	/**
	 * The local variable is named CreateCompanychargeposition, but the value comes from the
	 * "lastMessageTime" key.
	 */
	public static String getLastMessageTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String  CreateCompanychargeposition= sp.getString("lastMessageTime", "");
		return CreateCompanychargeposition;
	}
	
	 /**
	  * Writes to the "basedata" file rather than "user", so anything that clears only "user"
	  * leaves this id in place; the put and commit are chained on a single editor.
	  */
	 public static void setLastSystemId(Context mContext,int pushid){
	    	SharedPreferences mPreferences = mContext.getSharedPreferences("basedata", mContext.MODE_PRIVATE);
	    	mPreferences.edit().putInt("lastSystemId", pushid).commit();
	    }
	    /**
	     * Returns 0 when no id was stored in "basedata".
	     */
	    public static int getLastSystemId(Context mContext){
	    	SharedPreferences mPreferences = mContext.getSharedPreferences("basedata", mContext.MODE_PRIVATE);
	    	int pushid=mPreferences.getInt("lastSystemId", 0);
	    	return pushid;
	    }
	    
	    /**
	     * Takes no value and always stores true; no method in this class writes false under
	     * "HadLogin".
	     */
	    public static void setHadLogin(Context context){
			SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putBoolean("HadLogin", true);
			edit.commit();
		}
		
		/**
		 * Returns false until setHadLogin has been called once.
		 */
		public static boolean getHadLogin(Context context){
			SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
			boolean  HadLogin= sp.getBoolean("HadLogin", false);
			return HadLogin;
		}
		
		/**
		 * Looks up this app's own package through the PackageManager with flags 0, which requests
		 * only the basic package information that includes versionName.
		 */
		public static void setVersionName(Context context){
			SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
			Editor edit = sp.edit();
			PackageManager pm = context.getPackageManager();
			String pkName = context.getPackageName();
			String versionName = "";
			try {
				// If the package lookup throws NameNotFoundException, the exception is printed and
				// versionName stays "", so "" is what gets stored.
				versionName = pm.getPackageInfo(pkName, 0).versionName;
				
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			
			edit.putString("versionName", versionName);
			edit.commit();
		}
		
		/**
		 * Returns "" until setVersionName has run at least once, and getCanUseCodeVersion then
		 * also falls back to "".
		 */
		public static String getVersionName(Context context){
			SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
			String  versionName= sp.getString("versionName", "");
			return versionName;
		}
		
		/**
		 * Stored as text under "PartTimeDeadTime", so its format is whatever the caller wrote.
		 */
		public static String getPartTimeDeadTime(Context context){
			SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
			String  PartTimeDeadTime= sp.getString("PartTimeDeadTime", "");
			return PartTimeDeadTime;
		}
		
		public static void setPartTimeDeadTime(Context context,String PartTimeDeadTime){
			SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putString("PartTimeDeadTime", PartTimeDeadTime);
			edit.commit();
		}
		
		public static String getPartTimeChargeName(Context context){
			SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
			String  PartTimeChargeName= sp.getString("PartTimeChargeName", "");
			return PartTimeChargeName;
		}
		
		/**
		 * Uses the "PartTimeChargeName" key, separate from the other charge-name keys.
		 */
		public static void setPartTimeChargeName(Context context,String PartTimeChargeName){
			SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putString("PartTimeChargeName", PartTimeChargeName);
			edit.commit();
		}

	/**
	 * The argument is stored under the "update_mode" key, and getCanUseCodeVersion reads it back.
	 */
	public static void setCanUseCodeVersion(Context context,String update_mode){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("update_mode",update_mode);
		edit.commit();
	}

	// Falls back to the stored version name when no update mode is saved
	public static String getCanUseCodeVersion(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String update_mode = sp.getString("update_mode","");
		System.out.println(update_mode+"----------------------------------------------------");
		// Example: if setCanUseCodeVersion was never called, update_mode is "", so the stored
		// version name is returned; if setVersionName has not run either, the result is "".
		if(BaseUtils.isEmpty(update_mode)){
			update_mode = UserUtil.getVersionName(context);
		}
		return update_mode;
	}

	public static void setWalletBalance(Context context,String balance){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		Editor edit = sp.edit();
		// Stores the text under "qtb_balance", which is the key getWalletBalance reads.
		edit.putString("qtb_balance",String.valueOf(balance));
		edit.commit();
	}

	public static String getWalletBalance(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		// "0.00" is the default when the key is missing.
		String result = sp.getString("qtb_balance","0.00");
		// TextUtils.isEmpty is true for null or a zero-length string, so a stored "" is also
		// replaced with "0.00" and this method never returns empty text.
		if(TextUtils.isEmpty(result)){
			result = "0.00";
		}
		return result;
	}

	/**
	 * Returns "" when no email was stored.
	 */
	public static String getEmail(Context context){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		String result = sp.getString("email","");
		return result;
	}
	public static void setEmail(Context context,String email){
		SharedPreferences sp = context.getSharedPreferences("user", MODE_PRIVATE);
		// Chains put and commit on a single editor; this behaves the same as the multi-line
		// setters above.
		sp.edit().putString("email",email).commit();
	}

	
}
