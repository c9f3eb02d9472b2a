package com.garlero.buyui;

public final class R {
    private R() {
    }
}
