package com.ralrorex.player;

public final class R {
    private R() {
    }
}
