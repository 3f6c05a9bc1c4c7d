/*
 * Supplies a GridView with one thumbnail per DownloadTarget in a list. setItems swaps in a whole
 * list and removeItem drops one entry, and each notifies the grid. getView reuses a recycled cell
 * but builds a fresh MINI_KIND thumbnail from the file path on every call, on the calling thread.
 * A file that yields no frame gives a null bitmap, which leaves the image empty.
 */
package com.video.ftube.downloadpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<DownloadTarget> items;

	/**
	 * Returns the live list, not a copy. removeItem and DownloadsFragment's item clicks both
	 * depend on it being the list shown in the grid.
	 */
	public ArrayList<DownloadTarget> getItems() {
		return items;
	}

	public void setItems(ArrayList<DownloadTarget> array) {
		items = array;
		notifyDataSetChanged();
	}

	public VideoGridAdapter(Activity activity) {
		this.activity = activity;
		items = new ArrayList<DownloadTarget>();
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return location;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.dowload_grid_item, null);

		Bitmap bm = ThumbnailUtils.createVideoThumbnail(items.get(position)
				.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);

		ImageView vImageView = convertView.findViewById(R.id.image);
		vImageView.setImageBitmap(bm);
		return convertView;
	}

	/**
	 * Removes only the first matching entry from the list.
	 */
	public void removeItem(DownloadTarget target) {
		getItems().remove(target);
		notifyDataSetChanged();
	}

}
