package com.ralvetix.items.special;

import com.hbm.inventory.material.Material;
import com.hbm.items.special.BedrockOreKind;
import com.hbm.items.special.BedrockOreNewItem;
import com.ralvetix.dim.SolarSystem;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * A bedrock ore channel bound to a {@link SolarSystem.Body}: a class {@link #suffix} and the four
 * processing outputs, whose material colors are averaged into the channel's light and dark colors.
 */
public final class CelestialBedrockOreType implements BedrockOreKind {

	public final SolarSystem.Body body;
	public final String suffix;
	public final BedrockOreNewItem.BedrockOreOutput primary, byproductAcid, byproductSolvent, byproductRad;
	public final int light, dark;

	/** Whether {@link #suffix} names an NTM {@link BedrockOreNewItem.BedrockOreType} rather than a Space
	 *  class type. */
	private final boolean ntmName;

	CelestialBedrockOreType(SolarSystem.Body body, String suffix, BedrockOreNewItem.BedrockOreOutput primary, BedrockOreNewItem.BedrockOreOutput byproductAcid, BedrockOreNewItem.BedrockOreOutput byproductSolvent, BedrockOreNewItem.BedrockOreOutput byproductRad) {
		this.body = body;
		this.suffix = suffix;
		this.primary = primary;
		this.byproductAcid = byproductAcid;
		this.byproductSolvent = byproductSolvent;
		this.byproductRad = byproductRad;

		// Both colors average the four outputs channel by channel. For example, red bytes 0xFF,
		// 0x00, 0x80 and 0x40 give (255+0+128+64)/4 = 111, because integer division truncates.
		this.light = average(false, primary, byproductAcid, byproductSolvent, byproductRad);
		this.dark = average(true, primary, byproductAcid, byproductSolvent, byproductRad);

		// This is resolved once at construction so typeName() need not rescan the NTM types. A
		// suffix equal to any NTM type's suffix counts as an NTM name.
		boolean nameInNtm = false;
		for (BedrockOreNewItem.BedrockOreType ntm : BedrockOreNewItem.BedrockOreType.VALUES) {
			if (ntm.suffix.equals(suffix)) { nameInNtm = true; break; }
		}
		this.ntmName = nameInNtm;
	}

	/** Display name of this channel's class type: the NTM ore-type name when the suffix is an NTM type
	 *  (see {@link #ntmName}), otherwise {@code item.ralvetix.bedrock_ore.type.<suffix>}. */
	@Override public Component typeName() {
		if (ntmName) return BedrockOreKind.super.typeName();
		return Component.translatable("item.ralvetix.bedrock_ore.type." + suffix);
	}

	/** Elementwise average of the given outputs' light/dark material colors. */
	private static int average(boolean dark, BedrockOreNewItem.BedrockOreOutput... out) {
		int r = 0, g = 0, b = 0;
		for (BedrockOreNewItem.BedrockOreOutput o : out) {
			int c = dark ? o.mat.darkColor() : o.mat.lightColor();
			// Each channel is masked to one byte before summing, so the sums never carry into a
			// neighbouring channel. Any alpha byte is dropped.
			r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
		}
		// The constructor always passes four outputs, so the divisor is never zero here. The
		// result holds only RGB, with zero in the top byte.
		r /= out.length; g /= out.length; b /= out.length;
		return (r << 16) | (g << 8) | b;
	}

	public String id() { return body.name + "_" + suffix; }
	public String suffix() { return suffix; }
	public int light() { return light; }
	public int dark() { return dark; }
	public Identifier channel() { return Identifier.fromNamespaceAndPath("ralvetix", "bedrock_ore/" + id()); }

	/** Appended after the type name, identifying the body. */
	public Component nameSuffix() {
		return Component.literal(" (").append(Component.translatable("body." + body.name)).append(")");
	}

	/** On base-grade ore, lists the four processing outputs. */
	public void appendHoverText(BedrockOreNewItem.BedrockOreGrade grade, Consumer<Component> adder) {
		// Grades other than BASE add no lines.
		if (grade != BedrockOreNewItem.BedrockOreGrade.BASE) return;
		adder.accept(Component.translatable("item.ralvetix.bedrock_ore.outputs").withStyle(ChatFormatting.DARK_GRAY));
		adder.accept(out("main", primary.mat));
		adder.accept(out("sulfuric", byproductAcid.mat));
		adder.accept(out("solvent", byproductSolvent.mat));
		adder.accept(out("hps", byproductRad.mat));
	}

	private static Component out(String key, Material mat) {
		return Component.translatable("item.ralvetix.bedrock_ore.output." + key,
				Component.translatable(mat.translationKey()).withStyle(ChatFormatting.GRAY))
				.withStyle(ChatFormatting.DARK_GRAY);
	}

	@Override public String toString() { return id(); }
}
