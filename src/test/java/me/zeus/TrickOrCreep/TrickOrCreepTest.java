/*
 * Drives the TrickOrCreep plug-in end to end through console actions, then checks what it prints
 * and what it writes to config.yml. The first run call in a test builds a Server on a JUnit
 * temporary folder, which loads and enables the plug-in. Later calls in the same test reuse that
 * server, so players, permissions, game state and the config file carry over from one call to the
 * next. Output is caught by swapping System.out, and assertions look only for substrings, so
 * neither order nor extra lines matter. started puts a game past its countdown before running the
 * given actions.
 */
package me.zeus.TrickOrCreep;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Each test types console actions at the stand-in server, which loads the plug-in from
 * target/classes and its plugin.yml with a class loader of its own, and reads what comes back.
 */
class TrickOrCreepTest {

	/**
	 * JUnit gives each test its own empty folder, and the plug-in keeps its config.yml under it,
	 * so no test sees another test's settings.
	 */
	@TempDir
	File folder;
	private Server server;

	/** Enables the plug-in on the first call, then carries out the actions; returns all that is shown. */
	private String run(String... actions) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		// With autoflush on, each println reaches the buffer at once, so shown holds everything
		// printed before it is read; the finally block restores the real stream even if an action
		// throws.
		System.setOut(new PrintStream(shown, true));
		try {
			if (server == null) {
				server = new Server(folder);
				// The plug-in must already be compiled into target/classes with its plugin.yml;
				// Server.load throws IllegalArgumentException when that folder has no plugin.yml.
				server.load(new File("target/classes"));
			}
			for (String action : actions) {
				Console.run(server, action);
			}
		} finally {
			System.setOut(out);
		}
		return shown.toString();
	}

	/** A, and the operator Admin who starts the game, after the countdown has run out. */
	private String started(String... actions) throws Exception {
		// With the default CountdownTime of 30, 560 ticks leave the game still counting down and
		// the 561st tick starts it, as startCountsDown shows. Admin starts the game without
		// joining, so A is the only player in it.
		run("player A", "player Admin", "op Admin", "cmd A /toc join", "cmd Admin /toc start", "tick 561");
		return run(actions);
	}

	private Path config() {
		return folder.toPath().resolve("plugins/TrickOrCreep/config.yml");
	}

	private static void assertShows(String shown, String... expected) {
		for (String line : expected) {
			assertTrue(shown.contains(line), () -> "missing \"" + line + "\" in:\n" + shown);
		}
	}

	@Test
	void enableWritesDefaultsKeepsEditsAndAnswersToc() throws Exception {
		assertShows(run(), "TrickOrCreep is ready to run", "Generating config");
		// The default CountdownTime is written quoted, as a string, while the hand edit below
		// stores a bare number.
		assertShows(Files.readString(config()), "WorldName: world", "CountdownTime: '30'");
		assertShows(run("cmd console /toc"), "[console] &c You must be a player to use TrickOrCreep commands!");
		// Disabling the plug-in also cancels its scheduled tasks. The file is then edited while
		// nothing is loaded, and clearing server makes the next run load the plug-in again over
		// the same folder.
		server.disable();
		Files.writeString(config(), Files.readString(config()).replace("'30'", "45"));
		server = null;
		assertFalse(run().contains("Generating config"));
		assertShows(Files.readString(config()), "CountdownTime: 45");
	}

	@Test
	void tocAloneListsTheSubcommands() throws Exception {
		assertShows(run("player A", "cmd A /toc"), "You must specify a command afterwords", "[A] &6/toc reload-config (admin)");
	}

	@Test
	void joinSendsToTheLobbyOnceAndNotIntoARunningGame() throws Exception {
		// With no lobby saved, joining goes to 0,0,0 rather than the world spawn at 0,64,0.
		assertShows(run("player A", "cmd A /toc join"), "A teleported to world 0.0 0.0 0.0", "You successfully joined the game");
		assertShows(run("cmd A /toc join"), "You are already in the game!");
		assertShows(started("player B", "cmd B /toc join"), "The game is already in progress");
	}

	@Test
	void leaveSendsToSpawnAndOnlyWhenJoined() throws Exception {
		assertShows(run("player A", "cmd A /toc join", "cmd A /toc leave"), "A teleported to world 0.0 64.0 0.0", "You left the game!");
		assertShows(run("cmd A /toc leave"), "You can not leave the game, because you are not in it!");
	}

	@Test
	void startCountsDownThenSendsJoinedPlayersToLevelOne() throws Exception {
		assertShows(run("player A", "cmd A /toc start"), "You don't have permission to start the game");
		String countdown = run("cmd A /toc join", "perm A toc.admin.start", "cmd A /toc start", "tick 560");
		assertShows(countdown, "begin in 30 seconds", "begin in 15 seconds", "begin in 10 seconds", "begin in 5 seconds");
		assertFalse(countdown.contains("have begun"));
		// The 561st tick ends the countdown, so 561 is the smallest tick count that starts a game;
		// started relies on this.
		assertShows(run("tick 1"), "A teleported to world 0.0 0.0 0.0", "The games have begun!");
		assertShows(run("player B", "cmd B /toc join"), "The game is already in progress");
	}

	@Test
	void stopSendsPlayersToSpawnAndCancelsTheCountdown() throws Exception {
		run("player A", "player B", "cmd A /toc join", "op B", "cmd B /toc start", "tick 100", "player C");
		// A repeating task from another plug-in checks that stopping cancels only TrickOrCreep's
		// own tasks.
		server.getScheduler().scheduleSyncRepeatingTask(new JavaPlugin() {}, () -> Server.print("another plug-in's task"), 0, 20);
		assertShows(run("cmd C /toc stop"), "You don't have permission to stop the game");
		assertShows(run("cmd B /toc stop"), "A teleported to world 0.0 64.0 0.0", "[A] &0[&6TrickOrCreep&0] &3 The games have been stopped...", "Games have been stopped");
		// 600 ticks cover more than a whole countdown, so any countdown left running would print
		// here.
		String after = run("tick 600");
		assertFalse(after.contains("begin in"));
		assertShows(after, "another plug-in's task");
		assertShows(run("cmd A /toc join"), "You successfully joined the game");
	}

	@Test
	void broadcastNeedsItsPermission() throws Exception {
		assertShows(run("player A", "cmd A /toc broadcast"), "You don't have permission to broadcast");
		// The node is granted in mixed case. It still matches because Player.grant and
		// hasPermission both lower-case node names.
		assertShows(run("perm A TOC.Admin.broadcast", "cmd A /toc broadcast"), "[broadcast] &6           Trick or Creep");
	}

	@Test
	void debugPrintsTheStateForOperatorsAndHoldersOnly() throws Exception {
		assertShows(run("player A", "cmd A /toc debug"), "You don't have permission to debug this plugin!");
		assertShows(run("perm A TOC.Admin.debug", "cmd A /toc join", "cmd A /toc debug"), "Names of Players in game: {A=true}", "Level 1 players: [A]");
		assertShows(run("player B", "op B", "cmd B /toc debug"), "Game in progress: false");
	}

	@Test
	void setlobbySavesTheBlockPositionForTheNextJoin() throws Exception {
		assertFalse(run("player A", "move A 3.7 64 -4.2 10.5 45.5", "cmd A /toc setlobby").contains("Lobby location"));
		assertShows(run("perm A TrickOrCreep.Admin.setlobby", "cmd A /toc setlobby"), "Lobby location has been set.");
		// The lobby is saved as whole block coordinates rounded down, so 3.7 gives 3 and -4.2
		// gives -5, while the pitch keeps its fraction.
		assertShows(Files.readString(config()), "X: 3\n", "Z: -5\n", "PITCH: 10.5");
		assertShows(run("cmd A /toc join"), "A teleported to world 3.0 64.0 -5.0 pitch 10.5 yaw 45.5");
	}

	@Test
	void reloadConfigReadsHandEditsForTheNextJoin() throws Exception {
		run("player A");
		Files.writeString(config(), "Lobby_Location:\n  X: 7\n  Y: 70\n  Z: 8\n", StandardOpenOption.APPEND);
		// This join still goes to 0,0,0, because the plug-in keeps the settings it loaded until
		// reload-config.
		assertShows(run("cmd A /toc join", "cmd A /toc leave"), "A teleported to world 0.0 0.0 0.0");
		assertShows(run("op A", "cmd A /toc reload-config", "cmd A /toc join"), "Configuration file has been reloaded.", "A teleported to world 7.0 70.0 8.0");
	}

	@Test
	void setLevelSavesTheExactPositionUnderItsLevel() throws Exception {
		run("player A", "perm A TrickOrCreep.Admin.SetLevel", "move A 10.5 65 -3.25 12.5 90.75");
		assertShows(run("cmd A /toc set-level 2", "cmd A /toc set-level 4"), "Level 2 location set");
		// Unlike the lobby, a level keeps its exact coordinates, written as a nested section.
		assertShows(Files.readString(config()), "Level_2:\n  X: 10.5\n  Y: 65.0\n  Z: -3.25\n  PITCH: 12.5\n  YAW: 90.75");
		assertFalse(Files.readString(config()).contains("Level_4"));
	}

	@Test
	void tpLvlSendsToTheSavedLevel() throws Exception {
		run("player A", "op A", "move A 1.5 60 2 30.5 -20.5", "cmd A /toc set-level 1", "move A 5 61 6 7 8", "cmd A /toc set-level 3", "move A 0 0 0 0 0");
		assertShows(run("cmd A /toc tp-lvl 1", "cmd A /toc tp-lvl 3"), "A teleported to world 1.5 60.0 2.0 pitch 30.5 yaw -20.5", "A teleported to world 5.0 61.0 6.0 pitch 7.0 yaw 8.0");
		assertFalse(run("player B", "cmd B /toc tp-lvl 1").contains("teleported"));
	}

	@Test
	void writingASignNeedsThePermissionAndAKnownKind() throws Exception {
		run("player A", "player Admin", "perm Admin trickorcreep.admin.signs");
		assertShows(run("sign A 1 64 1 [TrickOrCreep]|Level_Up||"), "You do not have permission to create TrickOrCreep signs.", "sign at 1 64 1 cancelled");
		// The header and the kind are matched regardless of case. The header is rewritten in its
		// proper case and the kind in dark blue (&1).
		assertShows(run("sign Admin 1 64 1 [trickorcreep]|level_up||"), "You created a successful level up sign", "sign at 1 64 1: [TrickOrCreep] | &1Level_Up |  | ");
		assertShows(run("sign Admin 2 64 1 [TrickOrCreep]|Claim_Prize||"), "sign at 2 64 1: [TrickOrCreep] | &1Claim_Prize |  | ");
		// An empty kind line gets a hint, but the sign is not cancelled and keeps its text.
		assertShows(run("sign Admin 3 64 1 [TrickOrCreep]|||"), "Invalid Sign! Try Level_Up or Claim_Prize", "sign at 3 64 1: [TrickOrCreep] |  |  | ");
	}

	@Test
	void levelUpSignMovesOneLevelOnlyInARunningGame() throws Exception {
		run("player A", "op A", "move A 2 65 2 15.5 30.5", "cmd A /toc set-level 2", "move A 3 66 3 15.5 30.5", "cmd A /toc set-level 3", "sign A 1 64 1 [TrickOrCreep]|Level_Up||");
		assertShows(run("cmd A /toc join", "click A 1 64 1"), "Cheater cheater pumpkin-eater!");
		assertFalse(started("player B", "click B 1 64 1").contains("B teleported"));
		assertShows(run("click A 1 64 1"), "A teleported to world 2.0 65.0 2.0 pitch 15.5 yaw 30.5");
		assertShows(run("click A 1 64 1"), "A teleported to world 3.0 66.0 3.0 pitch 0.0 yaw 0.0");
	}

	@Test
	void claimPrizeGivesThePrizeOfTheLevelAndTheLastPlayerEndsTheGame() throws Exception {
		run("player A", "player B", "player C", "player Admin", "op Admin", "sign Admin 1 64 1 [TrickOrCreep]|Level_Up||", "sign Admin 2 64 1 [TrickOrCreep]|Claim_Prize||");
		assertShows(run("cmd A /toc join", "cmd B /toc join", "cmd C /toc join", "click A 2 64 1"), "WHY YOU TRYNA CHEAT YO");
		run("cmd Admin /toc start", "tick 561", "click B 1 64 1", "click C 1 64 1", "click C 1 64 1");
		String first = run("click A 2 64 1", "show A", "die A");
		assertShows(first, "Enjoy your prize :)", "A teleported to world 0.0 64.0 0.0", "A helmet: JACK_O_LANTERN x1", "A inventory: [COOKIE x5, PUMPKIN x1]");
		assertFalse(first.contains("All players are finished"));
		// Prizes add up by level. Level 2 gives level 1's cookies and pumpkin, then adds diamonds,
		// emeralds and iron.
		assertShows(run("click B 2 64 1", "show B"), "B inventory: [COOKIE x5, PUMPKIN x1, DIAMOND x6, EMERALD x10, IRON_INGOT x10]");
		// C is the last player, so C's claim ends the game. C's iron shows as one stack of 20
		// because PlayerInventory.addItem fills a matching stack before it uses empty slots.
		assertShows(run("click C 2 64 1", "show C"), "All players are finished! Happy Halloween.",
				"C inventory: [COOKIE x5, PUMPKIN x1, DIAMOND x6, EMERALD x10, IRON_INGOT x20, GOLD_INGOT x10, APPLE x10, DIAMOND_SWORD x1 {FIRE_ASPECT=4, KNOCKBACK=2, DAMAGE_ALL=5}]");
	}

	@Test
	void joinedPlayersCanNeitherBreakNorPlaceBlocks() throws Exception {
		assertShows(run("player A", "player B", "cmd A /toc join", "place A 5 5 5", "break A 5 5 5", "place B 5 5 5", "break B 5 5 5"),
				"place at 5 5 5 cancelled", "break at 5 5 5 cancelled", "place at 5 5 5 allowed", "break at 5 5 5 allowed");
	}

	@Test
	void quittingPlayersLeaveTheGameAndTheLastEndsIt() throws Exception {
		run("player A", "player B", "cmd A /toc join", "cmd B /toc join");
		assertFalse(run("quit A").contains("All players are finished"));
		assertShows(run("quit B"), "All players are finished! Happy Halloween.");
	}

	@Test
	void dyingPlayersAreSentToSpawnAndTheLastEndsTheGame() throws Exception {
		assertShows(started("die A"), "A teleported to world 0.0 64.0 0.0", "All players are finished! Happy Halloween.");
		assertShows(run("cmd A /toc leave"), "You can not leave the game");
	}

	@Test
	void aGameEndedDuringTheCountdownStartsTheNextCountdownAfresh() throws Exception {
		run("player A", "player B", "op B", "cmd A /toc join", "cmd B /toc start", "tick 100", "quit A");
		// One tick after the new start, the full 30 seconds are announced again, so the countdown
		// cut short earlier left nothing behind.
		assertShows(run("cmd B /toc join", "cmd B /toc start", "tick 1"), "The games begin in 30 seconds!");
	}
}
