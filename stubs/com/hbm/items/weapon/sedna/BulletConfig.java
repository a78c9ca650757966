// Stand-in for the HBM Nuclear Tech base mod (bullet configs), written for this project; not that program's code.
package com.hbm.items.weapon.sedna;
public class BulletConfig implements Cloneable {
    public float knockback = 1.0F, damage = 1.0F;
    public BulletConfig setKnockback(float knockback) { this.knockback = knockback; return this; }
    public BulletConfig clone() { try { return (BulletConfig) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
}
