/*
 * Backs a picture grid with a caller-owned List<Bitmap>, capped at nine, and draws
 * add_pictrue_square in the slot after the last bitmap while fewer than nine exist. Views are
 * recycled through a cellHolder held in each view's tag. A tap on a cell's delete view removes
 * that bitmap from the list and then calls Callback.click with the view, so whoever implements
 * Callback must refresh the grid.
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

public class BitmapGridviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<Bitmap> listpicture;
	private Callback mCallback;

	public BitmapGridviewAdapter(Context context, List<Bitmap> listpicture,
			Callback callback) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.listpicture = listpicture;
		mCallback = callback;
	}

	@Override
	public int getCount() {
		// Taking 3 bitmaps as an example gives 4 cells, the last being the add tile. From nine
		// bitmaps on, the count equals the list size, and the add tile disappears.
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

		// Both tests reduce to position == size, because an empty list has only position 0.
		if (position == listpicture.size() || listpicture.size() == 0) {
			mHolder.iv.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.add_pictrue_square));
			mHolder.tv.setVisibility(View.INVISIBLE);
		} else {
			mHolder.tv.setVisibility(View.VISIBLE);
			mHolder.iv.setImageBitmap(listpicture.get(position));
			mHolder.tv.setText("");
			// The delete view carries its cell's position as an Integer tag for the callback side.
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
