// Stand-in for the Bukkit server API: only the members that this plugin and the stand-in server call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;
    private final int amount;
    private short durability;

    public ItemStack(int type, int amount) {
        this.type = Material.getMaterial(type);
        this.amount = amount;
    }

    public int getTypeId() {
        return type.getId();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }
}
