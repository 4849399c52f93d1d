package com.drarario.daily.view.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter whose rows are counted, created and bound by the three parallax methods.
 * View type 102 is kept for a parallax header row; the subclasses leave that type alone.
 */
public abstract class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** The subclasses keep and fill the row list themselves. */
	public ParallaxRecyclerAdapter(List<T> data) {
	}

	public abstract int getParallaxItemCount(ParallaxRecyclerAdapter<T> adapter);

	public abstract RecyclerView.ViewHolder onCreateParallaxViewHolder(ViewGroup parent,
			ParallaxRecyclerAdapter<T> adapter, int viewType);

	public abstract void onBindParallaxViewHolder(RecyclerView.ViewHolder holder, ParallaxRecyclerAdapter<T> adapter,
			int position);

	@Override
	public int getItemCount() {
		// Count, creation and binding all come from the subclass; this class adds no rows and
		// shifts no positions.
		return getParallaxItemCount(this);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType passes through unchanged, so the subclass alone decides what each type means.
		return onCreateParallaxViewHolder(parent, this, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindParallaxViewHolder(holder, this, position);
	}
}
