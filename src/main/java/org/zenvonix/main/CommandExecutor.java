/*
 * Handles the /shop command: no arguments or "help" print the first help page, "help N" prints
 * page N, and anything else is routed to a user subcommand, or to an admin subcommand when "admin"
 * is followed by a name. Help pages list the user commands first and then the admin commands,
 * keeping only those whose canUse accepts the sender, in pages of MAXLINES. Each message comes
 * from ZenvoNix.getLang(): its values are pushed with addString or addInteger just before the
 * parseFirstString call, so the order of pushes must match the message. Players get clickable JSON
 * lines when ChatLib is enabled; other senders get plain text.
 */
package org.zenvonix.main;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.chatlib.main.ChatLibAPI;
import org.chatlib.utils.chat.JsonMessage;
import org.chatlib.utils.chat.JsonMessagePlain;
import org.chatlib.utils.chat.handlers.JsonMessageClickEvent;
import org.chatlib.utils.chat.handlers.JsonMessageHoverEvent;
import org.zenvonix.command.SubCommand;
import org.zenvonix.command.admin.SubCommandAdminCreate;
import org.zenvonix.command.admin.SubCommandAdminDelete;
import org.zenvonix.command.admin.SubCommandAdminMove;
import org.zenvonix.command.admin.SubCommandAdminOpen;
import org.zenvonix.command.admin.SubCommandAdminReload;
import org.zenvonix.command.user.SubCommandUserAdmin;
import org.zenvonix.command.user.SubCommandUserCreate;
import org.zenvonix.command.user.SubCommandUserDelete;
import org.zenvonix.command.user.SubCommandUserList;
import org.zenvonix.command.user.SubCommandUserMove;
import org.zenvonix.command.user.SubCommandUserOpen;
import org.zenvonix.main.LanguageSupport.Languages;

/**
 * The class that implements ability to execute command.
 *
 */
public class CommandExecutor {

	public static final String MAINCOMMAND = "shop";
	/**
	 * The order of this list sets both the order of help lines and which command wins when names
	 * or aliases overlap, since dispatch stops at the first match.
	 */
	private static final List<SubCommand> commands = new ArrayList<SubCommand>() {
		{
			add(new SubCommandUserAdmin());
			add(new SubCommandUserCreate());
			add(new SubCommandUserMove());
			add(new SubCommandUserDelete());
			add(new SubCommandUserList());
			add(new SubCommandUserOpen());
		}
	};
	private static final List<SubCommand> admincommands = new ArrayList<SubCommand>() {
		{
			add(new SubCommandAdminCreate());
			add(new SubCommandAdminOpen());
			add(new SubCommandAdminMove());
			add(new SubCommandAdminDelete());
			add(new SubCommandAdminReload());
		}

	};
	/**
	 * Help lines per page; both the help listing and the page count use it.
	 */
	private static final int MAXLINES = 6;

	/**
	 * Static and set only by the constructor, so it is null until a CommandExecutor has been
	 * built; every help header pushes it.
	 */
	public static String PLUGINNAME;

	/**
	 * Get the user commands
	 * 
	 * @return The commands
	 */
	public static List<SubCommand> getCommands() {
		// Returns the shared list itself, so changes by callers alter what help shows and what
		// dispatch can find.
		return commands;
	}

	/**
	 * Get the admin commands
	 * 
	 * @return The commands
	 */
	public static List<SubCommand> getAdmincommands() {
		return admincommands;
	}

	private ZenvoNix plugin;

	CommandExecutor(Plugin plugin) {
		// The plugin passed in must be a ZenvoNix, or this cast throws ClassCastException.
		this.plugin = (ZenvoNix) plugin;
		// Every new instance overwrites the static name for all users of PLUGINNAME.
		PLUGINNAME = plugin.getDescription().getFullName();
	}

