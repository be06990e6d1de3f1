/*
 * Receives lists through setRecords and binds one record per row: title, note, an image loaded by
 * Glide from the record's image URI, and for done records the date and rating. Row taps and the
 * delete icon go to the listeners set by the screen; while no listener is set, the click does
 * nothing.
 */
package com.milatra.recordsofbooksandmovies.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milatra.recordsofbooksandmovies.databinding.ItemRecordBinding;
import com.milatra.recordsofbooksandmovies.model.Record;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows records; the date and rating block appears only for done records. A tap and the delete
 * icon are passed to the listeners the screen sets.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

    /**
     * Empty until setRecords is called, so the list starts with no rows.
     */
    private List<Record> records = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public interface OnItemClickListener {
        void onItemClick(Record record);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(Record record);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
        // Rebinds every row; the given list reference is kept as it is.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(ItemRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        Record record = records.get(position);
        ItemRecordBinding binding = holder.binding;
        binding.textRecordTitle.setText(record.title);
        binding.textRecordNote.setText(record.note);
        // Glide ties the request to the image view, so a new load into a recycled view replaces
        // the earlier one for that view.
        Glide.with(binding.imageRecord).load(record.imageUri).into(binding.imageRecord);

        // Set on every bind, so a holder that last showed a done record hides the block when it is
        // reused for a want record.
        binding.layoutDoneInfo.setVisibility(record.isDone ? View.VISIBLE : View.GONE);
        if (record.isDone) {
            // The stored date is passed to Date as epoch milliseconds and formatted as
            // year-month-day; a null date shows an empty string.
            binding.textRecordDate.setText(record.date != null ? DateFormat.format("yyyy-MM-dd", new Date(record.date)) : "");
            // A null rating shows as 0 stars.
            binding.ratingBar.setRating(record.rating != null ? record.rating : 0);
        }

        binding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(record);
            }
        });
        binding.icDelete.setOnClickListener(v -> {
            if (onItemDeleteListener != null) {
                onItemDeleteListener.onItemDelete(record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        final ItemRecordBinding binding;

        RecordViewHolder(ItemRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
