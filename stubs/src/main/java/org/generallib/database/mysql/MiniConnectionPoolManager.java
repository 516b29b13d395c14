// Stand-in for GeneralLib: stores of JSON values by key (files or MySQL), a connection pool and helpers.
package org.generallib.database.mysql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * At most max connections out at once; a closed connection goes back to the pool for reuse.
 */
public class MiniConnectionPoolManager implements ConnectionEventListener {
	private final ConnectionPoolDataSource source;
	private final Semaphore permits;
	private final Deque<PooledConnection> idle = new ArrayDeque<PooledConnection>();
	private boolean disposed;

	public MiniConnectionPoolManager(ConnectionPoolDataSource source, int max) {
		this.source = source;
		this.permits = new Semaphore(max, true);
	}

	public Connection getConnection() throws SQLException {
		try {
			if (!permits.tryAcquire(60, TimeUnit.SECONDS))
				throw new SQLException("No free connection within 60 seconds.");
		} catch (InterruptedException e) {
			throw new SQLException(e);
		}
		try {
			PooledConnection pooled;
			synchronized (this) {
				if (disposed)
					throw new SQLException("The pool is disposed.");
				pooled = idle.poll();
			}
			if (pooled == null) {
				pooled = source.getPooledConnection();
				pooled.addConnectionEventListener(this);
			}
			return pooled.getConnection();
		} catch (SQLException | RuntimeException e) {
			permits.release();
			throw e;
		}
	}

	public void connectionClosed(ConnectionEvent event) {
		PooledConnection pooled = (PooledConnection) event.getSource();
		synchronized (this) {
			if (disposed)
				close(pooled);
			else
				idle.push(pooled);
		}
		permits.release();
	}

	public void connectionErrorOccurred(ConnectionEvent event) {
		close((PooledConnection) event.getSource());
		permits.release();
	}

	public synchronized void dispose() throws SQLException {
		disposed = true;
		while (!idle.isEmpty())
			idle.poll().close();
	}

	private static void close(PooledConnection pooled) {
		try {
			pooled.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
