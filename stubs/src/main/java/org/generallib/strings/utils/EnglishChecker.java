// Stand-in for GeneralLib: stores of JSON values by key (files or MySQL), a connection pool and helpers.
package org.generallib.strings.utils;

public final class EnglishChecker {
	/**
	 * Letters, digits and underscores, at least one.
	 */
	public static boolean isValidName(String name) {
		return name != null && name.matches("[A-Za-z0-9_]+");
	}
}
