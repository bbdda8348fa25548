/*
 * Runs the plugin end to end on the stub CraftServer. Each test feeds console lines such as join,
 * op, chat, hold, use, click and kill, captures everything printed to System.out and checks it as
 * text. run builds a fresh server each time, which loads the plugin named in plugin.yml through
 * this class's loader, so every test starts with new players and new plugin state. The server runs
 * 20 scheduler ticks after each line, so a task delayed by up to 20 ticks has printed before the
 * next line is read.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.junit.Test;

public class YTNickTest {
	/**
	 * It is passed to run as one argument, but its own newlines still make five console lines. The
	 * use comes after holding slot 5, where getItem puts the tag, so it opens the menu.
	 */
	private static final String ITEM = "join Alice\nop Alice\nchat Alice /nick getItem\nhold Alice 5\nuse Alice";
	/**
	 * One line from openInventory: the hopper title, then only the filled slots 0, 2 and 4, each
	 * with its type and display name.
	 */
	private static final String MENU = "[Alice] (open §rYou§cTuber§r-Nick [0] REDSTONE_BLOCK §aRandom Name [2] NAME_TAG §dEigenen namen [4] BARRIER §cName entfernen)\n";

	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// UTF-8 both here and in toString keeps § intact. Restoring the console in finally keeps a
		// failed run from swallowing later output.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			new CraftServer(YTNickTest.class.getClassLoader()).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	private static void assertMatches(String regex, String out) {
		// find with DOTALL lets . span lines and match anywhere in the output, and the whole
		// output becomes the failure message.
		assertTrue(out, Pattern.compile(regex, Pattern.DOTALL).matcher(out).find());
	}

	@Test
	public void startRegistersCommandAndListener() throws Exception {
		String out = run("join Alice", "join Bob", "chat Alice /help", "kill Alice Bob");
		assertEquals("[Alice] Unknown command. Type \"/help\" for help.\nBob wurde von Alice gekillt.\n", out);
	}

	@Test
	public void nickAloneHintsAtHelp() throws Exception {
		assertTrue(run("join Alice", "chat Alice /nick").endsWith("§aBitte gebe §7'/nick help' §aein.\n[Alice] /nick\n"));
	}

	@Test
	public void permsListsTheCheckedPermissionsForAnyone() throws Exception {
		assertTrue(run("join Bob", "chat Bob /nick perms").contains("[Bob] nick.item.privatename\n[Bob] nick.item.off\n"));
	}

	@Test
	public void devShowsCreditsForAnyone() throws Exception {
		assertTrue(run("join Bob", "chat Bob /nick dev").contains("[Bob] §8§lExampleDev §8programmiert\n"));
	}

	@Test
	public void helpNeedsPermission() throws Exception {
		String out = run("join Alice", "join Bob", "op Alice", "chat Alice /nick help", "chat Bob /nick help");
		assertTrue(out.contains("[Alice] §r/nick random §cBekomme ein Random name.\n"));
		assertTrue(out.endsWith("Leider hast du keine Rechte.\n[Bob] /nick\n"));
	}

	@Test
	public void getItemPutsTheNameTagIntoSlotFive() throws Exception {
		// The first use holds slot 0, which is empty, so only the second use prints the menu.
		assertEquals(MENU, run("join Alice", "op Alice", "chat Alice /nick getItem", "use Alice", "hold Alice 5", "use Alice"));
	}

	@Test
	public void randomShowsTheNickToEveryClientAndTeleportsThere() throws Exception {
		String out = run("join Alice", "join Bob", "op Alice", "chat Alice /nick random", "chat Alice hi");
		// \1 forces the packet, the broadcast and the chat to show the same nick, from
		// DemoPlayer00 to DemoPlayer20.
		assertMatches("\\[Bob\\] \\(packet REMOVE_PLAYER Alice\\)\n\\[Bob\\] \\(packet ADD_PLAYER (DemoPlayer(0\\d|1\\d|20))\\)\n"
				+ "\\[Alice\\] \\(teleport 500.0 2064.0 500.0\\)\n.*ist jetzt §c: \\1\n\\[Alice\\] \\(teleport 0.0 64.0 0.0\\)\n<\\1> hi\n$", out);
	}

	@Test
	public void offRestoresTheAccountName() throws Exception {
		String out = run("join Alice", "join Bob", "op Alice", "chat Alice /nick random", "chat Alice /nick off", "chat Alice hi");
		assertTrue(out.endsWith("[Bob] (packet ADD_PLAYER Alice)\n[Alice] (teleport 500.0 2064.0 500.0)\n[Alice] §8[§rYou§cTuber§r-Nick§8] §aDein Nickname wurde gel§scht.\n[Alice] (teleport 0.0 64.0 0.0)\n<Alice> hi\n"));
	}

	@Test
	public void nickItemOpensTheMenuAndAnEmptySlotDoesNothing() throws Exception {
		assertEquals(MENU, run(ITEM, "click Alice 1"));
	}

	@Test
	public void menuRandomNicksAndCancelsTheClick() throws Exception {
		// Two nicks only happen if the first click is cancelled, since an uncancelled click
		// empties slot 0.
		assertMatches("(ist jetzt §c: DemoPlayer\\d\\d\n.*){2}", run(ITEM, "click Alice 0", "click Alice 0"));
	}

	@Test
	public void menuOwnNameTakesTheNextFittingChatLine() throws Exception {
		// ABCDEFGHIJKLMNOPQ is 17 letters and is refused. Max Power Ultra.12 becomes
		// MaxPowerUltra12, 15 characters, without the space and the dot.
		String out = run(ITEM, "click Alice 2", "chat Alice ABCDEFGHIJ KLMNOPQ", "chat Alice Max Power Ultra.12", "chat Alice hi");
		assertTrue(out.contains("[Alice] (close)\n[Alice] §8[§rYou§cTuber§r-Nick§8] §aBitte schreibe einen Namen in den Chat.\n[Alice] §8[§rYou§cTuber§r-Nick§8] §a§lEs d§rfen nur 16 Zeichen genutzt werden.\n"));
		assertTrue(out.endsWith("ist jetzt §c: MaxPowerUltra12\n[Alice] (teleport 0.0 64.0 0.0)\n<MaxPowerUltra12> hi\n"));
		assertFalse(out.contains("<Alice>"));
	}

	@Test
	public void menuRemoveNameRestoresTheAccountName() throws Exception {
		assertMatches("ADD_PLAYER DemoPlayer.*ADD_PLAYER Alice.*\n<Alice> hi\n$", run(ITEM, "click Alice 0", "click Alice 4", "chat Alice hi"));
	}

	@Test
	public void deathMessageUsesTheShownNamesOnlyWithAKiller() throws Exception {
		String out = run("join Alice", "join Bob", "op Alice", "chat Alice /nick random", "kill Alice Bob", "kill Zombie Bob");
		// Zombie is not a joined player, so killer is null and the server's default message stays.
		assertMatches("\nBob wurde von DemoPlayer\\d\\d gekillt.\nBob was slain by Zombie\n$", out);
	}
}
