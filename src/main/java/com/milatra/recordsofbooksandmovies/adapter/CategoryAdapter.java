/*
 * Holds the list passed to setCategories and rebinds every row on each change. Clicks on a row or
 * on its delete button go to whichever listener the screen has set, and are ignored while none is
 * set.
 */
package com.milatra.recordsofbooksandmovies.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milatra.recordsofbooksandmovies.databinding.ItemCategoryBinding;
import com.milatra.recordsofbooksandmovies.utils.CategoryWithCount;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per category: its name, its record count and a delete button. The row with id -1 is
 * the synthetic "All" row, which has no delete button.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CategoryWithCount category);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(CategoryWithCount category);
    }

    /**
     * Starts empty, so getItemCount returns 0 before the first setCategories call.
     */
    private List<CategoryWithCount> categories = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public void setCategories(List<CategoryWithCount> categories) {
        // The list is kept by reference, not copied. notifyDataSetChanged redraws all rows because
        // no diff is computed.
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryWithCount category = categories.get(position);
        holder.binding.textCategoryName.setText(category.name);
        holder.binding.textRecordCount.setText(String.valueOf(category.recordCount));
        // Hidden for the All row (id -1) so it cannot be deleted. It is set on every bind because
        // a recycled holder keeps the previous row's visibility.
        holder.binding.delete.setVisibility(category.id == -1 ? View.GONE : View.VISIBLE);
        // The lambda captures this position's category, and rebinding a recycled holder replaces
        // it with the new row's listener.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(category);
            }
        });
        holder.binding.delete.setOnClickListener(v -> {
            if (onItemDeleteListener != null) {
                onItemDeleteListener.onItemDelete(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemCategoryBinding binding;

        ViewHolder(ItemCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
