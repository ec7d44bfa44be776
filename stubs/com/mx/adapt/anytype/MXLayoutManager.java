// Stand-in for the outside library com.mx.adapt (MXAdapt), written for this project.
package com.mx.adapt.anytype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several {@link MXBaseTypeAdapt} sections one after another in one RecyclerView, on a grid
 * whose span count is the least common multiple of the sections' {@code getSpanSize()}; a row of
 * a section takes spanCount / getSpanSize() spans. Call {@link #notifyDataSetChanged()} after the
 * sections' lists change.
 */
public class MXLayoutManager {

    private final GridLayoutManager grid;
    private List<MXBaseTypeAdapt<?>> adapts = new ArrayList<>();

    private final RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewBinding binding = adapts.get(viewType)
                    .createItem(LayoutInflater.from(parent.getContext()), parent);
            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            int section = sectionOf(position);
            MXBaseTypeAdapt<?> adapt = adapts.get(section);
            adapt.bindAt(position - startOf(section), holder.binding);
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                int s = sectionOf(pos);
                adapts.get(s).clickAt(pos - startOf(s));
            });
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (MXBaseTypeAdapt<?> a : adapts) count += a.getItemCount();
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return sectionOf(position);
        }
    };

    static final class Holder extends RecyclerView.ViewHolder {
        final ViewBinding binding;

        Holder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public MXLayoutManager(Context context) {
        grid = new GridLayoutManager(context, 1);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int section = sectionOf(position);
                if (section < 0) return grid.getSpanCount();
                return grid.getSpanCount() / Math.max(1, adapts.get(section).getSpanSize());
            }
        });
    }

    public List<MXBaseTypeAdapt<?>> getAdapts() {
        return adapts;
    }

    public void setAdapts(List<MXBaseTypeAdapt<?>> adapts) {
        this.adapts = new ArrayList<>(adapts);
        notifyDataSetChanged();
    }

    public void attachToRecycleView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(grid);
        recyclerView.setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        int span = 1;
        for (MXBaseTypeAdapt<?> a : adapts) span = lcm(span, Math.max(1, a.getSpanSize()));
        grid.setSpanCount(span);
        adapter.notifyDataSetChanged();
    }

    private int sectionOf(int position) {
        int start = 0;
        for (int i = 0; i < adapts.size(); i++) {
            int count = adapts.get(i).getItemCount();
            if (position < start + count) return i;
            start += count;
        }
        return -1;
    }

    private int startOf(int section) {
        int start = 0;
        for (int i = 0; i < section; i++) start += adapts.get(i).getItemCount();
        return start;
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}
