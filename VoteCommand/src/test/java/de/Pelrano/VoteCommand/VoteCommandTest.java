/*
 * Runs the plug-in compiled in target/classes through the stub server's main, feeding a script of
 * console and player lines on standard input and comparing all standard output, enable and disable
 * lines included. Each test starts without a config file, so the plug-in writes its defaults
 * unless the test writes the file first. Colour codes appear as &, as the server prints them.
 */
package de.Pelrano.VoteCommand;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;

public class VoteCommandTest {
	private static final Path CONFIG = Path.of("plugins/VoteCommand/config.yml");
	private static final String ENABLED = "[VoteCommand] Plugin enabled!\n";
	private static final String DISABLED = "[VoteCommand] Plugin disabled!\n";
	private static final String VOTE = "[Steve] &6[Vote] &aYou can Vote here:&9 Votelink&c  &e  &6  \n";
	private static final String DENIED = "[Steve] &cYou dont have permissions to do this!\n";

	@Before
	public void removeConfig() throws IOException {
		// Deleting first keeps one test's config out of the next.
		Files.deleteIfExists(CONFIG);
	}

	private String run(InputStream input) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setIn(input);
		System.setOut(new PrintStream(output, true));
		// Restoring standard output even when the server throws keeps JUnit's report visible.
		try{
			Server.main(new String[] {"target/classes"});
		}finally{
			System.setOut(console);
		}
		return output.toString();
	}

	private void assertRun(String expected, String input) throws Exception {
		assertEquals(ENABLED + expected + DISABLED, run(new ByteArrayInputStream(input.getBytes())));
	}

	@Test
	public void enableWritesDefaultsKeepsValuesAndDisableOnStop() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, "configuration:\n  vote:\n    votelink1: https://vote.example\n");
		assertRun("", "stop\n");
		// votelink1 keeps its value, and the missing keys follow in default order.
		assertEquals("configuration:\n  vote:\n    votelink1: https://vote.example\n    votelink2: ' '\n    votelink3: ' '\n    votelink4: ' '\n    message:\n      message: 'You can Vote here:'\n      prefix: '[Vote]'\n      permissions: You dont have permissions to do this!\n", Files.readString(CONFIG));
	}

	@Test
	public void consoleIsRefused() throws Exception {
		// The second word has no slash, so the console sends it; the plug-in refuses and returns
		// false, so the server adds the usage line.
		assertRun("This command can only be run by a player.\n/vote [reload]\n", "vote\n");
	}

	@Test
	public void permissionsMessageWithoutUseOrReload() throws Exception {
		assertRun(DENIED + DENIED + DENIED, "Steve /vote\nSteve /vote reload\nperm Steve votecommand.use\nSteve /vote reload\n");
	}

	@Test
	public void voteShowsLinks() throws Exception {
		assertRun(VOTE, "perm Steve votecommand.use\nSteve /vote\n");
	}

	@Test
	public void reloadReadsEditedConfig() throws Exception {
		String input = "perm Steve votecommand.use\nperm Steve votecommand.reload\nSteve /vote reload\nSteve /vote\n";
		// Each read rewrites the file. The first read comes only once the server's loop starts,
		// after onEnable has written the file, so the reload sees the new link.
		String out = run(new FilterInputStream(new ByteArrayInputStream(input.getBytes())){
			@Override
			public int read(byte[] buffer, int offset, int length) throws IOException {
				Files.writeString(CONFIG, Files.readString(CONFIG).replace("Votelink", "https://vote.example"));
				return super.read(buffer, offset, length);
			}
		});
		assertEquals(ENABLED + "[Steve] &6[Vote] &aPlugin and config reloaded!\n" + VOTE.replace("Votelink", "https://vote.example") + DISABLED, out);
	}

	@Test
	public void otherArgumentsGiveUsage() throws Exception {
		String usage = "[Steve] &cToo many arguments!\n[Steve] /vote [reload]\n";
		assertRun(usage + usage, "perm Steve votecommand.use\nSteve /vote top\nSteve /vote a b\n");
	}

	@Test
	public void voteSignShowsLinks() throws Exception {
		// [Vote] must be on the second line and Alex has no permission, so only the first click
		// prints.
		assertRun(VOTE, "perm Steve votecommand.use.sign\nSteve sign a|[Vote]|c|d\nSteve sign [Vote]|a|c|d\nAlex sign a|[Vote]|c|d\n");
	}
}
