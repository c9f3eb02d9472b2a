package com.garlero.images;

public final class R {
    private R() {}
}
