// Stand-in for the Bukkit server API: only the members that this plugin and the stand-in server call.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, SPIDER, CAVE_SPIDER, CREEPER, PIG_ZOMBIE, PRIMED_TNT, COW, PIG
}
