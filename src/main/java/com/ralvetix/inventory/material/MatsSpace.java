/*
 * Declares the add-on's materials as static constants, so each Material is built the first time
 * this class is loaded. Each carries an id, a name and two colour values. The element ids follow
 * the atomic-number rule, and the alloy and compound ids count up by 100 from 30100.
 */
package com.ralvetix.inventory.material;

import com.hbm.inventory.material.Material;

/**
 * The add-on's materials. Each registers itself with the base mod when this class loads, before
 * MaterialShapeItemsSpace builds the shape items for them. Elements use the atomic number times
 * 100 as id, like the base mod; alloys and compounds sit in their own range.
 */
public final class MatsSpace {

    private MatsSpace() {}

    /**
     * For example, nickel is element 28, so its id is 28 × 100 = 2800; iridium is element 77,
     * giving 7700.
     */
    public static final Material MAT_NICKEL     = new Material(2800,  "nickel_pure",      0xC8D1C3, 0x6E7B6A);
    public static final Material MAT_ZINC       = new Material(3000,  "zinc",             0xB8C4C8, 0x5E6B70);
    public static final Material MAT_GALLIUM    = new Material(3100,  "gallium",          0xDCE3E8, 0x7C8A94);
    public static final Material MAT_HAFNIUM    = new Material(7200,  "hafnium",          0xA6A6A0, 0x4D4D48);
    public static final Material MAT_IRIDIUM    = new Material(7700,  "iridium",          0xE8E6F0, 0x8A889A);

    /**
     * Alloys and compounds take 30100, 30200 and so on, a step of 100 for each new entry.
     */
    public static final Material MAT_STAINLESS  = new Material(30100, "stainless_steel",  0xD6DCE0, 0x6F7A80);
    public static final Material MAT_GAAS       = new Material(30200, "gallium_arsenide", 0x6F6A80, 0x2E2A3A);
    public static final Material MAT_RICH_MAGMA = new Material(30300, "rich_magma",       0xFF8A2A, 0x7A1E00);
    public static final Material MAT_TASMANITE  = new Material(30400, "tasmanite",        0xE8C25A, 0x8A6A1E);
    public static final Material MAT_AYERITE    = new Material(30500, "ayerite",          0xF0D070, 0x9A7A2A);
}
