// Stand-in for the Bukkit server API: only the members that this plugin and the stand-in server call.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), SAND(12), GRAVEL(13), GOLD_ORE(14), IRON_ORE(15),
    COAL_ORE(16), LOG(17), DIAMOND_ORE(56), REDSTONE_ORE(73), GLOWING_REDSTONE_ORE(74),
    IRON_SPADE(256), IRON_PICKAXE(257), IRON_AXE(258), IRON_SWORD(267), WOOD_SWORD(268), WOOD_SPADE(269),
    WOOD_PICKAXE(270), WOOD_AXE(271), STONE_SWORD(272), STONE_SPADE(273), STONE_PICKAXE(274), STONE_AXE(275),
    DIAMOND_SWORD(276), DIAMOND_SPADE(277), DIAMOND_PICKAXE(278), DIAMOND_AXE(279), GOLD_SWORD(283),
    GOLD_SPADE(284), GOLD_PICKAXE(285), GOLD_AXE(286), WOOD_HOE(290, 60), STONE_HOE(291, 132),
    IRON_HOE(292, 251), DIAMOND_HOE(293, 1562), GOLD_HOE(294, 33);

    private final int id;
    private final short maxDurability;

    /**
     * Tools made with this constructor report a maximum durability of 0 here, while Bukkit gives
     * swords, spades, pickaxes and axes their real wear limits.
     */
    Material(int id) {
        this(id, 0);
    }

    Material(int id, int maxDurability) {
        this.id = id;
        this.maxDurability = (short) maxDurability;
    }

    public int getId() {
        return id;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
