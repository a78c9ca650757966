/*
 * Each tier adds itself to TIERS as its constant is initialised, so a tier's id is its place in
 * declaration order, from CLAY at 0 to DNT at 7. byId turns a stored id back into a tier. roll
 * picks a tier for a new mob by climbing from the bottom on repeated one in three chances. armour
 * cuts an incoming hit by the tier's threshold, then by its resistance.
 */
package com.ralvetix.entity.mob.siege;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;

/**
 * How tough a siege mob is. Higher tiers have more health, shrug off more of each hit and shoot
 * harder. The id is the tier's index in TIERS, which the renderers use to pick a skin.
 */
public class SiegeTier {

    /**
     * Must stay above the tier constants: static fields initialise in text order and each
     * constructor appends here, so a later declaration would leave the list null when CLAY is
     * built.
     */
    public static final List<SiegeTier> TIERS = new ArrayList<>();

    public static final SiegeTier CLAY = new SiegeTier("clay", 15F, 0F, 0F, 2F);
    public static final SiegeTier STONE = new SiegeTier("stone", 30F, 1F, 0.1F, 3F);
    public static final SiegeTier IRON = new SiegeTier("iron", 50F, 2F, 0.15F, 5F);
    public static final SiegeTier SILVER = new SiegeTier("silver", 80F, 3F, 0.2F, 7F);
    public static final SiegeTier GOLD = new SiegeTier("gold", 120F, 5F, 0.25F, 10F);
    public static final SiegeTier DESH = new SiegeTier("desh", 200F, 8F, 0.35F, 15F);
    public static final SiegeTier SCHRAB = new SiegeTier("schrab", 400F, 12F, 0.5F, 25F);
    public static final SiegeTier DNT = new SiegeTier("dnt", 800F, 20F, 0.65F, 40F);

    public final int id;
    public final String name;
    public final float health;
    /** Damage threshold: this much is taken off every hit first. */
    public final float dt;
    /** Damage resistance: the share of what is left that is ignored. */
    public final float dr;
    /** Damage of each shot. */
    public final float damage;

    private SiegeTier(String name, float health, float dt, float dr, float damage) {
        // Read before the add below, so the id equals the index the tier is about to take.
        this.id = TIERS.size();
        this.name = name;
        this.health = health;
        this.dt = dt;
        this.dr = dr;
        this.damage = damage;
        TIERS.add(this);
    }

    /** Unknown ids fall back to the lowest tier. */
    public static SiegeTier byId(int id) {
        return id >= 0 && id < TIERS.size() ? TIERS.get(id) : CLAY;
    }

    /** Starts at the lowest tier and climbs one more with a one in three chance each time. */
    public static SiegeTier roll(RandomSource random) {
        // Stopping at tier n has chance (2/3)·(1/3)^n: CLAY 2/3, STONE 2/9, and so on. DNT takes
        // every roll that climbs that far, because the loop stops at the last index.
        int id = 0;
        while (id < TIERS.size() - 1 && random.nextInt(3) == 0) id++;
        return TIERS.get(id);
    }

    /** What is left of a hit after the threshold and the resistance. */
    public float armour(float amount) {
        // For example GOLD (dt 5, dr 0.25) takes a hit of 13 as (13 − 5) × 0.75 = 6. Any hit of 5
        // or less comes out as 0, never negative.
        return Math.max(amount - dt, 0F) * (1F - dr);
    }
}
