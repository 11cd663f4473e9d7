package com.branozo.byte_encrypt;

public final class R {
    private R() {
    }
}
