// Stand-in for GeneralLib: stores of JSON values by key (files or MySQL), a connection pool and helpers.
package org.generallib.database.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.naming.NamingException;

import org.generallib.database.Database;

/**
 * A table of keys and JSON values in a MySQL database; the constructor connects and creates it.
 */
public class DatabaseMysql<T> extends Database<T> {
	private final String url, user, password, table;

	@SuppressWarnings("deprecation")
	public DatabaseMysql(String address, String dbName, String table, String user, String password, Class<T> type)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException, NamingException {
		super(type);
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		this.url = "jdbc:mysql://" + address + "/" + dbName + "?useSSL=false&characterEncoding=UTF-8";
		this.user = user;
		this.password = password;
		this.table = table;
		try (Connection conn = connect()) {
			conn.prepareStatement("CREATE TABLE IF NOT EXISTS " + table + " (dbkey VARCHAR(255) PRIMARY KEY, dbvalue LONGTEXT)").executeUpdate();
		}
	}

	private Connection connect() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}

	public Set<String> getKeys() {
		Set<String> keys = new HashSet<String>();
		try (Connection conn = connect(); ResultSet rs = conn.prepareStatement("SELECT dbkey FROM " + table).executeQuery()) {
			while (rs.next())
				keys.add(rs.getString(1));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return keys;
	}

	public T load(String key, T def) {
		try (Connection conn = connect()) {
			PreparedStatement pstmt = conn.prepareStatement("SELECT dbvalue FROM " + table + " WHERE dbkey = ?");
			pstmt.setString(1, key);
			ResultSet rs = pstmt.executeQuery();
			return rs.next() ? gson().fromJson(rs.getString(1), type) : def;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void save(String key, T value) {
		try (Connection conn = connect()) {
			PreparedStatement pstmt;
			if (value == null) {
				pstmt = conn.prepareStatement("DELETE FROM " + table + " WHERE dbkey = ?");
			} else {
				pstmt = conn.prepareStatement("REPLACE INTO " + table + " (dbkey, dbvalue) VALUES (?, ?)");
				pstmt.setString(2, gson().toJson(value, type));
			}
			pstmt.setString(1, key);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
