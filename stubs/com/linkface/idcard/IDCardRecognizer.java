// Stand-in for the com.linkface card-scanning SDK, which can't be had: only the side selector the
// app passes to the ID card scanner (extra "com.linkface.idcard.recognizeMode").
package com.linkface.idcard;

public final class IDCardRecognizer {

    private IDCardRecognizer() {
    }

    /** Which side of the ID card is scanned. */
    public enum Mode {
        FRONT,
        BACK
    }
}
