// Stand-in for the HBM Nuclear Tech base mod (half-life units), written for this project; not that program's code.
package com.hbm.items.machine;
public enum HalfLifeUnit {
    DAYS(1_728_000), CENTURIES(63_115_200_000L);
    public final long ticks;
    HalfLifeUnit(long ticks) { this.ticks = ticks; }
    public long lifespan(float amount) { return (long) (amount * ticks); }
}
