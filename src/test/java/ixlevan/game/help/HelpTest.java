/*
 * Replaces all help rows with one category and three topics, reloads the help tool, then reads
 * each help message's reply field by field.
 */
package ixlevan.game.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * The help tool serves its categories and topics from the database.
 */
public class HelpTest
{
	@Test
	public void faqsCategoriesAndTexts() throws Exception
	{
		// only this test's FAQ, without the shipped one
		TestServer.sql("DELETE FROM help_topics");
		// Topics are deleted first because they reference categories by category_id.
		TestServer.sql("DELETE FROM help_categories");
		TestServer.sql("INSERT INTO help_categories(id,name) VALUES (901,'Account')");
		TestServer.sql("INSERT INTO help_topics(id,category_id,title,text,type) VALUES (9011,901,'Password','Keep it secret.','important'),"
				+ "(9012,901,'Lag','We know.','knownissue'),(9013,901,'Motto','Change it.','')");
		TestServer.get().getGameMgr().getHelpTool().reload();

		try (TestClient client = TestClient.login("help", TestClient.ROLE_USER))
		{
			client.send(416);
			TestClient.Reply faqs = client.receive(518);
			// The FAQ reply groups by type: one important topic, then one known issue. The Motto
			// topic, with an empty type, is in neither group, yet it counts among the category's
			// 3.
			assertEquals(1, faqs.readInt());
			assertEquals(9011, faqs.readInt());
			assertEquals("Password", faqs.readStr());
			assertEquals(1, faqs.readInt());
			assertEquals(9012, faqs.readInt());

			client.send(417);
			TestClient.Reply cats = client.receive(519);
			assertEquals(1, cats.readInt());
			assertEquals(901, cats.readInt());
			assertEquals("Account", cats.readStr());
			assertEquals(3, cats.readInt());

			client.send(420, 901);
			TestClient.Reply cat = client.receive(522);
			assertEquals(901, cat.readInt());
			cat.readStr();
			assertEquals(3, cat.readInt());

			client.send(418, 9013);
			TestClient.Reply text = client.receive(520);
			assertEquals(9013, text.readInt());
			assertEquals("Change it.", text.readStr());

			// unknown ids get no answer
			client.send(420, 999);
			client.send(418, 999);
			// The 500 ms wait covers both unknown-id requests, so the second poll waits only 100
			// ms.
			assertNull(client.poll(522, 500));
			assertNull(client.poll(520, 100));
		}
	}
}
