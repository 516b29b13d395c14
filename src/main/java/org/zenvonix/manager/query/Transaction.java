package org.zenvonix.manager.query;

/**
 * From the shop's side: BOUGHT from a player, SOLD to a player.
 */
public enum Transaction {
	BOUGHT, SOLD
}
