/*
 * Creates a new fragment for each requested index: 0 gives the Timeline web view, and any other
 * index gives DownloadsFragment; getCount fixes the pager at two pages.
 */
package com.video.ftube.downloadpro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages in MainActivity's tab order: 0 "Timeline", 1 "Downloads".
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		if (index == 0) {
			return new FacebookVideoFragment();
		}
		return new DownloadsFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
