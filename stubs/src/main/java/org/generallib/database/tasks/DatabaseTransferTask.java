// Stand-in for GeneralLib: stores of JSON values by key (files or MySQL), a connection pool and helpers.
package org.generallib.database.tasks;

import org.generallib.database.Database;

public class DatabaseTransferTask {
	/**
	 * A store to copy every key from, and the store to copy them into.
	 */
	public static class TransferPair<T> {
		private final Database<T> from;
		private final Database<T> to;

		public TransferPair(Database<T> from, Database<T> to) {
			this.from = from;
			this.to = to;
		}
	}
}
