/*
 * Drives the SignItem plug-in end to end through the server's main method: each test passes typed
 * command lines as standard input, captures all that is printed, and checks the messages, sounds
 * and final state of the item in hand. Before each test config.yml is deleted, so a run starts
 * from the plug-in's defaults unless the test writes a file first. The hand's Material and the
 * player's permissions go in as trailing words of the arguments, and the player is always Steve.
 */
package de.syviza.signitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

// Each run starts the stand-in server on the built classes and types the lines given.
public class SignItemTest {
	/**
	 * Relative to the working directory; it has to match the folder the server builds from
	 * plugins/ and the name in plugin.yml, or the checks would read a file the plug-in never
	 * writes.
	 */
	final Path config = Paths.get("plugins/SignItem/config.yml");

	@Before
	public void removeConfig() throws Exception {
		// A missing file is not an error here.
		Files.deleteIfExists(config);
	}

	// player: the Material in Steve's hand, then his permissions.
	static String run(InputStream typed, String player) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setIn(typed);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// For player "STICK itemsign.use" the arguments become [classes, Steve, STICK,
			// itemsign.use]: the class folder holding plugin.yml, the player name, the Material in
			// hand, then the permissions.
			StandInServer.main(("classes Steve " + player).split(" "));
		} finally {
			// Restored in finally so a failing run does not swallow the output of later tests;
			// System.in stays pointed at the given stream.
			System.setOut(console);
		}
		// Decoded as UTF-8, as the PrintStream wrote it, which keeps the § colour characters
		// intact.
		return out.toString("UTF-8");
	}

	static String run(String typed, String player) throws Exception {
		return run(new ByteArrayInputStream(typed.getBytes()), player);
	}

	@Test
	public void startWritesConfigKeepingEditedValues() throws Exception {
		Files.createDirectories(config.getParent());
		// One edited key; the check below expects it first, with the missing defaults appended
		// after it.
		Files.write(config, "noPerms: kept\n".getBytes());
		// With empty input the command loop ends at once, so only the enable messages are printed.
		assertEquals("SignItem wurde aktiviert\nNutze es mit /sign\n", run("", "AIR"));
		String written = new String(Files.readAllBytes(config), "UTF-8");
		assertTrue(written, written.startsWith("# ItemSignature\nnoPerms: kept\nPrefix: ") && written.contains("\nsignLayout: "));
		// getPlugin gives the last plug-in constructed, so this ties getInstance to the object the
		// server created.
		assertEquals(JavaPlugin.getPlugin(SignItem.class), SignItem.getInstance());
	}

	@Test
	public void signAddsLoreAndMarker() throws Exception {
		String out = run("/sign Hallo &aWelt\n", "STICK itemsign.use");
		// (?s) lets .* cross lines; the 19-character class matches the date and time in the
		// signature line.
		assertTrue(out, out.matches("(?s).*Signiert§7:\nmessage: §8» §rHallo §aWelt \nsound: LEVEL_UP\nitem: STICK name=null lore=\\[§7, §8» §bSigniert §7von §eSteve §7am §b[\\d.: ]{19}, §8• §rHallo §aWelt , §7\\] enchants=\\{DEPTH_STRIDER=1\\}\n"));
	}

	@Test
	public void nameRenamesItem() throws Exception {
		String out = run("/name &6Klinge\n", "STICK itemsign.name");
		assertTrue(out, out.endsWith("§7in: §r§6Klinge \nitem: STICK name=§6Klinge  lore=[] enchants={}\n"));
	}

	@Test
	public void unsignRemovesSignature() throws Exception {
		// Signs first so that /unsign has lore and an enchantment to take away.
		String out = run("/sign x\n/unsign\n", "STICK itemsign.use itemsign.unsign");
		assertTrue(out, out.endsWith("§centfernt\nitem: STICK name=null lore=[] enchants={}\n"));
	}

	@Test
	public void errorsWithoutPermissionItemOrRightWords() throws Exception {
		String typed = "/sign x\n/name x\n/unsign\n";
		// Each of the three commands prints the error once, so splitting gives 4 pieces; the last
		// piece is the final item line, so it is never dropped as empty.
		assertEquals(4, run(typed, "STICK").split("§c§lkeine Rechte").length);
		// AIR gives an item with no meta, which all three commands reject even with every
		// permission.
		assertEquals(4, run(typed, "AIR itemsign.use itemsign.name itemsign.unsign").split("§ckein §7Item").length);
		String out = run("/sign\n/name\n/unsign x\n", "STICK itemsign.use itemsign.name itemsign.unsign");
		assertTrue(out, out.contains("§eUsage\nmessage:  §7/sign") && out.contains("angeben!\nmessage:  §7/sign") && out.contains("hinzu.\nmessage:  §7/sign"));
	}

	@Test
	public void signreloadRereadsEditedConfig() throws Exception {
		// Its first read() writes the edited config and reports end of stream, so the edit lands
		// only when the server starts reading lines, after onEnable has saved the config;
		// SequenceInputStream then moves on to the typed lines.
		InputStream editAfterStart = new InputStream() {
			public int read() throws IOException {
				Files.write(config, "Prefix: '&4New '\nnoItemHand: '&cEdited'\n".getBytes());
				return -1;
			}
		};
		String out = run(new SequenceInputStream(editAfterStart, new ByteArrayInputStream("/signreload\n/unsign\n".getBytes())), "AIR itemsign.reload itemsign.unsign");
		// After the reload the plug-in is enabled again, and /unsign with an empty hand shows the
		// edited Prefix and noItemHand joined as §4New §cEdited.
		assertTrue(out, out.endsWith("§7Plugin has been reloaded\nSignItem wurde aktiviert\nNutze es mit /sign\nitem: AIR\nmessage: §4New §cEdited\nitem: AIR\n"));
		// Without itemsign.reload the run ends with a /signreload message and the hand unchanged.
		assertTrue(run("/signreload\n", "AIR").endsWith("/sign\nmessage: /signreload\nitem: AIR\n"));
	}
}
