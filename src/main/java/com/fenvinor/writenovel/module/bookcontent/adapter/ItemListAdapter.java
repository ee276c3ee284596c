/*
 * A RecyclerView adapter base for lists whose rows all use one layout. It inflates layoutId for
 * every row, sends a row tap to the optional click listener, and leaves filling the row to the
 * subclass's bind. The list is held by reference, so any change made to it from outside must be
 * followed by a notify call.
 */
package com.fenvinor.writenovel.module.bookcontent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yoka.baselib.adapter.OnItemClickListener;

import java.util.List;

/**
 * A list whose items each show one layout; a tap on an item goes to the OnItemClickListener.
 */
public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> data;
    private final int layoutId;
    private OnItemClickListener<T> onItemClickListener;

    public ItemListAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    /** Fills an item's view; it may set its own click listeners. */
    protected abstract void bind(View view, T item, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void updateData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. No views
        // are cached, and bind looks them up on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // later still works. The position passed on is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, position);
            }
        });
        // bind runs after the default listener is set, so a subclass that sets its own click
        // listener on the row replaces it, as MyWritingListAdapter does.
        bind(holder.itemView, item, position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor or to updateData throws here.
        return data.size();
    }
}
