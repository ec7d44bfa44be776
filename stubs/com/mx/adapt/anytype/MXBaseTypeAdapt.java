// Stand-in for the outside library com.mx.adapt (MXAdapt), written for this project.
package com.mx.adapt.anytype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One section of a list shown by {@link MXLayoutManager}: its own rows ({@link #getList()}), row
 * view ({@link #createItem}) and binding ({@link #bindView}). {@link #getSpanSize()} is how many
 * rows of this section share one line (1 = full width). Written in Java so that both
 * {@code list} and {@code getList()} work from Kotlin.
 */
public abstract class MXBaseTypeAdapt<T> {

    private final ArrayList<T> list;
    private Function2<? super Integer, ? super T, Unit> itemClick;

    public MXBaseTypeAdapt() {
        this(new ArrayList<>());
    }

    public MXBaseTypeAdapt(ArrayList<T> list) {
        this.list = list;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public abstract ViewBinding createItem(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindView(int position, ViewBinding binding, T record);

    /** How many rows of this section share one line. */
    public int getSpanSize() {
        return 1;
    }

    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /** Row click listener: (position in this section, record). */
    public void setItemClick(Function2<? super Integer, ? super T, Unit> itemClick) {
        this.itemClick = itemClick;
    }

    void bindAt(int position, ViewBinding binding) {
        bindView(position, binding, getItem(position));
    }

    void clickAt(int position) {
        if (itemClick != null && position >= 0 && position < getItemCount()) {
            itemClick.invoke(position, getItem(position));
        }
    }
}
