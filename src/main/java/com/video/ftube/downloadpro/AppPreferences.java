/*
 * Keeps the app's ad and format settings in one private SharedPreferences file, with a getter and
 * a setter for each key. Ad code in DownloadsFragment and MainActivity reads the play and tab
 * thresholds, the ad network type and the Facebook placement IDs. MainActivity writes the fetched
 * format string and reads it back when it cannot fetch a new one. Each setter calls commit(),
 * which writes to storage before returning and returns true only if the write succeeded.
 */
package com.video.ftube.downloadpro;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	
	public static String presetValue = "XNpZD02NTZFQzAyM0RGOEQzODczJTIxMTA4JmF";
	
	/** number of video plays needed for 1 interstitial ad to be shown */
	public static boolean setShowCount(Context c, int numShows){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pre.edit();
    	editor.putInt("numshow", numShows);
    	return editor.commit();
    }
	
	/**
	 * Defaults to 5 until set. Callers compare with "greater than", so the 6th play is the first
	 * to show an ad.
	 */
	public static int getShowCount(Context c){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	return pre.getInt("numshow", 5);
    }
    
	/** number of tab switches need for 1 insterstitial ads to be show by tab switch */
    public static boolean setTab2Count(Context c, int numShows){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pre.edit();
    	editor.putInt("tab2", numShows);
    	return editor.commit();
    }
	
	/**
	 * Defaults to 10, so the 11th selection of the Downloads tab is the first to show an ad,
	 * because MainActivity also compares with "greater than".
	 */
	public static int getTab2Count(Context c){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	return pre.getInt("tab2", 10);
    }
	
	/** 
	 * 0. No ads - 1. Google Play Ads 
	 * 2. Facebook Ads
	 * */
    public static boolean setAdsType(Context c, int type){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pre.edit();
    	editor.putInt("ads", type);
    	return editor.commit();
    }
    
  
	/**
	 * Defaults to 2, so an install with no stored value takes the callers' "greater than 1" branch
	 * and uses Facebook ads first.
	 */
	public static int getAdsType(Context c){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	return pre.getInt("ads", 2);
    }
	
    
	/** get the stored format string */
    public static String getFormat(Context c){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	return pre.getString("Jformat", "");
    }
    
	/**
	 * MainActivity stores the fetched response here, encoded and with a short prefix, not as raw
	 * text.
	 */
	public static boolean setFormat(Context c, String fmt){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	
    	SharedPreferences.Editor editor = pre.edit();
    	editor.putString("Jformat", fmt);
    	return editor.commit();
    }
    
    
    /**
     * Returns the built-in default string until setFacebookInterstitialId stores an ID under
     * "fint".
     */
    public static String getFacebookInterstitialId(Context c){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	return pre.getString("fint", "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
    }
    
    public static boolean setFacebookInterstitialId(Context c, String id){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pre.edit();
    	editor.putString("fint", id);
    	return editor.commit();
    }
    
    
    /**
     * Returns the built-in default string until setFacebookBannerId stores an ID under "fban".
     */
    public static String getFacebookBannerId(Context c){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	return pre.getString("fban", "YOUR_FB_BANNER_PLACEMENT_ID");
    }
    
    public static boolean setFacebookBannerId(Context c, String id){
    	SharedPreferences pre = c.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pre.edit();
    	editor.putString("fban", id);
    	return editor.commit();
    }

}
