// Stand-in for the outside library com.mx.adapt (MXAdapt), written for this project.
package com.mx.adapt.anytype;

import androidx.viewbinding.ViewBinding;

/**
 * A section of exactly one full-width row (a header). With {@link #showWithAdapt} the row is
 * shown only while that other section has rows.
 */
public abstract class MXSingleLineAdapt extends MXBaseTypeAdapt<Object> {

    private MXBaseTypeAdapt<?> showWith;

    public abstract void bindView(ViewBinding binding);

    @Override
    public final void bindView(int position, ViewBinding binding, Object record) {
        bindView(binding);
    }

    /** Show this row only while [adapt] has rows. */
    public void showWithAdapt(MXBaseTypeAdapt<?> adapt) {
        this.showWith = adapt;
    }

    @Override
    public int getItemCount() {
        return showWith == null || showWith.getItemCount() > 0 ? 1 : 0;
    }
}
