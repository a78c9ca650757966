/*
 * A class with no members beyond a private constructor, so it cannot be instantiated.
 */
package com.ralvetix.items;

/**
 * Holder for items registered without a creative tab entry. RalveTix loads it after the other
 * item holders; no item of this kind is registered yet, so loading it registers nothing.
 */
public final class HiddenItemsSpace {

    private HiddenItemsSpace() {}
}
