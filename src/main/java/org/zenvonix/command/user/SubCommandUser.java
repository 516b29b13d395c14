/*
 * Flags every subcommand built through this constructor as a non-admin, user command.
 */
package org.zenvonix.command.user;

import org.zenvonix.command.SubCommand;

public abstract class SubCommandUser extends SubCommand {

	protected SubCommandUser(String name) {
		super(name);
		isAdminCommand = false;
	}
}
