package ixlevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

/**
 * Starts the real server once for all tests, on its own database loaded by db/setup.sh.
 */
public final class TestServer
{
	private static final String PROPERTIES = "src/test/resources/test.properties";
	/**
	 * Guarded by the synchronized get(), so the database setup and server start run at most once
	 * per JVM; a failed setup leaves it false, and the next call tries again.
	 */
	private static boolean started;
	private static int nextUser;

	public static synchronized System get()
	{
		if (!started)
		{
			try
			{
				java.util.Properties props = new java.util.Properties();
				props.load(new java.io.FileInputStream(PROPERTIES));
				String url = props.getProperty("db.url");
				Process setup = new ProcessBuilder("bash", "db/setup.sh", url.substring(url.lastIndexOf('/') + 1), "--fresh").inheritIO().start();
				assertEquals(0, setup.waitFor(), "db/setup.sh failed");
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			// The server is only started once the setup script has exited with 0.
			assertTrue(System.get().start(PROPERTIES), "server did not start");
			started = true;
		}
		return System.get();
	}

	/** Runs an update against the test database at once (Database.execute would put it on the server's update queue); returns the key it made, if any. */
	public static int sql(String sql)
	{
		return get().getDb().executeReturnKey(sql);
	}

	/** Waits up to 3 s for the first column of the first row to equal the value (the server writes through a queue). */
	public static void awaitInt(int expected, String sql) throws InterruptedException
	{
		// At most 30 tries 100 ms apart; the final assert queries again so a failure reports the
		// last value read.
		for (int i = 0; i < 30 && queryInt(sql) != expected; i++) Thread.sleep(100);
		assertEquals(expected, queryInt(sql), sql);
	}

	/** Waits up to 3 s for the first column of the first row to read as the value. */
	public static void awaitStr(Object expected, String sql) throws InterruptedException
	{
		for (int i = 0; i < 30 && !String.valueOf(expected).equals(queryStr(sql)); i++) Thread.sleep(100);
		assertEquals(String.valueOf(expected), queryStr(sql), sql);
	}

	/** Waits up to 10 s for the condition. */
	public static void await(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	/** Checks the database once the server's update queue has written what it holds (it flushes every second). */
	public static void assertAfterFlush(Object expected, String sql) throws InterruptedException
	{
		// nanoTime makes the marker unique per call, so a leftover row from an earlier call cannot
		// end the wait early.
		String mark = "flush" + java.lang.System.nanoTime();
		get().getDb().execute("INSERT INTO user_imlog(user_id,receiver_id,timestamp,message) VALUES (0,0,NOW(),'" + mark + "')");
		// The marker is queued after whatever the test queued, so its row showing means a flush
		// ran after the test's updates. The check below still runs if it never shows within 3 s.
		for (int i = 0; i < 30 && queryInt("SELECT COUNT(*) FROM user_imlog WHERE message='" + mark + "'") == 0; i++)
			Thread.sleep(100);
		assertEquals(String.valueOf(expected), queryStr(sql), sql);
	}

	/** Reads the first column of the first row. */
	public static int queryInt(String sql)
	{
		return get().getDb().queryInt(sql);
	}

	public static String queryStr(String sql)
	{
		return get().getDb().queryStr(sql);
	}

	/** Adds a user with the given role and returns its name; its login ticket is "ticket-" + name. */
	public static synchronized String addUser(String prefix, int roleId)
	{
		// Synchronized so tests running together get distinct names; the counter is per JVM, e.g.
		// "inv1", then "inv2".
		String name = prefix + (++nextUser);
		sql("INSERT INTO users(username,figure,motto,auth_ticket,role_id,credits,pixels) VALUES ('" + name
				+ "','hd-180-1.ch-210-66.lg-270-82','','ticket-" + name + "'," + roleId + ",100,50)");
		return name;
	}

	public static int userId(String name)
	{
		return queryInt("SELECT id FROM users WHERE username='" + name + "'");
	}
}
