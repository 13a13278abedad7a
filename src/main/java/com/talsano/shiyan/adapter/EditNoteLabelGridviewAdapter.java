/*
 * Shows note labels (Detail items) in a grid, with a trailing add button while fewer than three
 * exist. Rows are recycled through a CellHolder tag. Each filled cell shows the label's getStr
 * text on the mark_buttom background and a delete view. The delete view removes the label from the
 * shared list and refreshes the adapter.
 */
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
	private List<Detail> labels = null;
	private LayoutInflater mInflater;

	public EditNoteLabelGridviewAdapter(Context context, List<Detail> list) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		labels = list;
	}

	@Override
	public int getCount() {
		// Holding 2 labels gives 3 cells, the third being the add button. Once 3 labels are held,
		// no add button is shown.
		return labels.size() < 3 ? labels.size() + 1 : labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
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
			cellHolder.deleteTextView = (TextView) convertView
					.findViewById(R.id.deletelabel);
			convertView.setTag(cellHolder);
		} else {
			cellHolder = (CellHolder) convertView.getTag();

		}
		// The position == size test already covers the empty list, where the single cell is
		// position 0.
		if (position == labels.size() || labels.size() == 0) {
			
			// The background and text are reset in both branches because a recycled view may have
			// shown the other kind of cell.
			cellHolder.gridviewlable.setBackgroundResource(R.drawable.mark_add_buttom);
			cellHolder.deleteTextView.setVisibility(View.INVISIBLE);
			cellHolder.gridviewlable.setText("");
		} else {
			cellHolder.deleteTextView.setVisibility(View.VISIBLE);
			cellHolder.gridviewlable.setBackgroundResource(R.drawable.mark_buttom);
			cellHolder.gridviewlable.setText(labels.get(position).getStr());
			cellHolder.deleteTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The shared list is changed here, so the caller's list loses the label too.
					labels.remove(position);
					EditNoteLabelGridviewAdapter.this.notifyDataSetChanged();
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches both label views so findViewById runs only when a cell is first inflated.
	 */
	public static class CellHolder {
		TextView gridviewlable;
		TextView deleteTextView;
	}

}
