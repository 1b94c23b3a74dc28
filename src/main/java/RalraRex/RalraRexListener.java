/*
 * Enforces the rules stored by the command executor during play. Block breaking can require a tool
 * class or tier, damage can be replaced or cancelled per attacker type or weapon, and a first-time
 * joiner can get a starter item. Every handler reads the shared configuration on each event, so
 * command changes apply at once. The four block-break handlers all receive the same event, and
 * each one acts only on its own tool names and checks its own bypass permission.
 */
package RalraRex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class RalraRexListener extends RalraRexConfig implements Listener {
	  /**
	   * Registers itself with the given plugin's manager on construction, so building the instance
	   * is all it takes to start receiving events.
	   */
	  public RalraRexListener(RalraRexMain plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	  }
	  
	  
	  @EventHandler
	  public void onPlayerBlockBreakShovel(BlockBreakEvent event) {
		  Player player = event.getPlayer();
		  if(!player.hasPermission("ralrarex.break.shovel") && !player.hasPermission("ralrarex.break.*") && !player.hasPermission("ralrarex.*") && !player.hasPermission("*")) {
			  // Tools are matched by numeric item type id; each rule accepts a fixed list of ids
			  // and cancels the break for any other held item.
			  int itemId = player.getInventory().getItemInHand().getTypeId();
			  Material material = event.getBlock().getType();
			  String materialName = material.toString();
			  // The constant comes first in the equals call, so a block with no rule, where
			  // getString gives null, just fails the match and is not restricted.
			  if("SHOVEL".equals(this.getConfig().getString("blocks."+materialName))) {
				  if(itemId!=269 && itemId!=273 && itemId!=256 && itemId!=284 && itemId!=277) {
					  event.setCancelled(true);
					  player.sendMessage(ChatColor.RED+this.getLang().getString("use_shovel"));
				  }
			  }
		  }
	  }
	  
	  @EventHandler
	  public void onPlayerBlockBreakPickaxe(BlockBreakEvent event) {
		  Player player = event.getPlayer();
		  if(!player.hasPermission("ralrarex.break.pickaxe") && !player.hasPermission("ralrarex.break.*") && !player.hasPermission("ralrarex.*") && !player.hasPermission("*")) {
			  int itemId = player.getInventory().getItemInHand().getTypeId();
			  Material material = event.getBlock().getType();
			  String materialName = material.toString();
			  // The pickaxe rules form tiers: PICKAXE accepts five ids, STONE_PICKAXE four of
			  // them, IRON_PICKAXE three, GOLD_PICKAXE two and DIAMOND_PICKAXE one, and each list
			  // is a subset of the one before it.
			  if("PICKAXE".equals(this.getConfig().getString("blocks."+materialName))) {
				  if(itemId!=270 && itemId!=274 && itemId!=257 && itemId!=285 && itemId!=278) {
					  event.setCancelled(true);
					  player.sendMessage(ChatColor.RED+this.getLang().getString("use_pickaxe"));
				  }
			  } else if("STONE_PICKAXE".equals(this.getConfig().getString("blocks."+materialName))) {
				  if(itemId!=274 && itemId!=257 && itemId!=285 && itemId!=278) {
					  event.setCancelled(true);
					  player.sendMessage(ChatColor.RED+this.getLang().getString("use_stone_pickaxe"));
				  }
			  } else if("IRON_PICKAXE".equals(this.getConfig().getString("blocks."+materialName))) {
				  if(itemId!=257 && itemId!=285 && itemId!=278) {
					  event.setCancelled(true);
					  player.sendMessage(ChatColor.RED+this.getLang().getString("use_iron_pickaxe"));
				  }
			  } else if("GOLD_PICKAXE".equals(this.getConfig().getString("blocks."+materialName))) {
				  if(itemId!=285 && itemId!=278) {
					  event.setCancelled(true);
					  player.sendMessage(ChatColor.RED+this.getLang().getString("use_gold_pickaxe"));
				  }
			  } else if("DIAMOND_PICKAXE".equals(this.getConfig().getString("blocks."+materialName))) {
				  if(itemId!=278) {
					  event.setCancelled(true);
					  player.sendMessage(ChatColor.RED+this.getLang().getString("use_diamond_pickaxe"));
				  }
			  }
		  }
	  }
	  
	  @EventHandler
	  public void onPlayerBlockBreakAxe(BlockBreakEvent event) {
		  Player player = event.getPlayer();
		  if(!player.hasPermission("ralrarex.break.axe") && !player.hasPermission("ralrarex.break.*") && !player.hasPermission("ralrarex.*") && !player.hasPermission("*")) {
			  int itemId = player.getInventory().getItemInHand().getTypeId();
			  Material material = event.getBlock().getType();
			  String materialName = material.toString();
			  if("AXE".equals(this.getConfig().getString("blocks."+materialName))) {
				  if(itemId!=271 && itemId!=275 && itemId!=258 && itemId!=286 && itemId!=279) {
					  event.setCancelled(true);
					  player.sendMessage(ChatColor.RED+this.getLang().getString("use_axe"));
				  }
			  }
		  }
	  }
	  
	  
	  @EventHandler
	  public void onPlayerBlockBreakHoe(BlockBreakEvent event) {
		  Player player = event.getPlayer();
		  if(!player.hasPermission("ralrarex.break.hoe") && !player.hasPermission("ralrarex.break.*") && !player.hasPermission("ralrarex.*") && !player.hasPermission("*")) {
			  int itemId = player.getInventory().getItemInHand().getTypeId();
			  Material material = event.getBlock().getType();
			  String materialName = material.toString();
			  if("HOE".equals(this.getConfig().getString("blocks."+materialName))) {
				  if(itemId!=290 && itemId!=291 && itemId!=292 && itemId!=293 && itemId!=294) {
					  event.setCancelled(true);
					  player.sendMessage(ChatColor.RED+this.getLang().getString("use_hoe"));
				  } else {
					  // Breaking with an allowed hoe adds one point of wear. Once the wear reaches
					  // the material's maximum durability, the item is removed; for example, wear
					  // one below the maximum becomes equal to it and the hand is emptied.
					  player.getItemInHand().setDurability((short) (player.getItemInHand().getDurability() + 1));
					  if(player.getItemInHand().getDurability()>= Material.getMaterial(player.getItemInHand().getTypeId()).getMaxDurability())
					  {
						  player.setItemInHand(null);
					  }
				  }
			  }
		  }
	  }
	  
	  @EventHandler
	  public void onEntityDamageByEntity(EntityDamageEvent event) {
		  // Listens for the general damage event and keeps only hits that have an attacking
		  // entity.
		  if(event instanceof EntityDamageByEntityEvent) {
			  EntityDamageByEntityEvent entityEvent = (EntityDamageByEntityEvent) event;
			  // Non-player attackers use damage.entity.<TYPE>: a positive value replaces the
			  // damage, -1 cancels the hit, and 0 (also what getInt gives for a key with no value
			  // and no default) leaves the hit unchanged.
			  if(!entityEvent.getDamager().getType().toString().equals("PLAYER")) {
				  int damage = this.getConfig().getInt("damage.entity."+entityEvent.getDamager().getType().toString());
                  if(damage > 0) {
                	  entityEvent.setDamage(damage);
                  } else if(damage == -1) {
                	  entityEvent.setCancelled(true);
                  }
			  } else {
				  Player player = (Player) entityEvent.getDamager();
				  String weapon = player.getInventory().getItemInHand().getType().toString();
				  String mob = entityEvent.getEntityType().toString();
				  // The first case needs the mob's ANY flag to be false and this exact weapon to
				  // be marked true. For example, with mobs.ZOMBIE.IRON_AXE = true, an iron-axe hit
				  // on a zombie uses damage.weapon.IRON_AXE.
				  if(!this.getConfig().getBoolean("mobs."+mob+".ANY") && this.getConfig().getBoolean("mobs."+mob+"."+weapon)) {	  
					  int damage = this.getConfig().getInt("damage.weapon."+weapon);
					  if(damage > 0) {
						  entityEvent.setDamage(damage);
					  } else if(damage == -1) {
						  entityEvent.setCancelled(true);
					  }
				  } else if(player.hasPermission("ralrarex.damage.dealt") || player.hasPermission("ralrarex.damage.*") || player.hasPermission("ralrarex.*") || player.hasPermission("*")) {
					  // Players with the bypass permission keep the default damage
				  } else {
					  // Without a bypass, a mob whose ANY flag is false (including a mob with no
					  // entries and no defaults) refuses every weapon not marked true, and the hit
					  // is cancelled with the use_weapon message. When ANY is true, any weapon
					  // hits and still uses that weapon's damage value.
					  if(!this.getConfig().getBoolean("mobs."+mob+".ANY")) {
						  event.setCancelled(true);
						  entityEvent.setCancelled(true);
						  player.sendMessage(ChatColor.RED+this.getLang().getString("use_weapon"));
					  } else {
					  	  int damage = this.getConfig().getInt("damage.weapon."+weapon);
						  if(damage > 0) {
							  entityEvent.setDamage(damage);
						  } else if(damage == -1) {
							  entityEvent.setCancelled(true);
						  }
					  }
				  }
			  }
		  }
	  }
	  
	  @EventHandler
	  public void onPlayerFirstJoin(PlayerJoinEvent event) {
		  // A last-played time of 0 or 1 counts as a first join; the starter item, built from the
		  // configured numeric id and amount, replaces whatever is in the player's hand.
		  if(this.getConfig().getBoolean("starter_item.allow")) {
			  Player player = event.getPlayer();
			  long lastPlayed = player.getLastPlayed();
			  if(lastPlayed<=1) {
		          int itemId = this.getConfig().getInt("starter_item.item");
		          int amount = this.getConfig().getInt("starter_item.amount");
		          ItemStack item = new ItemStack(itemId, amount);
		          player.getInventory().setItemInHand(item);
			  }
		  }
	  }
	  
	  
}
