/*
 * Handles the rtools command. It picks a branch by the number of arguments, checks the sender's
 * permission for that branch, and then either prints help text or writes one value into the shared
 * plugin configuration and saves it at once. Names and values are upper-cased before storing so
 * that they match the enum names the listener looks up. Entries live under blocks.<BLOCK> (a tool
 * name), damage.entity.<TYPE> and damage.weapon.<TYPE> (integers), and mobs.<MOB>.<WEAPON>
 * (booleans). Only argument counts 1, 2, 4 and 5 can succeed; 3 and six or more always get the
 * error reply.
 */
package RalraRex;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Extends the configuration base, so getConfig and saveConfig reach the same static
 * FileConfiguration that the listener reads; a change made here is seen by the next event without
 * a reload.
 */
public class RalraRexCommands extends RalraRexConfig implements CommandExecutor {
	/**
	 * Returns true for every rtools call, including wrong or refused ones, so the server adds no
	 * usage text of its own; it returns false only for other command names.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("rtools")) {
            // With one argument only 'help' is accepted, and matching is case-sensitive, so 'HELP'
            // falls to the error reply.
            if(args.length == 1) {
                if(args[0].equals("help")) {
                	// Each gate accepts four nodes: the specific one, ralrarex.commands.*,
                	// ralrarex.* or a node literally named "*". A new subcommand needs the same
                	// four-way check.
                	if(!sender.hasPermission("ralrarex.commands.help") && !sender.hasPermission("ralrarex.commands.*") && !sender.hasPermission("ralrarex.*") && !sender.hasPermission("*")) {
                		sender.sendMessage(ChatColor.RED + "You don't have permission to use this RalraRex command.");
                	} else {
                		// Summary of the four set commands; the detailed rules are in the
                		// two-argument help branches below.
                		sender.sendMessage(ChatColor.RED + "=============" + ChatColor.GOLD + " RalraRex " + ChatColor.RED + "=============");
                		sender.sendMessage(ChatColor.GOLD + "/rtools damage entity set " + ChatColor.GRAY + "<entity> <damage>" + ChatColor.GREEN + " - changes value of entity damage. For more info write /rtools damage help.");
                		sender.sendMessage(ChatColor.GOLD + "/rtools damage weapon set " + ChatColor.GRAY + "<weapon> <damage>" + ChatColor.GREEN + " - changes value of weapon damage. For more info write /rtools damage help.");
                		sender.sendMessage(ChatColor.GOLD + "/rtools block set " + ChatColor.GRAY + "<block> <tool>" + ChatColor.GREEN + " - changes tool that can break blocks. For more info write /rtools block help.");
                		sender.sendMessage(ChatColor.GOLD + "/rtools mob set " + ChatColor.GRAY + "<mob> <weapon> <true/false>" + ChatColor.GREEN + " - changes weapon that can attack mobs. For more info write /rtools mob help.");
                	}
                } else {
                	sender.sendMessage(ChatColor.RED + "Wrong RalraRex command. Use /rtools help");
                }
            } else if(args.length == 2) {
            	if(args[0].equals("damage") && args[1].equals("help")) {
                  	if(!sender.hasPermission("ralrarex.commands.damage") && !sender.hasPermission("ralrarex.commands.*") && !sender.hasPermission("ralrarex.*") && !sender.hasPermission("*")) {
                		sender.sendMessage(ChatColor.RED + "You don't have permission to use this RalraRex command.");
                	} else {
                		sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GOLD + "/rtools damage entity" + ChatColor.RED + "/" + ChatColor.GOLD + "weapon set " + ChatColor.GRAY + "<entity/weapon> <damage>");
                		sender.sendMessage(ChatColor.GREEN + "Entities are from " + ChatColor.GOLD + "http://jd.bukkit.org/apidocs/org/bukkit/entity/EntityType.html");
                		sender.sendMessage(ChatColor.GREEN + "Use " + ChatColor.RED + "_" + ChatColor.GREEN + " between words of entities and weapons");
                		sender.sendMessage(ChatColor.GREEN + "Example: CAVE_SPIDER, WOOD_SWORD");
                		sender.sendMessage(ChatColor.GREEN + "You don't need to use upper case. This plugin doing it automatically");
                		sender.sendMessage(ChatColor.GREEN + "The only exceptions you should know is PIG_ZOMBIE and PRIMED_TNT.");
                		sender.sendMessage(ChatColor.GREEN + "If you set damage to 0 it will take default Minecraft damage. If -1 it will take 0 damage");
                	}
                } else if(args[0].equals("block") && args[1].equals("help")) {
                	if(sender.hasPermission("ralrarex.commands.block") || sender.hasPermission("ralrarex.commands.*") || sender.hasPermission("ralrarex.*") || sender.hasPermission("*")) {
                		sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GOLD + "/rtools block set " + ChatColor.GRAY + "<block> <tool>");
                		sender.sendMessage(ChatColor.GREEN + "Blocks and tools are from " + ChatColor.GOLD + "http://jd.bukkit.org/apidocs/org/bukkit/Material.html");
                		sender.sendMessage(ChatColor.GREEN + "Use " + ChatColor.RED + "_" + ChatColor.GREEN + " between words of blocks and tools");
                		sender.sendMessage(ChatColor.GREEN + "Example: GLOWING_REDSTONE_ORE, IRON_PICKAXE");
                		sender.sendMessage(ChatColor.GREEN + "You don't need to use upper case. This plugin doing it automatically");
                		// NONE works because the listener acts only on the tool names it knows, so
                		// a block mapped to any other string is not restricted.
                		sender.sendMessage(ChatColor.GREEN + "If you set tool to NONE it will allow to break block without tools");
                	}
                } else if(args[0].equals("mob") && args[1].equals("help")) {
                	if(sender.hasPermission("ralrarex.commands.mob") || sender.hasPermission("ralrarex.commands.*") || sender.hasPermission("ralrarex.*") || sender.hasPermission("*")) {
                		sender.sendMessage(ChatColor.GREEN + "Usage: " + ChatColor.GOLD + "/rtools mob set " + ChatColor.GRAY + "<mob> <weapon> <true/false>");
                		sender.sendMessage(ChatColor.GREEN + "Weapons are from " + ChatColor.GOLD + "http://jd.bukkit.org/apidocs/org/bukkit/Material.html");
                		sender.sendMessage(ChatColor.GREEN + "Mobs are from " + ChatColor.GOLD + "http://jd.bukkit.org/apidocs/org/bukkit/entity/EntityType.html");
                		sender.sendMessage(ChatColor.GREEN + "Use " + ChatColor.RED + "_" + ChatColor.GREEN + " between words of mobs and weapons");
                		sender.sendMessage(ChatColor.GREEN + "Example: PIG_ZOMBIE, IRON_AXE");
                		sender.sendMessage(ChatColor.GREEN + "You don't need to use upper case. This plugin doing it automatically");
                		sender.sendMessage(ChatColor.GREEN + "If you set weapon 'ANY' to true it will allow to attack this mob without weapon");
                	}
                } else {
                	sender.sendMessage(ChatColor.RED + "Wrong RalraRex command. Use /rtools help");
                }
            } else if(args.length == 3) {
            	// Three arguments never form a valid command; for example, /rtools block set dirt
            	// has no tool.
            	sender.sendMessage(ChatColor.RED + "Wrong RalraRex command. Use /rtools help");
            } else if(args.length == 4) {
            	// With four arguments only /rtools block set <block> <tool> is valid. For example,
            	// '/rtools block set dirt shovel' stores blocks.DIRT = SHOVEL and replies that
            	// DIRT can now be broken only with SHOVEL.
            	if(args[0].equals("block")) {
            		if(!sender.hasPermission("ralrarex.commands.block")&& !sender.hasPermission("ralrarex.commands.*") && !sender.hasPermission("ralrarex.*") && !sender.hasPermission("*")) {
                		sender.sendMessage(ChatColor.RED + "You don't have permission to use this RalraRex command.");
                	} else {
                		if(args[1].equals("set")) {
                			// Neither name is checked against the block or tool lists; whatever is
                			// typed is stored upper-cased and overwrites any earlier entry for
                			// that block.
                			this.getConfig().set("blocks."+args[2].toUpperCase(), args[3].toUpperCase());
                			// Saved immediately so the change survives a restart; saveConfig
                			// writes the whole loaded file.
                			this.saveConfig();
                			if(!args[3].toUpperCase().equals("NONE")) {
                				sender.sendMessage(ChatColor.GREEN+"Block of "+args[2].toUpperCase()+" now can be broken only with "+args[3].toUpperCase()+".");
                			} else {
                				sender.sendMessage(ChatColor.GREEN+"Block of "+args[2].toUpperCase()+" now can be broken without any tools.");
                			}
                		} else {
                			sender.sendMessage(ChatColor.RED + "Usage: /rtools block set <block> <tool>");
                		}
                	}
            	} else {
            	sender.sendMessage(ChatColor.RED + "Wrong RalraRex command. Use /rtools help");
            	}
            } else if(args.length == 5) {
            	// With five arguments the valid forms are /rtools damage entity|weapon set <name>
            	// <damage> and /rtools mob set <mob> <weapon> <true|false>.
            	if(args[0].equals("damage")) {
            		if(!sender.hasPermission("ralrarex.commands.damage")&& !sender.hasPermission("ralrarex.commands.*") && !sender.hasPermission("ralrarex.*") && !sender.hasPermission("*")) {
                		sender.sendMessage(ChatColor.RED + "You don't have permission to use this RalraRex command.");
                	} else {
                		// Every parseInt in this block sits inside the try, so text such as '4.5'
                		// or 'ten' throws at the first parse, before set is called.
                		try {
                		if(args[1].equals("entity") && args[2].equals("set")) {
                			// For example, '/rtools damage entity set cave_spider 4' stores
                			// damage.entity.CAVE_SPIDER = 4 and replies 'has been set to 4'.
                			this.getConfig().set("damage.entity."+args[3].toUpperCase(), Integer.parseInt(args[4]));
                			this.saveConfig();
                			// The reply mirrors how the listener reads the value: a positive value
                			// replaces the damage, 0 keeps the game default and -1 cancels the
                			// hit.
                			if(Integer.parseInt(args[4])>0) {
                				sender.sendMessage(ChatColor.GREEN+"Damage of "+args[3].toUpperCase()+" has been set to "+args[4]);
                			} else if(Integer.parseInt(args[4])==0) {
                				sender.sendMessage(ChatColor.GREEN+"Damage of "+args[3].toUpperCase()+" has been set to default");
                			} else if(Integer.parseInt(args[4])==-1) {
                				sender.sendMessage(ChatColor.GREEN+"Damage of "+args[3].toUpperCase()+" has been set to 0");
                			}
                		} else if(args[1].equals("weapon") && args[2].equals("set")) {
                			// Same storage and replies as the entity branch, but under
                			// damage.weapon; the listener reads this value only when a player hits
                			// with that item type and the mob rules let the hit through.
                			this.getConfig().set("damage.weapon."+args[3].toUpperCase(), Integer.parseInt(args[4]));
                			this.saveConfig();
                			if(Integer.parseInt(args[4])>0) {
                				sender.sendMessage(ChatColor.GREEN+"Damage of "+args[3].toUpperCase()+" has been set to "+args[4]);
                			} else if(Integer.parseInt(args[4])==0) {
                				sender.sendMessage(ChatColor.GREEN+"Damage of "+args[3].toUpperCase()+" has been set to default");
                			} else if(Integer.parseInt(args[4])==-1) {
                				sender.sendMessage(ChatColor.GREEN+"Damage of "+args[3].toUpperCase()+" has been set to 0");
                			}
                		} else {
                			sender.sendMessage(ChatColor.RED + "Usage: /rtools damage entity/weapon set <entity/weapon> <damage>");
                		}
                		} catch(NumberFormatException e) {
                			// A damage that is not a whole number is not saved; the sender gets the usage.
                			sender.sendMessage(ChatColor.RED + "Usage: /rtools damage entity/weapon set <entity/weapon> <damage>");
                		}
                	}
            	} else if(args[0].equals("mob")) {
                  	if(!sender.hasPermission("ralrarex.commands.mob") && !sender.hasPermission("ralrarex.commands.*") && !sender.hasPermission("ralrarex.*") && !sender.hasPermission("*")) {
                		sender.sendMessage(ChatColor.RED + "You don't have permission to use this RalraRex command.");
                	} else {
                		// For example, '/rtools mob set zombie iron_axe true' stores
                		// mobs.ZOMBIE.IRON_AXE = true. Boolean.parseBoolean yields true only for
                		// 'true', so any other word is stored as false.
                		if(args[1].equals("set")) {
                			// The weapon becomes a nested key, so ANY sits beside real item names
                			// under the same mob.
                			this.getConfig().set("mobs."+args[2].toUpperCase()+"."+args[3].toUpperCase(), Boolean.parseBoolean(args[4].toLowerCase()));
                			this.saveConfig();
                			// The replies cover the four pairings of true or false with a named
                			// weapon or ANY; ANY is the per-mob switch the listener checks before
                			// any weapon entry.
                			if(args[4].toLowerCase().equals("true") && !args[3].toUpperCase().equals("ANY")) {
                				sender.sendMessage(ChatColor.GREEN+args[2].toUpperCase()+" now can be attacked with "+args[3].toUpperCase());
                			} else if(args[4].toLowerCase().equals("false") && !args[3].toUpperCase().equals("ANY")) {
                				sender.sendMessage(ChatColor.GREEN+args[2].toUpperCase()+" now can't be attacked with "+args[3].toUpperCase());
                			} else if(args[4].toLowerCase().equals("true") && args[3].toUpperCase().equals("ANY")) {
                				sender.sendMessage(ChatColor.GREEN+args[2].toUpperCase()+" now can be attacked without weapon");
                			}
                			if(args[4].toLowerCase().equals("false") && args[3].toUpperCase().equals("ANY")) {
                				sender.sendMessage(ChatColor.GREEN+args[2].toUpperCase()+" now can't be attacked without weapon");
                			}
                		} else {
                			sender.sendMessage(ChatColor.RED + "Wrong RalraRex command. Use /rtools help");
                		}
                	}
            	} else {
                	sender.sendMessage(ChatColor.RED + "Wrong RalraRex command. Use /rtools help");
            	}
            } else {
            	// Six or more arguments also get the error reply.
            	sender.sendMessage(ChatColor.RED + "Wrong RalraRex command. Use /rtools help");
            }
        return true;	
        }
        return false;
	}
}
