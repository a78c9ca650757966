/*
 * Lets a mob expose its variant as an enum constant of unspecified type.
 */
package com.ralvetix.entity.mob;

public interface EntityVariantProvider {
	Enum<?> getEnum();
}
