// Stand-in for Minecraft (players), written for this project; not that program's code.
package net.minecraft.world.entity.player;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public abstract class Player extends LivingEntity {
    public @Nullable AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private Input lastClientInput = Input.EMPTY;
    private @Nullable BlockPos sleepingPos;
    private int sleepCounter;
    private final @Nullable String name;
    protected Player(EntityType<? extends Player> type, Level level) { this(type, level, null); }
    protected Player(EntityType<? extends Player> type, Level level, @Nullable String name) { super(type, level); this.name = name; }
    /** A player goes by its profile's name, one that joined without a name by its UUID. */
    @Override public Component getName() { return Component.literal(name != null ? name : getUUID().toString()); }
    public Inventory getInventory() { return inventory; }
    /** On the server, each carried stack's item ticks with its holder; a sleeper counts its sleep. */
    @Override public void tick() {
        super.tick();
        if (isSleeping()) sleepCounter++;
        // Every stack ticks with a null slot here, even held and worn ones; Minecraft passes their
        // equipment slot.
        if (level() instanceof ServerLevel server) for (int i = 0; i < inventory.getContainerSize(); i++) { ItemStack s = inventory.getItem(i); if (!s.isEmpty()) s.getItem().inventoryTick(s, server, this, null); }
    }
    public Abilities getAbilities() { return abilities; }
    /**
     * Here invulnerable abilities block every hit; Minecraft still lets /kill and the void
     * through.
     */
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return !abilities.invulnerable && super.hurtServer(level, source, amount); }
    public Input getLastClientInput() { return lastClientInput; }
    public void startSleeping(BlockPos pos) { sleepingPos = pos.immutable(); sleepCounter = 0; }
    public void stopSleeping() { sleepingPos = null; }
    public boolean isSleeping() { return sleepingPos != null; }
    /** Asleep for the 100 ticks the night's skip waits on. */
    public boolean isSleepingLongEnough() { return isSleeping() && sleepCounter >= 100; }
    /** A melee hit: the target takes the player's attack damage as a player's attack, and the held item's hit hook runs when it lands. */
    public void attack(net.minecraft.world.entity.Entity target) {
        // No cooldown, crits, sweeps or enchantment bonus here; Minecraft's attack adds those.
        if (!(level() instanceof ServerLevel server) || !(target instanceof LivingEntity victim)) return;
        net.minecraft.world.entity.ai.attributes.AttributeInstance strength = getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE);
        ItemStack held = getMainHandItem();
        if (victim.hurtServer(server, server.damageSources().playerAttack(this), strength == null ? 1F : (float) strength.getValue())) held.getItem().hurtEnemy(held, victim, this);
    }
    /** A player's use of an entity: the entity's own interaction. */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity entity, net.minecraft.world.InteractionHand hand) { return entity.interact(this, hand); }
    public boolean isCreative() { return abilities.instabuild; }
    public boolean preventsBlockDrops() { return abilities.instabuild; }
    /**
     * Creative alone opens game-master blocks here; Minecraft also wants operator permission.
     */
    public boolean canUseGameMasterBlocks() { return abilities.instabuild; }
    private int slotOf(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelectedSlot();
            case OFFHAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
            default -> -1;
        };
    }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(slotOf(slot)); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { if (slotOf(slot) >= 0) inventory.setItem(slotOf(slot), stack); }
}
