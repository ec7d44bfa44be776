// Stand-in for the outside library AndroidAutoSize (me.jessyan.autosize), written for this project.
package me.jessyan.autosize.internal;

/** Implemented by a fragment that gives its own design size (used when custom fragments are on). */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
