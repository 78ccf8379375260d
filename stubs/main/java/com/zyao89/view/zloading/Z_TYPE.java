// Stand-in for the ZLoading library (com.zyao89.view:zloading): the loading types the app uses.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SINGLE_CIRCLE
}
