/*
 * Flags every subcommand built through this constructor as an admin command.
 */
package org.zenvonix.command.admin;

import org.zenvonix.command.SubCommand;

public abstract class SubCommandAdmin extends SubCommand {

	protected SubCommandAdmin(String name) {
		super(name);
		isAdminCommand = true;
	}
}
