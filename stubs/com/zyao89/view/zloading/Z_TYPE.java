// Stand-in for the com.zyao89.view.zloading library, which no registry serves: the spinner kinds
// a ZLoadingDialog can be asked for. Only the kind the app asks for exists; the stand-in dialog
// draws every kind as the platform's rotating circle.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    ROTATE_CIRCLE
}
