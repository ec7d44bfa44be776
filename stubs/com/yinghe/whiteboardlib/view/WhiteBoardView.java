// Stand-in for the whiteboardlib (com.yinghe.whiteboardlib) WhiteBoardView, written for this project.
package com.yinghe.whiteboardlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain, empty view; nothing is drawn. */
public class WhiteBoardView extends View {
    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
