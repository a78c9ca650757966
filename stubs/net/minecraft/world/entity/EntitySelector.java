// Stand-in for Minecraft (entity predicates), written for this project; not that program's code.
package net.minecraft.world.entity;
import java.util.function.Predicate;
public final class EntitySelector {
    public static final Predicate<Entity> ENTITY_STILL_ALIVE = Entity::isAlive;
}
