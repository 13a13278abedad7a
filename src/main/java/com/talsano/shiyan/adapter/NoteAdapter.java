/*
 * Adapts a list of Note objects to rows of item_note_list. For each row, getView reuses views
 * through a CellHolder tag. It splits the note's '#'-joined bitmap paths and label words, and
 * loads the first path as the row image, with a default drawable when that is not possible. It
 * then fills up to three label views and formats getCreatdata through DateUtil.long2String into
 * the date view.
 */
package com.talsano.shiyan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsano.shiyan.R;
import com.talsano.shiyan.Util.DateUtil;
import com.talsano.shiyan.bean.Note;

import java.io.File;
import java.util.List;

public class NoteAdapter extends BaseAdapter {

	/**
	 * 1.
	 * 参看继承关系可知:BaseAdapter又继承与Adapter所以需要重写Adapter下的几个方法
	 * 2.除了重写Adapter方法 还需要重写getView()方法 3.构造器(构造中需有Context参数和List<T>这个两个对象)
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Note> mList;

	public NoteAdapter(Context context, List<Note> list) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
	}

	@Override
	public int getCount() {
		// Each note fills one row, with no extra add row.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder cellHolder = null;
		if (convertView == null) {// 创建（利用加载的内部类，）
			cellHolder = new CellHolder();// 拿到内部对象才可以为其成员变量引用的对象other进行赋值
			convertView = mInflater.inflate(R.layout.item_note_list, null);

			cellHolder.img = (ImageView) convertView.findViewById(R.id.img);

			cellHolder.markTv1 = (TextView) convertView
					.findViewById(R.id.mark_tv_1);
			cellHolder.markTv2 = (TextView) convertView
					.findViewById(R.id.mark_tv_2);
			cellHolder.markTv3 = (TextView) convertView
					.findViewById(R.id.mark_tv_3);

			cellHolder.date = (TextView) convertView.findViewById(R.id.date_tv);

			convertView.setTag(cellHolder);
		} else {
			cellHolder = (CellHolder) convertView.getTag();
		}

		Note note = mList.get(position);

		// Both fields are single strings joined with '#'. Only the first path is shown, so
		// "a.jpg#b.jpg" displays a.jpg.
		String[] listbitmapuriList = note.getBitmap().split("#");
		String[] listlabeword = note.getLabelword().split("#");

		// 设置图片
		try {
			// A missing file or a failed load falls back to the default image.
			File bmpFile = new File(listbitmapuriList[0]);
			if (bmpFile.exists()) {
				// The whole file is decoded through the ContentResolver from a file Uri, with no
				// scaling, on the thread that calls getView.
				Bitmap bmp = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(),
						Uri.fromFile(bmpFile));
				cellHolder.img.setImageBitmap(bmp);
			} else {
				cellHolder.img
						.setImageResource(R.drawable.default_item_note_img);
			}
		} catch (Exception e) {
			e.printStackTrace();
			cellHolder.img.setImageResource(R.drawable.default_item_note_img);
		}

		// 设置标签
		if (listlabeword.length == 1) {
			cellHolder.markTv1.setText(listlabeword[0]);
			cellHolder.markTv1.setVisibility(View.VISIBLE);
			cellHolder.markTv2.setVisibility(View.INVISIBLE);
			cellHolder.markTv3.setVisibility(View.INVISIBLE);
		} else if (listlabeword.length == 2) {
			cellHolder.markTv2.setText(listlabeword[1]);
			cellHolder.markTv1.setText(listlabeword[0]);
			cellHolder.markTv1.setVisibility(View.VISIBLE);
			cellHolder.markTv2.setVisibility(View.VISIBLE);
			cellHolder.markTv3.setVisibility(View.INVISIBLE);
		} else if (listlabeword.length == 3) {
			cellHolder.markTv3.setText(listlabeword[2]);
			cellHolder.markTv2.setText(listlabeword[1]);
			cellHolder.markTv1.setText(listlabeword[0]);
			cellHolder.markTv1.setVisibility(View.VISIBLE);
			cellHolder.markTv2.setVisibility(View.VISIBLE);
			cellHolder.markTv3.setVisibility(View.VISIBLE);
		}

		// 设置日期
		cellHolder.date.setText(DateUtil.long2String(note.getCreatdata()));

		return convertView;
	}

	/**
	 * Holds the five looked-up views of one row, stored in its tag at inflate time.
	 */
	public static class CellHolder {
		ImageView img;
		TextView markTv1;
		TextView markTv2;
		TextView markTv3;
		TextView date;
	}

}
