/*
 * Robolectric checks of the Downloads grid: listing the folder, rescanning on each completed
 * download, a rescan replacing a running one, and the play/delete dialog on a tapped item. Files
 * are made under the same external storage folder that the app lists and that Timeline downloads
 * write into, and AppRunner settles background scans before counts are read.
 */
package com.video.ftube.downloadpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	private final File folder = new File(Environment.getExternalStorageDirectory(), AppUtils.folderName);

	@Test
	public void theGridListsTheFolderAndRescansOnEachCompletedDownload() throws Exception {
		folder.mkdirs();
		new File(folder, "a.mp4").createNewFile();
		new File(folder, "b.mp4").createNewFile();
		MainActivity activity = AppRunner.start();
		GridView grid = (GridView) activity.findViewById(R.id.listview);
		// Two files give two grid items.
		assertEquals(2, grid.getAdapter().getCount());

		new File(folder, "c.mp4").createNewFile();
		// A download-complete broadcast makes the fragment rescan; settle lets the scan finish
		// before the count is read again.
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		AppRunner.settle();
		assertEquals(3, grid.getAdapter().getCount());

		// Removing the folder itself as well checks that a missing folder lists as empty rather
		// than failing.
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		AppRunner.settle();
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void aRescanThatReplacesARunningOneListsEachFileOnce() throws Exception {
		folder.mkdirs();
		// 20000 files make the first scan take long enough for the second refresh to start while
		// it is still adding items.
		for (int i = 0; i < 20000; i++) {
			new File(folder, i + ".mp4").createNewFile();
		}
		MainActivity activity = AppRunner.start();
		DownloadsFragment downloads = (DownloadsFragment) activity.getSupportFragmentManager()
				.getFragments().get(1);
		// Reflection reads the private videoItems list, to see when the first scan has started
		// filling it.
		Field scanned = DownloadsFragment.class.getDeclaredField("videoItems");
		scanned.setAccessible(true);
		downloads.refresh();
		long end = System.currentTimeMillis() + 5000;
		// Busy-wait bounded at 5 s; the loop also ends if the scan never begins, and the final
		// count still decides the result.
		while (((List<?>) scanned.get(downloads)).isEmpty() && System.currentTimeMillis() < end) {
			// until the first scan has begun to add its items
		}
		downloads.refresh();
		AppRunner.settle();
		// Exactly 20000 means the replaced scan's items were not kept alongside the new scan's.
		assertEquals(20000, ((GridView) activity.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void aTappedItemPlaysOrIsDeleted() throws Exception {
		folder.mkdirs();
		File video = new File(folder, "a.mp4");
		video.createNewFile();
		new File(folder, "b.mp4").createNewFile();
		MainActivity activity = AppRunner.start();
		GridView grid = (GridView) activity.findViewById(R.id.listview);
		VideoGridAdapter adapter = (VideoGridAdapter) grid.getAdapter();
		// The test does not assume a listing order; it finds a.mp4's position by comparing the
		// first item's path, and with two files the other one is position 1.
		int position = adapter.getItems().get(0).getPath().equals(video.getPath()) ? 0 : 1;

		grid.performItemClick(null, position, position);
		ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The dialog is titled with the file name, and its item 0 plays the file's absolute path
		// in StreamVideo.
		assertEquals("a.mp4", options.getTitle());
		options.clickOnItem(0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(StreamVideo.class.getName(), play.getComponent().getClassName());
		assertEquals(video.getAbsolutePath(), play.getStringExtra(AppUtils.videoUrlKey));

		grid.performItemClick(null, position, position);
		// Item 1 deletes: the adapter drops to one item, a.mp4 is gone from disk and b.mp4 stays.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, adapter.getCount());
		assertFalse(video.exists());
		assertTrue(new File(folder, "b.mp4").exists());
	}
}