	/**
	 * The method invoked when command executed (/shop) is sent by the sender
	 */
	@SuppressWarnings("deprecation")
	public void onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Commands under any other name are ignored without a reply.
		if (!cmd.getName().equalsIgnoreCase(MAINCOMMAND)) {
			return;
		}
		// Stays null for console and other non-player senders, which selects the plain-text help
		// lines below.
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}

		if (args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help"))) {

			List<SubCommand> list = new ArrayList<SubCommand>();
			commands.forEach(new Consumer<SubCommand>() {
				public void accept(SubCommand c) {
					if (c.canUse(sender)) {
						list.add(c);
					}
				}
			});
			admincommands.forEach(new Consumer<SubCommand>() {
				public void accept(SubCommand c) {
					if (c.canUse(sender)) {
						list.add(c);
					}
				}
			});
			ZenvoNix.getLang().addString(PLUGINNAME);
			sender.sendMessage(ZenvoNix.getLang().parseFirstString(Languages.General_Header));
			int index = 0;
			for (SubCommand c : list) {
				// The help page without a number shows only the first MAXLINES usable commands;
				// later ones need "help 2" and up.
				if (index >= MAXLINES) {
					break;
				}
				// Players get the formatted line built from two pushed values, the full command
				// path and the description; non-players skip the language pushes and get only the
				// bare command path.
				if (player != null) {
					ZenvoNix.getLang().addString(
							"/" + MAINCOMMAND + (c.isAdminCommand() ? " admin" : "") + " " + c.getName());
					ZenvoNix.getLang().addString(c.getDescription());
					if (ZenvoNix.isChatLibEnabled()) {
						JsonMessage jsonmsg;
						if (c.isAdminCommand()) {
							jsonmsg = new JsonMessagePlain(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Help_Format_Admin));
						} else {
							jsonmsg = new JsonMessagePlain(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Help_Format));
						}
						// Hovering shows the usage, and clicking puts "/shop [admin] name " in the
						// chat box without running it.
						jsonmsg.setHoverEvent(new JsonMessageHoverEvent(JsonMessageHoverEvent.HoverAction.show_text, c
								.getUsage()));
						jsonmsg.setClickEvent(new JsonMessageClickEvent(
								JsonMessageClickEvent.ClickAction.suggest_command, "/" + MAINCOMMAND
										+ (c.isAdminCommand() ? " admin" : "") + " " + c.getName() + " "));
						ChatLibAPI
								.sendJsonMessage(player,
										ChatLibAPI.toJsonString(jsonmsg));
					} else {
						if (c.isAdminCommand()) {
							sender.sendMessage(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Help_Format_Admin));
						} else {
							sender.sendMessage(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Help_Format));
						}
					}
				} else {
					sender.sendMessage("/" + MAINCOMMAND + (c.isAdminCommand() ? " admin" : "") + " " + c.getName());
				}
				index++;
			}

			sender.sendMessage(ChatColor.LIGHT_PURPLE + "");
			ZenvoNix.getLang().addInteger(1);
			// Page count is the ceiling of list size over MAXLINES: 11 commands give 11 / 6 = 1
			// with remainder 5, so 2 pages; 12 give exactly 2; with no usable command it is 0.
			if (list.size() % MAXLINES == 0) {
				ZenvoNix.getLang().addInteger(list.size() / MAXLINES);
			} else {
				ZenvoNix.getLang().addInteger((list.size() / MAXLINES) + 1);
			}
			sender.sendMessage(ZenvoNix.getLang().parseFirstString(
					Languages.Command_Main_Help_PageDescription));

			ZenvoNix.getLang().addString(MAINCOMMAND);
			sender.sendMessage(ZenvoNix.getLang().parseFirstString(
					Languages.Command_Main_Help_TypeHelpToSeeMore));
			sender.sendMessage(ChatColor.GRAY + "");

		} else if (args.length == 2 && args[0].equalsIgnoreCase("help")) {
			// A non-numeric page such as "help x" is reported and stops here before any list is
			// built.
			int page = 0;
			try {
				page = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				ZenvoNix.getLang().addString(args[1]);
				sender.sendMessage(ZenvoNix.getLang().parseFirstString(Languages.General_NotANumber));
				return;
			}
			List<SubCommand> list = new ArrayList<SubCommand>();
			commands.forEach(new Consumer<SubCommand>() {
				public void accept(SubCommand c) {
					if (c.canUse(sender)) {
						list.add(c);
					}
				}
			});
			admincommands.forEach(new Consumer<SubCommand>() {
				public void accept(SubCommand c) {
					if (c.canUse(sender)) {
						list.add(c);
					}
				}
			});
			// Turns the page the user typed, counted from 1, into a page counted from 0 for the
			// index math below.
			page = page - 1;
			// The bound counts the commands this sender may use. With 6 of them, page 1 is
			// accepted and page 2 is rejected because 1 * 6 >= 6.
			if (page * MAXLINES >= list.size() || page < 0) {
				// The bad page text is pushed for the error, then 1 and the page count are pushed
				// for the valid-range message.
				ZenvoNix.getLang().addString(args[1]);
				sender.sendMessage(ZenvoNix.getLang().parseFirstString(Languages.General_OutOfBound));
				ZenvoNix.getLang().addInteger(1);
				int total = list.size();
				ZenvoNix.getLang().addInteger(
						total % MAXLINES == 0 ? total / MAXLINES : total / MAXLINES + 1);
				sender.sendMessage(ZenvoNix.getLang().parseFirstString(
						Languages.General_OutOfBound_RangeIs));
				return;
			}

			ZenvoNix.getLang().addString(PLUGINNAME);
			sender.sendMessage(ZenvoNix.getLang().parseFirstString(Languages.General_Header));
			// For page 2 with 11 usable commands, page is 1 and i runs from 6 up to 10, stopping
			// at the list end rather than at 12.
			for (int i = page * MAXLINES; i < (page + 1) * MAXLINES && i < list.size(); i++) {
				SubCommand c = list.get(i);
				if (player != null) {
					ZenvoNix.getLang().addString(
							"/" + MAINCOMMAND + (c.isAdminCommand() ? " admin" : "") + " " + c.getName());
					ZenvoNix.getLang().addString(c.getDescription());
					if (ZenvoNix.isChatLibEnabled()) {
						JsonMessage jsonmsg;
						if (c.isAdminCommand()) {
							jsonmsg = new JsonMessagePlain(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Help_Format_Admin));
						} else {
							jsonmsg = new JsonMessagePlain(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Help_Format));
						}
						jsonmsg.setHoverEvent(new JsonMessageHoverEvent(JsonMessageHoverEvent.HoverAction.show_text, c
								.getUsage()));
						jsonmsg.setClickEvent(new JsonMessageClickEvent(
								JsonMessageClickEvent.ClickAction.suggest_command, "/" + MAINCOMMAND
										+ (c.isAdminCommand() ? " admin" : "") + " " + c.getName() + " "));
						ChatLibAPI
								.sendJsonMessage(player,
										ChatLibAPI.toJsonString(jsonmsg));
					} else {
						if (c.isAdminCommand()) {
							sender.sendMessage(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Help_Format_Admin));
						} else {
							sender.sendMessage(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Help_Format));
						}
					}
				} else {
					sender.sendMessage("/" + MAINCOMMAND + (c.isAdminCommand() ? " admin" : "") + " " + c.getName());
				}
			}
			sender.sendMessage(ChatColor.LIGHT_PURPLE + "");
			// Shows the page counted from 1 again, matching what the user typed.
			ZenvoNix.getLang().addInteger(page + 1);
			if (list.size() % MAXLINES == 0) {
				ZenvoNix.getLang().addInteger(list.size() / MAXLINES);
			} else {
				ZenvoNix.getLang().addInteger((list.size() / MAXLINES) + 1);
			}
			sender.sendMessage(ZenvoNix.getLang().parseFirstString(
					Languages.Command_Main_Help_PageDescription));
			ZenvoNix.getLang().addString(MAINCOMMAND);
			sender.sendMessage(ZenvoNix.getLang().parseFirstString(
					Languages.Command_Main_Help_TypeHelpToSeeMore));
			sender.sendMessage(ChatColor.GRAY + "");

		} else {

			// Copies the arguments into a queue so each poll consumes one and the subcommand
			// receives only what is left.
			Queue<String> argsLeft = new LinkedList<String>();
			for (int i = 0; i < args.length; i++) {
				argsLeft.add(args[i]);
			}

			// Determine admin commands
			if (argsLeft.size() > 1 && argsLeft.peek().equalsIgnoreCase("admin")) {
				// Admin
				argsLeft.poll(); // Remove admin
				String subCmd = argsLeft.poll();
				for (SubCommand c : admincommands) {
					// Names match ignoring case; aliases match through the alias collection's
					// contains.
					if (!c.getName().equalsIgnoreCase(subCmd) && !c.getAliases().contains(subCmd)) {
						continue;
					}
					if (!c.canUse(sender)) {
						ZenvoNix.getLang().addString(subCmd);
						sender.sendMessage(ZenvoNix.getLang().parseFirstString(
								Languages.Command_Main_NotEnoughPermission));
						return;
					}
					// An argument count of -1 takes any number of arguments; otherwise the count
					// must equal what remains, so "/shop admin move a b" leaves 2.
					if (c.getArguments() == -1 || c.getArguments() == argsLeft.size()) {
						c.execute(sender, argsLeft);
					} else {
						ZenvoNix.getLang().addString(subCmd);
						sender.sendMessage(ZenvoNix.getLang().parseFirstString(
								Languages.Command_Main_ArgumentSizeNotMatch));
						sender.sendMessage(ZenvoNix.getLang().parseFirstString(
								Languages.Command_Main_Usage));
						// Each usage line is pushed and parsed on its own, one chat line per
						// usage.
						for (String usage : c.getUsage()) {
							ZenvoNix.getLang().addString(usage);
							sender.sendMessage(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Usage_Format));
						}
					}
					// Returns after the first matching command whether it ran or not, so later
					// entries with the same name are never checked.
					return;
				}
				// Reached only when no admin command's name or alias matched.
				ZenvoNix.getLang().addString(subCmd);
				sender.sendMessage(ZenvoNix.getLang().parseFirstString(
						Languages.Command_Main_NoSuchCommand_Admin));
			} else {
				// User
				String subCmd = argsLeft.poll();
				// Here args has at least one element, since no arguments were handled as help;
				// inputs like "help 1 2" also land here with "help" as the name.
				for (SubCommand c : commands) {
					if (!c.getName().equalsIgnoreCase(subCmd) && !c.getAliases().contains(subCmd)) {
						continue;
					}
					if (!c.canUse(sender)) {
						ZenvoNix.getLang().addString(subCmd);
						sender.sendMessage(ZenvoNix.getLang().parseFirstString(
								Languages.Command_Main_NotEnoughPermission));
						return;
					}
					// The same argument-count rule as the admin path, applied to what remains
					// after the subcommand name.
					if (c.getArguments() == -1 || c.getArguments() == argsLeft.size()) {
						c.execute(sender, argsLeft);
					} else {
						ZenvoNix.getLang().addString(subCmd);
						sender.sendMessage(ZenvoNix.getLang().parseFirstString(
								Languages.Command_Main_ArgumentSizeNotMatch));
						sender.sendMessage(ZenvoNix.getLang().parseFirstString(
								Languages.Command_Main_Usage));
						for (String usage : c.getUsage()) {
							ZenvoNix.getLang().addString(usage);
							sender.sendMessage(ZenvoNix.getLang().parseFirstString(
									Languages.Command_Main_Usage_Format));
						}
					}
					return;
				}
				// Reached only when no user command matched; an unknown name gets the user form of
				// the not-found message.
				ZenvoNix.getLang().addString(subCmd);
				sender.sendMessage(ZenvoNix.getLang().parseFirstString(
						Languages.Command_Main_NoSuchCommand));
			}

		}
	}

}
