package com.calvimex.openglsdk;

public final class R {
   private R() {}
}
