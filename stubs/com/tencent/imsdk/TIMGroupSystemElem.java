// Stand-in for the Tencent IM SDK v1 (imsdk) TIMGroupSystemElem, written for this project.
package com.tencent.imsdk;

/** A group system notice, such as the group being deleted; subtype says which. */
public class TIMGroupSystemElem extends TIMElem {
    private final TIMGroupSystemElemType subtype;

    TIMGroupSystemElem(TIMGroupSystemElemType subtype) {
        super(TIMElemType.GroupSystem);
        this.subtype = subtype;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }
}
