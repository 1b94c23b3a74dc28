/*
 * Drives the plugin end to end through StandInServer console lines (commands, block breaks, hits
 * and joins) and checks both the printed replies and the YAML files written under the temporary
 * folder. A handler on the "RalraRex" logger collects enable and disable messages, run captures
 * only what its own lines print by resetting the shared buffer, and saved re-reads config.yml from
 * disk each time. One server and one config serve every test, so rules set in one test stay in
 * force for the others. Each test therefore first sets every rule it relies on, such as sand being
 * set to none in one test and to hoe in another.
 */
package RalraRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Runs the plugin on the stand-in server as the start does. The config lives in static fields fixed
 * by the first load, so the plugin is enabled once, and each test sets what it needs through /rtools
 * and uses players of its own.
 */
public class RalraRexTest {
    /**
     * As a class rule the folder is created before enable runs and removed after the last test;
     * its root is the plugins folder, so the plugin's files land under RalraRex inside it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Written through an autoflushing PrintStream that the server uses for all console output,
     * player messages and stack traces, so it must be reset per call to keep tests apart.
     */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Never cleared, so the checks on it use contains over every message logged since the class
     * started.
     */
    private static final StringBuilder log = new StringBuilder();
    private static StandInServer server;

    @BeforeClass
    public static void enable() throws Exception {
        // Must be attached before load, because the enable message is logged during onEnable; the
        // name matches the logger load takes from the plugin.yml name.
        Logger.getLogger("RalraRex").addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.append(record.getMessage()).append('\n');
            }

            public void flush() {
            }

