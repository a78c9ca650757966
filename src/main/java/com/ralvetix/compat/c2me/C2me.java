package com.ralvetix.compat.c2me;

/**
 * C2ME compatibility hook.
 */
public final class C2me {

    /**
     * Holds only static members and is never instantiated.
     */
    private C2me() {}

    /**
     * No-op: nothing here touches a C2ME type.
     */
    public static void register() {
    }
}
