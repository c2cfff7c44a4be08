/*
 * Feeds a list view from a list of sendlets, inflating one row per item from sendlets_list_item.
 * setSendlets can swap the whole list at any time and asks the view to redraw.
 */
package it.sendto.android.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.sendto.android.client.R;
import it.sendto.android.client.model.Sendlet;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per sendlet: its text and its local date.
 */
public class SendletsListAdapter extends BaseAdapter {

	public final Context context;
	public List<Sendlet> sendlets;

	public SendletsListAdapter(Context context, List<Sendlet> sendlets) {
		this.context = context;
		// Goes through setSendlets so that a null list gets the same handling here as on later
		// swaps.
		setSendlets(sendlets);
	}

	public void setSendlets(List<Sendlet> sendlets) {
		// A null list becomes an empty one, so getCount and getView never meet null; a non-null
		// list is kept as passed in.
		this.sendlets = sendlets != null ? sendlets : new ArrayList<Sendlet>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sendlets.size();
	}

	@Override
	public Object getItem(int position) {
		return sendlets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused and only filled again; a row is inflated only when none is
		// handed in.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.sendlets_list_item, parent, false);
		Sendlet sendlet = sendlets.get(position);
		((TextView) view.findViewById(R.id.text1)).setText(sendlet.getText());
		((TextView) view.findViewById(R.id.date)).setText(sendlet.getLocalizedFormattedDate());
		return view;
	}
}
