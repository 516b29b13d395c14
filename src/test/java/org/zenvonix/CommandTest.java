/*
 * Runs the /shop command on a test server started by Host with MySQL off and checks the lines each
 * player or the console is told back. The tests cover help pages with and without ChatLib, the
 * replies to unknown, misused or forbidden commands, the short aliases, and the admin list. Each
 * test starts its own Host on its own temporary folder and closes it at the end, so nothing
 * carries over from one test to the next.
 */
package org.zenvonix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Help pages, dispatch and /shop admin.
 */
class CommandTest {
	@TempDir
	File dir;

	@Test
	void helpWithChatLibIsJsonWithUsageOnHoverAndCommandOnClick() throws Exception {
		// With ChatLib present, each help entry after the header arrives as one JSON text carrying
		// hover and click events.
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join alice", "alice /shop");
			List<String> said = host.said("alice");
			assertEquals("======== ZenvoNix v1.0 ========", said.get(0));
			JsonObject create = JsonParser.parseString(said.get(1)).getAsJsonObject();
			assertEquals("/shop create - Creates a shop where you stand.", create.get("text").getAsString());
			// The hover text holds every usage of the command, the full name and then the alias,
			// one per line.
			assertEquals("/shop create <name>\n/shop cr <name>", create.getAsJsonObject("hoverEvent").get("value").getAsString());
			assertEquals("suggest_command", create.getAsJsonObject("clickEvent").get("action").getAsString());
			// A click only suggests the command, with a trailing space, so the player still types
			// the name before sending.
			assertEquals("/shop create ", create.getAsJsonObject("clickEvent").get("value").getAsString());
			assertTrue(said.contains("Page 1/1"));
		}
	}

	@Test
	void helpPagesWithoutChatLibAndForTheConsole() throws Exception {
		// ChatLib is left off the server, so help arrives as plain text lines.
		try (Host host = new Host(dir, Host.NO_MYSQL, "ChatLib")) {
			// bob is op, so the admin entries are listed and fill page 2; the console gets bare
			// usage lines instead.
			host.run("join bob op", "bob /shop help 2", "console shop help");
			List<String> said = host.said("bob");
			assertEquals(Arrays.asList("/shop admin create - Creates an admin shop where you stand.",
					"/shop admin open - Opens any shop.", "/shop admin move - Moves any shop to where you stand.",
					"/shop admin delete - Deletes any shop.", "/shop admin reload - reload"), said.subList(1, 6));
			// Page 2/2 for an op, while the non-op alice of the first test saw Page 1/1, so the
			// admin entries are what adds the second page.
			assertTrue(said.contains("Page 2/2"));
			assertEquals(Arrays.asList("/shop admin", "/shop create", "/shop move"), host.console.getMessages().subList(1, 4));
		}
	}

	@Test
	void helpPageNotANumberOrOutOfRange() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			// 0 counts as out of range just as 3 does, so pages are numbered from 1; each
			// out-of-range page adds a second line giving the range.
			host.run("join alice", "alice /shop help x", "alice /shop help 3", "alice /shop help 0");
			assertEquals(Arrays.asList("x is not a number.", "3 is out of range.", "The range is 1 to 1.",
					"0 is out of range.", "The range is 1 to 1."), host.said("alice"));
		}
	}

	@Test
	void dispatchAnswersUnknownWrongCountAndPermission() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join alice", "alice /shop nope", "alice /shop admin nope", "alice /shop cr", "alice /shop admin create x",
					"alice /shop admin");
			// A wrong argument count is answered with the usage block. The admin create refusal
			// names create, not admin, while a bare admin names admin.
			assertEquals(Arrays.asList("No such command: nope", "No such admin command: nope", "Wrong number of arguments for cr.",
					"Usage:", "/shop create <name>", "/shop cr <name>", "You do not have permission to use create.",
					"You do not have permission to use admin."), host.said("alice"));
		}
	}

	@Test
	void aliasesRunTheirCommands() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			// The window that create opened is closed before the list is read. The shop lies at
			// 0,64,0, where alice joined.
			host.run("join alice", "alice /shop cr a", "close alice", "alice /shop l", "alice /shop o a");
			assertEquals("1. a [world : 0 ,64 ,0]", host.said("alice").get(2));
			assertEquals("alice's shop", host.title("alice"));
			// tp puts alice at 5,70,5 so that the moved shop shows those coordinates in the next
			// list.
			host.run("tp alice 5 70 5", "alice /shop m a", "alice /shop l", "alice /shop del a", "alice /shop l");
			assertTrue(host.said("alice").contains("1. a [world : 5 ,70 ,5]"));
			// After the delete, the list is only its header and an empty line.
			assertEquals(Arrays.asList("Shop deleted.", "======== Shop List ========", ""), host.said("alice").subList(7, 10));
		}
	}

	@Test
	void adminListsTheAdminCommands() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join bob op", "bob /shop admin");
			// The five lines are the admin entries of help page 2, and reload comes last.
			assertEquals(5, host.said("bob").size());
			assertEquals("/shop admin reload - reload", host.last("bob"));
		}
	}
}
