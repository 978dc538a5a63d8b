/*
 * Immutable connection settings; maxConnections caps the pool, and zero or less lets it open
 * connections without limit. toString returns only the URL, so logging an endpoint shows no
 * credentials.
 */
package ixlevan.storage;

public class DatabaseEndpoint
{
	
	public final String user, password, url, driver;
	public final int maxConnections;
	
	public DatabaseEndpoint(String user, String password, String url, String driver, int maxConnections)
	{
		this.user = user;
		this.password = password;
		this.url = url;
		this.driver = driver;
		this.maxConnections = maxConnections;
	}
	
	
	public String toString()
	{
		return this.url;
	}
}
