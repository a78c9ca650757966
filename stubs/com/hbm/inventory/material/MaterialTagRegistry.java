// Stand-in for the HBM Nuclear Tech base mod (material tags), written for this project; not that program's code.
package com.hbm.inventory.material;
public final class MaterialTagRegistry {
    public static final MaterialTags IRON = MaterialTags.of("iron"), GOLD = MaterialTags.of("gold"), REDSTONE = MaterialTags.of("redstone"), LAPIS = MaterialTags.of("lapis"), EMERALD = MaterialTags.of("emerald"), DIAMOND = MaterialTags.of("diamond"), NETHERQUARTZ = MaterialTags.of("quartz");
    public static final MaterialTags U = MaterialTags.of("uranium"), PU = MaterialTags.of("plutonium"), TH232 = MaterialTags.of("thorium232"), TI = MaterialTags.of("titanium"), S = MaterialTags.of("sulfur"), KNO = MaterialTags.of("saltpeter"), CU = MaterialTags.of("copper");
    public static final MaterialTags W = MaterialTags.of("tungsten"), AL = MaterialTags.of("aluminum"), F = MaterialTags.of("fluorite"), BE = MaterialTags.of("beryllium"), PB = MaterialTags.of("lead"), LIGNITE = MaterialTags.of("lignite"), ASBESTOS = MaterialTags.of("asbestos");
    public static final MaterialTags SA326 = MaterialTags.of("schrabidium"), LI = MaterialTags.of("lithium"), NB = MaterialTags.of("niobium"), I = MaterialTags.of("iodine"), P_RED = MaterialTags.of("red_phosphorus"), AUSTRALIUM = MaterialTags.of("australium");
    public static final MaterialTags RAREEARTH = MaterialTags.of("rare_earth"), CO = MaterialTags.of("cobalt"), CINNABAR = MaterialTags.of("cinnabar"), COLTAN = MaterialTags.of("coltan"), LA = MaterialTags.of("lanthanum"), STEEL = MaterialTags.of("steel");
    public static final MaterialTags ANY_RESISTANTALLOY = MaterialTags.of("any_resistant_alloy"), COALCOKE = MaterialTags.of("coal_coke"), LIGCOKE = MaterialTags.of("lignite_coke"), PETCOKE = MaterialTags.of("petroleum_coke");
}
