// Stand-in for the com.linkface card-scanning SDK, which can't be had: the static hand-over store
// through which the scanner activities give their results (card object, image bytes) to the app,
// since they are too big for an Intent. Written from the app's callers (IdCardScanPresenterImpl,
// BankCardPresenter): getInstance(), getData(key), removeData(key); the scanners use putData.
package com.linkface.utils;

import java.util.HashMap;
import java.util.Map;

public class LFIntentTransportData {

    private static final LFIntentTransportData INSTANCE = new LFIntentTransportData();

    private final Map<String, Object> data = new HashMap<>();

    private LFIntentTransportData() {
    }

    public static LFIntentTransportData getInstance() {
        return INSTANCE;
    }

    /** The value stored under {@code key}, or null. */
    public synchronized Object getData(String key) {
        return data.get(key);
    }

    public synchronized void putData(String key, Object value) {
        data.put(key, value);
    }

    public synchronized void removeData(String key) {
        data.remove(key);
    }
}