            public void close() {
            }
        });
        // UTF-8 on both ends keeps the section-sign colour prefix intact when run decodes the
        // buffer.
        server = new StandInServer(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
        server.load();
    }

    /** Runs console lines and gives what they printed. */
    private static String run(String... lines) throws UnsupportedEncodingException {
        // Drops output from earlier calls, so the returned text holds only these lines' replies.
        output.reset();
        for (String line : lines) {
            // line catches runtime exceptions and prints their stack trace into the same buffer,
            // which is why some checks look for the word Exception.
            server.line(line);
        }
        return output.toString("UTF-8");
    }

    /**
     * Reading the file rather than the plugin's memory proves each command also saved; a missing
     * file loads as an empty configuration.
     */
    private static FileConfiguration saved() {
        return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "RalraRex/config.yml"));
    }

    @Test
    public void enableWritesBothFilesAndDisableLogs() {
        assertTrue(log.toString().contains("plugin Enabled."));
        assertEquals("en", saved().getString("language"));
        // 268 is the id of WOOD_SWORD in Material, the item a first join is later seen to hand
        // out.
        assertEquals(268, saved().getInt("starter_item.item"));
        FileConfiguration language = YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "RalraRex/language.yml"));
        assertTrue(language.getString("use_weapon").length() > 0);
        // stop only calls onDisable; the plugin is not reloaded, and other tests keep sending
        // lines to the same server.
        server.stop();
        assertTrue(log.toString().contains("plugin Disabled."));
    }

    @Test
    public void helpListsFourCommandsAndOtherFormsAreWrong() throws Exception {
        // With limit -1 split keeps trailing empty pieces, so n occurrences of the gold-coloured
        // prefix give n + 1 pieces; four listed commands give 5 pieces and 5 - 1 = 4.
        assertEquals(4, run("/rtools help").split("\u00a76/rtools ", -1).length - 1);
        // No leading slash is needed because command strips one if present; these are an unknown
        // verb, a bad block verb with extra words, and six arguments.
        for (String line : new String[] {"rtools helps", "rtools block set stone", "rtools a b c d e f"}) {
            assertTrue(run(line).contains("Wrong RalraRex command"));
        }
    }

    @Test
    public void gatesTakeFourNodesAndBlockAndMobHelpStaySilent() throws Exception {
        // From the exact node to the global wildcard; the player's hasPermission only matches
        // exact strings, so the plugin must accept each wildcard itself.
        String[] nodes = {"ralrarex.commands.help", "ralrarex.commands.*", "ralrarex.*", "*"};
        for (int i = 0; i < nodes.length; i++) {
            // A fresh player per node (gated0 to gated3) keeps earlier grants from making later
            // ones pass.
            run("perm gated" + i + " " + nodes[i]);
            assertTrue(run("as gated" + i + " rtools help").contains("/rtools mob set"));
        }
        assertTrue(run("as bare rtools help").contains("You don't have permission"));
        assertTrue(run("as bare rtools damage help").contains("You don't have permission"));
        // Block and mob help send nothing at all to a player without permission, not even the
        // usage line, so the executor returns true here, unlike damage help, which replies with a
        // refusal.
        assertEquals("", run("as bare rtools block help", "as bare rtools mob help"));
        run("perm helper ralrarex.commands.damage", "perm helper ralrarex.commands.block", "perm helper ralrarex.commands.mob");
        assertTrue(run("as helper rtools damage help").contains("Usage: "));
        assertTrue(run("as helper rtools block help").contains("Usage: "));
        assertTrue(run("as helper rtools mob help").contains("Usage: "));
    }

    @Test
    public void blockSetStoresUpperCaseAndSaves() throws Exception {
        // Lower-case input is stored and echoed in upper case, both in the reply and as the saved
        // key and value.
        assertTrue(run("rtools block set gravel shovel").contains("GRAVEL now can be broken only with SHOVEL."));
        assertEquals("SHOVEL", saved().getString("blocks.GRAVEL"));
        assertTrue(run("rtools block set sand none").contains("SAND now can be broken without any tools."));
        // An unknown verb after block gets the block usage line rather than the general
        // wrong-command reply.
        assertTrue(run("rtools block put sand none").contains("Usage: /rtools block set"));
    }

    @Test
    public void damageSetStoresNumbersAndRepliesByValue() throws Exception {
        assertTrue(run("rtools damage entity set cow 5").contains("Damage of COW has been set to 5"));
        assertEquals(5, saved().getInt("damage.entity.COW"));
        // A non-numeric amount is refused and leaves the earlier 5 on disk untouched.
        assertTrue(run("rtools damage entity set cow five").contains("Usage: /rtools damage entity/weapon set"));
        assertEquals(5, saved().getInt("damage.entity.COW"));
        // 0 is reported as default and -1 as 0 while -1 is saved as is; later tests show 0 keeps
        // the game's damage and -1 cancels the hit.
        assertTrue(run("rtools damage weapon set stone_axe 0").contains("Damage of STONE_AXE has been set to default"));
        assertTrue(run("rtools damage weapon set stone_axe -1").contains("Damage of STONE_AXE has been set to 0"));
        assertEquals(-1, saved().getInt("damage.weapon.STONE_AXE"));
    }

    @Test
    public void mobSetStoresBooleansAndRepliesForWeaponAndAny() throws Exception {
        assertTrue(run("rtools mob set spider iron_axe true").contains("SPIDER now can be attacked with IRON_AXE"));
        assertTrue(saved().getBoolean("mobs.SPIDER.IRON_AXE"));
        assertTrue(run("rtools mob set spider iron_axe false").contains("SPIDER now can't be attacked with IRON_AXE"));
        assertFalse(saved().getBoolean("mobs.SPIDER.IRON_AXE"));
        // The word any stands for an attack without a listed weapon, and its reply says without
        // weapon.
        assertTrue(run("rtools mob set spider any true").contains("SPIDER now can be attacked without weapon"));
        assertTrue(run("rtools mob set spider any false").contains("SPIDER now can't be attacked without weapon"));
    }

    @Test
    public void toolRulesCancelBreaksWithoutTheTool() throws Exception {
        // Grass is given no rule, so it shows what happens to a block the config does not mention.
        run("rtools block set stone pickaxe", "rtools block set cobblestone none", "rtools block set dirt shovel", "rtools block set log axe");
        // digger is new and so holds one AIR, meaning every rule that needs a tool must refuse.
        String bare = run("break digger stone", "break digger cobblestone", "break digger grass", "break digger dirt", "break digger log");
        assertTrue(bare.contains("STONE break cancelled") && bare.contains("You need a pickaxe"));
        // A block without a rule, or with rule none, breaks normally, and no stack trace may be
        // printed.
        assertTrue(bare.contains("COBBLESTONE broke") && bare.contains("GRASS broke") && !bare.contains("Exception"));
        assertTrue(bare.contains("DIRT break cancelled") && bare.contains("LOG break cancelled"));
        // Any pickaxe material satisfies a plain pickaxe rule; the Material name for a shovel is
        // SPADE.
        assertTrue(run("hold digger wood_pickaxe", "break digger stone").contains("STONE broke"));
        assertTrue(run("hold digger gold_spade", "break digger dirt").contains("DIRT broke"));
        assertTrue(run("hold digger diamond_axe", "break digger log").contains("LOG broke"));
    }

    @Test
    public void pickaxeTiersRefuseTheTierBelow() throws Exception {
        // Each pair is the required pickaxe and the one just below it, ranking wood, stone, iron,
        // gold, diamond; for example a gold_pickaxe rule refuses iron_pickaxe but accepts
        // gold_pickaxe.
        String[][] tiers = {{"stone_pickaxe", "wood_pickaxe"}, {"iron_pickaxe", "stone_pickaxe"},
            {"gold_pickaxe", "iron_pickaxe"}, {"diamond_pickaxe", "gold_pickaxe"}};
        for (String[] tier : tiers) {
            run("rtools block set diamond_ore " + tier[0]);
            String refused = run("hold miner " + tier[1], "break miner diamond_ore");
            // The bracketed name shows that the refusal message went to the player, not only that
            // the event was cancelled.
            assertTrue(refused.contains("break cancelled") && refused.contains("[miner] "));
            assertTrue(run("hold miner " + tier[0], "break miner diamond_ore").contains("DIAMOND_ORE broke"));
        }
    }

    @Test
    public void breakBypassTakesFourNodes() throws Exception {
        run("rtools block set coal_ore pickaxe");
        // Same four levels as the command gates, here letting a player break a pickaxe block with
        // an empty hand.
        String[] nodes = {"ralrarex.break.pickaxe", "ralrarex.break.*", "ralrarex.*", "*"};
        for (int i = 0; i < nodes.length; i++) {
            run("perm bypass" + i + " " + nodes[i]);
            assertTrue(run("break bypass" + i + " coal_ore").contains("COAL_ORE broke"));
        }
        // A bypass node for a different tool does not lift the pickaxe rule.
        assertTrue(run("perm shoveler ralrarex.break.shovel", "break shoveler coal_ore").contains("break cancelled"));
    }

    @Test
    public void hoeWearsOutAtItsMaximum() throws Exception {
        run("rtools block set sand hoe");
        assertTrue(run("break farmer sand").contains("You need a hoe"));
        run("hold farmer gold_hoe");
        // GOLD_HOE has a maximum of 33 here; each break adds 1, so after break i the hoe shows
        // durability i for i from 1 to 32.
        for (int i = 1; i < 33; i++) {
            assertTrue(run("break farmer sand").contains("holds 1 GOLD_HOE (durability " + i + ")"));
        }
        // The 33rd break reaches the maximum, and the hoe is replaced by an empty hand, shown as
        // one AIR.
        assertTrue(run("break farmer sand").contains("SAND broke; farmer holds 1 AIR"));
    }

    @Test
    public void mobDamageReplacesCancelsOrKeeps() throws Exception {
        // Three outcomes for a mob attacker: 7 replaces the damage, -1 cancels the hit, and 0
        // leaves it as dealt.
        run("rtools damage entity set zombie 7", "rtools damage entity set creeper -1", "rtools damage entity set skeleton 0");
        assertTrue(run("hit zombie victim 3").contains("damage dealt: 7.0"));
        assertTrue(run("hit creeper victim 3").contains("hit cancelled"));
        assertTrue(run("hit skeleton victim 3").contains("damage dealt: 3.0"));
        // cave_spider has no entry at all and, like 0, keeps the raw 3.
        assertTrue(run("hit cave_spider victim 3").contains("damage dealt: 3.0"));
    }

    @Test
    public void weaponRulesFollowMobSettingsAnyAndBypass() throws Exception {
        run("rtools mob set pig_zombie iron_sword true", "rtools mob set pig_zombie stone_sword true",
            "rtools damage weapon set iron_sword 9", "rtools damage weapon set stone_sword -1");
        // Allowed for pig_zombie, and its weapon damage 9 replaces the raw 2.
        assertTrue(run("hold knight iron_sword", "hit knight pig_zombie 2").contains("damage dealt: 9.0"));
        // Allowed for the mob, yet weapon damage -1 still cancels the hit.
        assertTrue(run("hold knight stone_sword", "hit knight pig_zombie 2").contains("hit cancelled"));
        String refused = run("hold knight wood_sword", "hit knight pig_zombie 2");
        // wood_sword is not listed for pig_zombie and any is unset, so the hit is refused with a
        // message to knight.
        assertTrue(refused.contains("hit cancelled") && refused.contains("[knight] "));
        // The bypass node lets the hit through and also skips the weapon damage, leaving the raw
        // 2.
        assertTrue(run("perm knight ralrarex.damage.dealt", "hit knight pig_zombie 2").contains("damage dealt: 2.0"));

        // pig allows any weapon, and wood_sword now carries damage 5.
        run("rtools mob set pig any true", "rtools mob set pig iron_sword true", "rtools damage weapon set wood_sword 5");
        // Through any, wood_sword is allowed and its damage 5 applies.
        assertTrue(run("hold squire wood_sword", "hit squire pig 2").contains("damage dealt: 5.0"));
        assertTrue(run("hold squire iron_sword", "hit squire pig 2").contains("damage dealt: 9.0"));
        // knight still holds wood_sword and keeps the bypass node, so the raw 2 is dealt instead
        // of 5.
        assertTrue(run("hit knight pig 2").contains("damage dealt: 2.0"));
    }

    @Test
    public void starterItemOnlyOnFirstJoin() throws Exception {
        // join fires the event before it records lastPlayed, so on a first join the plugin sees 0
        // and hands out the starter sword.
        assertTrue(run("join newcomer").contains("newcomer holds 1 WOOD_SWORD"));
        // The second join comes after lastPlayed was set, so the empty hand stays empty.
        assertTrue(run("hold newcomer air", "join newcomer").contains("newcomer holds 1 AIR"));
    }
}
