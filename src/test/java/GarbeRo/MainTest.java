package GarbeRo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

// Drives Main through the stand-in server's console, with files in target/.
public class MainTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Path ips = Path.of("target/plugins/GarbeRo/ips.yml");
    private Bukkit server;

    @Before
    public void start() throws Exception {
        // Deleting the file first means enableCreatesDataFile sees a file made by this enable
        // step, not one left by an earlier test.
        Files.deleteIfExists(ips);
        System.setOut(new PrintStream(out, true));
        server = new Bukkit("target");
    }

    private String run(String... lines) {
        // Resetting makes the result hold only this call's output, not text from the enable step
        // or an earlier call.
        out.reset();
        server.run(new Scanner(String.join("\n", lines)));
        return out.toString();
    }

    @Test
    public void enableCreatesDataFile() {
        assertTrue(Files.exists(ips));
    }

    @Test
    public void helpForNoOrUnknownWord() {
        String help = run("garbero");
        assertTrue(help.startsWith("GarbeRo Made by SampleAuthor"));
        assertEquals(5, help.lines().count());
        assertEquals(help, run("garbero foo"));
    }

    @Test
    public void addStoresLowercasedName() throws Exception {
        assertEquals("Account \"Steve\" Successfully protected!\nUsage: /garbero add ip name\n",
                run("garbero add 127.0.0.2 Steve", "garbero add 127.0.0.3"));
        // The key is lowercased while the address stays as typed, and the add without a name saved
        // nothing.
        assertEquals("steve: 127.0.0.2\n", Files.readString(ips));
    }

    @Test
    public void removeDeletesKey() throws Exception {
        assertTrue(run("garbero add 127.0.0.2 Steve", "garbero remove", "garbero remove STEVE")
                .contains("\nUsage: /garbero remove name\n"));
        // Removing by STEVE deleted the lowercase key, and snakeyaml writes an empty map as {}.
        assertEquals("{}\n", Files.readString(ips));
    }

    @Test
    public void reloadReadsHandEditedFile() throws Exception {
        Files.writeString(ips, "steve: ' 127.0.0.2 '\n");
        // Before reload the plug-in doesn't know steve, so he stays. After reload, steve from .3
        // is kicked and STEVE from .2 stays, so neither the padded address nor the name's case may
        // matter.
        assertEquals("steve stayed\nConfiguration reloaded!\nsteve was kicked: Account protected!\nSTEVE stayed\n",
                run("join steve 127.0.0.3", "garbero reload", "join steve 127.0.0.3", "join STEVE 127.0.0.2"));
    }

    @Test
    public void playerWithoutPermissionIsRefused() throws Exception {
        assertEquals("Steve stayed\nYou dont have permission to execute that command!\n",
                run("join Steve 127.0.0.2", "as Steve garbero add 127.0.0.9 x"));
        // The file stays empty, so neither the refused add nor the shutdown at the end of run
        // wrote it.
        assertEquals("", Files.readString(ips));
    }

    @Test
    public void joinKicksProtectedNameFromOtherAddress() {
        assertTrue(run("garbero add 127.0.0.2 Steve", "join steve 127.0.0.3", "join Steve 127.0.0.2", "join alex 127.0.0.3")
                .endsWith("\nsteve was kicked: Account protected!\nSteve stayed\nalex stayed\n"));
    }
}
