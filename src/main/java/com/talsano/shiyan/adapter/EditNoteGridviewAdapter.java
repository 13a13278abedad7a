/*
 * Lists picture URIs in a grid that always ends with one add tile, with no upper limit. Cells
 * reuse their views through a cellHolder tag. Each picture cell loads its image with setImageURI.
 * Its delete view removes that URI from the shared list and refreshes this adapter directly, with
 * no callback.
 */
package com.talsano.shiyan.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsano.shiyan.R;

import java.util.List;

public class EditNoteGridviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<Uri> listpicture;

	public EditNoteGridviewAdapter(Context context, List<Uri> listpicture) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.listpicture = listpicture;
	}

	@Override
	public int getCount() {
		// The extra cell is always the add tile, so 2 URIs make 3 cells and an empty list makes 1.
		return listpicture.size() + 1;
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
		cellHolder mHolder=null;
		if (convertView==null) {
			mHolder=new cellHolder();	
			convertView=inflater.inflate(R.layout.item_notechange_picture, null);
			mHolder.iv=(ImageView) convertView.findViewById(R.id.picturechange);
			mHolder.tv=(TextView) convertView.findViewById(R.id.deletepicture);
			convertView.setTag(mHolder);
		}else {
			mHolder=(cellHolder) convertView.getTag();
		}
		
		// Only the last index, equal to the list size, shows the add drawable, and the delete view
		// is hidden there.
		if (position == listpicture.size() || listpicture.size()==0) {
			mHolder.iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.add_pictrue_square));
			mHolder.tv.setVisibility(View.INVISIBLE);
		}else {
			mHolder.tv.setVisibility(View.VISIBLE);
			mHolder.iv.setImageURI(listpicture.get(position));
			// Clearing the text leaves the delete view to show only its layout's own look.
			mHolder.tv.setText("");		
			mHolder.tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listpicture.remove(position);
					// Refreshing right after the removal redraws the grid, so later cells shift
					// down one index.
					EditNoteGridviewAdapter.this.notifyDataSetChanged();
				}
				
			});
		}
		
		return convertView;
	}

	private class cellHolder {
		ImageView iv;
		TextView tv;
	}

}
