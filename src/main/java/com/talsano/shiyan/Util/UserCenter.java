/*
 * Holds the logged-in user's profile, account, password and login flag in memory, backed by the
 * app's shared preferences. Getters load a value from preferences the first time and cache it.
 * Setters update the cache and write the key, or remove it for null or empty input, with a
 * synchronous commit. The profile is stored as Gson JSON. Everything goes through one lazily
 * created instance.
 */
package com.talsano.shiyan.Util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talsano.shiyan.application.YanTanApplication;
import com.talsano.shiyan.bean.User;

public class UserCenter 
{
	private static final String USER = "USER";
	private static final String USER_ACCOUNT = "USER_ACCOUNT";
	private static final String IS_LOGIN = "IS_LOGIN";
	private static final String PWD = "PWD";    //密码的获取和存储
	
	private User user = null;                    //用户信息的获取和存储
	private String account = null;               //用户帐号
	private boolean isLogin = false;             //状态为是否登陆
	private String pwd = null;				    //密码

	private static UserCenter userCenter = null;	//单例

	//单例模式
	private UserCenter()
	{
		
	}
	public static UserCenter getInstance()
	{
		// Double-checked locking: the outer test avoids locking once the instance exists, and the
		// inner test stops two threads from both creating it.
		if (userCenter == null)
		{
			synchronized (UserCenter.class)
			{
				if (userCenter == null)               //实例尚未创建
				{
					userCenter = new UserCenter();    //创建实例
				}
			}
		}
		return userCenter;                           // 每次得到的都是同一个实例
	}

	//用户信息
	public User getUser() 
	{
		if (user == null) 
		{
			String userJson = YanTanApplication.sp.getString(USER, "");
			// With nothing stored, null is returned and the field stays null, so the next call
			// reads preferences again.
			if (userJson.equals("") || userJson == null)
			{
				return null;
			}
			Gson gson = new Gson();
			user = gson.fromJson(userJson, User.class);
		}
		return user;
	}

	public void setUser(User user) 
	{
		this.user = user;
		if (user != null) 
		{
			SharedPreferences.Editor editor = YanTanApplication.sp.edit();
			Gson gson = new Gson();
			String s = gson.toJson(user);
			editor.putString(USER, s);
			editor.commit();
		} 
		else 
		{
			SharedPreferences.Editor editor = YanTanApplication.sp.edit();
			editor.remove(USER);
			editor.commit();
		}
	}

	//账号
	public String getUserAccount()
	{
		if (account == null)
		{
			// An empty stored account is cached as "", so later calls return "" without reading
			// preferences again.
			account = YanTanApplication.sp.getString(USER_ACCOUNT, "");
			if (account == null || account.isEmpty())
			{
				return "";
			}
		}
		return account;
	}

	public void setUserAccount(String account) 
	{
		this.account = account;
		if (account != null && account.isEmpty() == false) 
		{
			SharedPreferences.Editor editor = YanTanApplication.sp.edit();
			editor.putString(USER_ACCOUNT, account);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = YanTanApplication.sp.edit();
			editor.remove(USER_ACCOUNT);
			editor.commit();
		}
	}
	//密码
		public String getPwd()
		{
			if (pwd == null)
			{
				// The default here is the null field, so a missing key leaves pwd null and the
				// next call reads preferences again.
				pwd = YanTanApplication.sp.getString(PWD, pwd);
				if (pwd == null || pwd.isEmpty())
				{
					return "";
				}
			}
			return pwd;
		}

		public void setPwd(String pwd)
		{
			this.pwd = pwd;
			if (pwd != null && pwd.isEmpty() == false)
			{
				SharedPreferences.Editor editor = YanTanApplication.sp.edit();
				editor.putString(PWD, pwd);
				editor.commit();
			} 
			else
			{
				SharedPreferences.Editor editor = YanTanApplication.sp.edit();
				editor.remove(PWD);
				editor.commit();
			}
		}
		

	//状态
	public boolean isLogin()
	{                              
		// Reads preferences on every call, so the in-memory field only mirrors the last read.
		isLogin = YanTanApplication.sp.getBoolean(IS_LOGIN, false);    //false 为默认值
		return isLogin;
	}

	public void setLogin(boolean isLogin)
	{
		this.isLogin = isLogin;
		// Unlike the other setters, false is written as a value rather than removing the key.
		SharedPreferences.Editor editor = YanTanApplication.sp.edit();
		editor.putBoolean(IS_LOGIN, isLogin);
		editor.commit();
	}
		
}
