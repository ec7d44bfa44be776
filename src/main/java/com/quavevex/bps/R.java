package com.quavevex.bps;

public final class R {
    private R() {
    }
}
