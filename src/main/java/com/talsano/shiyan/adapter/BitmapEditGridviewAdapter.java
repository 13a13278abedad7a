/*
 * Feeds a grid with the caller's List<Bitmap>, showing up to nine bitmaps and a trailing add tile
 * while there is room. getView reuses each cell through a cellHolder kept in the view's tag. Each
 * bitmap cell gets a visible delete view that removes its bitmap from the shared list and passes
 * the view to Callback.click. The adapter never calls notifyDataSetChanged itself.
 */
package com.talsano.shiyan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsano.shiyan.R;

import java.util.List;

//用来改变笔记的图片
public class BitmapEditGridviewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<Bitmap> listpicture;
	private Callback mCallback;

	public BitmapEditGridviewAdapter(Context context, List<Bitmap> listpicture,
			Callback callback) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.listpicture = listpicture;
		mCallback = callback;
	}

	@Override
	public int getCount() {
		// An extra cell is kept for the add tile until nine bitmaps are held, so 4 bitmaps give 5
		// cells and 9 give 9 with no add tile.
		return listpicture.size() < 9 ? listpicture.size() + 1
				: listpicture.size();
	}

	@Override
	public Object getItem(int position) {
		return listpicture.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		cellHolder mHolder = null;
		if (convertView == null) {
			mHolder = new cellHolder();
			convertView = inflater.inflate(R.layout.item_imgview_editnotepic,
					null);
			mHolder.iv = (ImageView) convertView.findViewById(R.id.picturechange);
			mHolder.tv = (TextView) convertView.findViewById(R.id.deletepicture);
			convertView.setTag(mHolder);
		} else {
			mHolder = (cellHolder) convertView.getTag();
		}

		// The add tile sits at index size. With an empty list the only cell, position 0, also
		// lands here.
		if (position == listpicture.size() || listpicture.size() == 0) {
			mHolder.iv.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.speech_picsdd));
			mHolder.tv.setVisibility(View.INVISIBLE);
		} else {
			mHolder.tv.setVisibility(View.VISIBLE);
			mHolder.iv.setImageBitmap(listpicture.get(position));
			mHolder.tv.setText("");
			// The boxed position is stored on the delete view, which is the view handed to
			// Callback.click.
			mHolder.tv.setTag(Integer.valueOf(position));
			mHolder.tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listpicture.remove(position);
					mCallback.click(v);
				}

			});
		}

		return convertView;
	}

	private class cellHolder {
		ImageView iv;
		TextView tv;
	}

	public interface Callback {
		void click(View v);
	}

}
