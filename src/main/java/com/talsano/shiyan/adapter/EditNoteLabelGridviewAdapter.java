package com.talsano.shiyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsano.shiyan.R;
import com.talsano.shiyan.definedclass.Detail;

import java.util.List;

public class EditNoteLabelGridviewAdapter extends BaseAdapter {
	private Context mContext;
	private List<Detail> Lists = null;
	private LayoutInflater mInflater;

	public EditNoteLabelGridviewAdapter(Context context, List<Detail> list) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Lists = list;
	}

	@Override
	public int getCount() {
		// Up to 2 labels an add cell follows them; at 3 or more only the labels show, e.g. 2
		// labels give 3 cells and 3 give 3.
		return Lists.size() < 3 ? Lists.size() + 1 : Lists.size();
	}

	@Override
	public Object getItem(int position) {
		return Lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CellHolder cellHolder = null;
		if (convertView == null) {
			cellHolder = new CellHolder();
			convertView = mInflater.inflate(R.layout.gridview_notelabe,
					null);
			cellHolder.gridviewlable = (TextView) convertView
					.findViewById(R.id.gridviewlable);
			cellHolder.deleteImageView = (TextView) convertView
					.findViewById(R.id.deletelabel);
			convertView.setTag(cellHolder);
		} else {
			cellHolder = (CellHolder) convertView.getTag();

		}
		// The cell at index size() is the add cell: its text is cleared because a recycled view
		// may still hold an old label.
		if (position == Lists.size() || Lists.size() == 0) {
			
			cellHolder.gridviewlable.setBackgroundResource(R.drawable.mark_add_buttom);
			cellHolder.deleteImageView.setVisibility(View.INVISIBLE);
			cellHolder.gridviewlable.setText("");
		} else {
			cellHolder.deleteImageView.setVisibility(View.VISIBLE);
			// The background is set on both branches because a recycled view may carry the add
			// background.
			cellHolder.gridviewlable.setBackgroundResource(R.drawable.mark_buttom);
			cellHolder.gridviewlable.setText(Lists.get(position).getStr());
			cellHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// After the removal the later labels shift down, so the adapter is refreshed
					// to rebind the captured positions.
					Lists.remove(position);
					EditNoteLabelGridviewAdapter.this.notifyDataSetChanged();
				}
			});
		}

		return convertView;
	}

	public static class CellHolder {
		TextView gridviewlable;
		TextView deleteImageView;
	}

}
