/*
 * Seeds its own furniture definitions, catalog pages and products. It then drives logged-in
 * TestClient sessions through the catalog messages and checks both the replies, read field by
 * field in wire order, and the database rows they leave. The @BeforeAll setup has to end with the
 * two reload calls, because every test reads the seeded pages and products from the server's
 * loaded catalog. Balances are checked with the await helpers. A fresh user starts with 100
 * credits, as the refused-purchase test asserts.
 */
package ixlevan.game.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Browsing and buying from the catalog, gifts, vouchers, and the recycler and marketplace settings.
 */
public class CatalogTest
{
	/**
	 * Ids are reused across tables: 13201 is a definition, a page and a product at once. Each
	 * value only has to be unique within its own table.
	 */
	private static final int SOFA = 13201, PRESENT = 13202, PAGE = 13201, STAFF_PAGE = 13202, PRODUCT = 13201, DEAR = 13202, STAFF_PRODUCT = 13203;

	@BeforeAll
	public static void catalog()
	{
		TestServer.sql("INSERT INTO itemdefinitions(id,sprite,sprite_id,flags,name,class) VALUES (" + SOFA + ",'sofa13',1321,'S','Sofa',''),(" + PRESENT + ",'present13',1322,'S','Present','floor.PresentBoxItem')");
		TestServer.sql("INSERT INTO catalog_pages(id,parent_id,name,required_right) VALUES (" + PAGE + ",-1,'Sofas 13',NULL),(" + STAFF_PAGE + ",-1,'Staff 13','fuse_admin')");
		// The prices drive the cases: PRODUCT costs 30 credits and 10 pixels, DEAR costs 500,
		// which a 100-credit user cannot pay, and STAFF_PRODUCT is cheap but sits on the
		// fuse_admin page.
		TestServer.sql("INSERT INTO catalog_products(id,page_id,code,definition_id,cost_credits,cost_pixels) VALUES (" + PRODUCT + "," + PAGE + ",'sofa13'," + SOFA + ",30,10),(" + DEAR + "," + PAGE
				+ ",'gold13'," + SOFA + ",500,0),(" + STAFF_PRODUCT + "," + STAFF_PAGE + ",'staff13'," + SOFA + ",1,0)");
		TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
		TestServer.get().getGameMgr().getCatalog().reload();
	}

	@Test
	public void browseAndBuy() throws Exception
	{
		try (TestClient client = TestClient.login("buyer", TestClient.ROLE_USER))
		{
			client.send(101);
			String index = client.receive(126).body();
			assertTrue(index.contains("Sofas 13"));
			assertTrue(!index.contains("Staff 13"));

			client.send(102, PAGE);
			TestClient.Reply page = client.receive(127);
			assertEquals(PAGE, page.readInt());
			assertTrue(page.body().contains("sofa13") && page.body().contains("gold13"));

			client.send(100, PAGE, PRODUCT, "");
			assertEquals(SOFA, client.receive(67).readInt());
			// A purchase answers with 67 carrying the definition id, 6 carrying the credit balance
			// as text, 101, and 832 listing the unseen items; 100 - 30 gives 70.0.
			assertEquals("70.0", client.receive(6).readStr());
			client.receive(101);
			TestClient.Reply unseen = client.receive(832);
			unseen.readInt();
			unseen.readInt();
			assertEquals(1, unseen.readInt());
			int itemId = unseen.readInt();
			assertEquals(SOFA, TestServer.queryInt("SELECT definition_id FROM items WHERE owner_id=" + client.userId + " AND id=" + itemId));
			client.send(404);
			TestClient.Reply list = client.receive(140);
			list.readStr();
			list.readInt();
			list.readInt();
			assertEquals(1, list.readInt());
			assertEquals(itemId, list.readInt());
			// 40 is the starting pixels less the product's 10, so a new user starts with 50
			// pixels; 70 matches the credit reply above.
			TestServer.awaitStr(70, "SELECT credits FROM users WHERE id=" + client.userId);
			TestServer.awaitStr(40, "SELECT pixels FROM users WHERE id=" + client.userId);
		}
	}

	@Test
	public void shippedCatalogSellsAChair() throws Exception
	{
		try (TestClient client = TestClient.login("newcomer", TestClient.ROLE_USER))
		{
			// This test depends on shipped data: a top-level page named Furniture that holds a
			// product coded chair_polyfon.
			client.send(101);
			TestClient.Reply index = client.receive(126);
			index.readBool();
			index.readInt();
			index.readInt();
			index.readInt();
			index.readStr();
			int page = 0;
			for (int n = index.readInt(); n > 0 && page == 0; n--)
			{
				index.readBool();
				index.readInt();
				index.readInt();
				int id = index.readInt();
				if (index.readStr().equals("Furniture")) page = id;
				// Each top-level page must report zero children of its own, otherwise this flat
				// walk would read the next page from the wrong offset.
				assertEquals(0, index.readInt());
			}

			client.send(102, page);
			TestClient.Reply products = client.receive(127);
			assertEquals(page, products.readInt());
			assertEquals("default_3x3", products.readStr());
			for (int i = 0; i < 2; i++)
			{
				products.readInt();
				for (int j = 0; j < 3; j++) products.readStr();
			}
			int product = 0, cost = 0;
			for (int n = products.readInt(); n > 0 && product == 0; n--)
			{
				int id = products.readInt();
				String code = products.readStr();
				int credits = products.readInt();
				// The fields after id, code and credit price are skipped in wire order, and the
				// loop stops at the first chair_polyfon, keeping its id and price.
				for (int j = 0; j < 3; j++) products.readInt();
				products.readStr();
				for (int j = 0; j < 2; j++) products.readInt();
				products.readStr();
				for (int j = 0; j < 3; j++) products.readInt();
				if (code.equals("chair_polyfon"))
				{
					product = id;
					cost = credits;
				}
			}

			client.send(100, page, product, "");
			client.receive(67);
			TestServer.awaitStr("chair_polyfon", "SELECT d.sprite FROM items i JOIN itemdefinitions d ON d.id=i.definition_id WHERE i.owner_id=" + client.userId);
			// The cost is taken from the page reply, so the check holds whatever price the shipped
			// row has.
			TestServer.awaitInt(100 - cost, "SELECT credits FROM users WHERE id=" + client.userId);
		}
	}

	@Test
	public void refusedWithoutCreditsOrRight() throws Exception
	{
		try (TestClient client = TestClient.login("poor", TestClient.ROLE_USER))
		{
			client.send(100, PAGE, DEAR, "");
			client.send(102, STAFF_PAGE);
			client.send(100, STAFF_PAGE, STAFF_PRODUCT, "");
			// DEAR is reported as not giftable. The checks after it expect no purchase reply
			// within 500 ms, and no page reply for the staff page.
			client.send(3030, DEAR);
			TestClient.Reply giftable = client.receive(622);
			assertEquals(DEAR, giftable.readInt());
			assertEquals(false, giftable.readBool());
			assertNull(client.poll(67, 500));
			assertNull(client.poll(127, 0));
			assertEquals(0, TestServer.queryInt("SELECT COUNT(*) FROM items WHERE owner_id=" + client.userId));
			// Both refusals leave the user with no items and the untouched 100 credits.
			assertEquals(100, TestServer.queryInt("SELECT credits FROM users WHERE id=" + client.userId));
		}
	}

	@Test
	public void giftReachesReceiver() throws Exception
	{
		try (TestClient buyer = TestClient.login("giver", TestClient.ROLE_USER); TestClient receiver = TestClient.login("getter", TestClient.ROLE_USER))
		{
			buyer.send(473);
			buyer.receive(620);
			buyer.send(3030, PRODUCT);
			TestClient.Reply giftable = buyer.receive(622);
			assertEquals(PRODUCT, giftable.readInt());
			assertTrue(giftable.readBool());

			// A gift to an unknown name is refused with message 76 naming that receiver, before
			// the real gift is tried.
			buyer.send(472, PAGE, PRODUCT, "", "nobody13", "hi");
			assertTrue(buyer.receive(76).body().contains("nobody13"));

			buyer.send(472, PAGE, PRODUCT, "", receiver.username, "Happy day");
			buyer.receive(67);
			// The receiver learns of the new box through 98. The box's data holds the product id
			// and a slash, here 13201/.
			int boxId = receiver.receive(98).readInt();
			assertEquals("floor.PresentBoxItem", TestServer.queryStr("SELECT d.class FROM items i JOIN itemdefinitions d ON d.id=i.definition_id WHERE i.owner_id=" + receiver.userId + " AND i.id=" + boxId));
			assertEquals(PRODUCT + "/", TestServer.queryStr("SELECT data FROM items WHERE id=" + boxId));
			TestClient.Reply unseen = receiver.receive(832);
			unseen.readInt();
			unseen.readInt();
			assertEquals(1, unseen.readInt());
			assertEquals(boxId, unseen.readInt());
			TestServer.awaitStr("Happy day", "SELECT note FROM user_giftlog WHERE user_id=" + buyer.userId);
			TestServer.awaitStr(70, "SELECT credits FROM users WHERE id=" + buyer.userId);
		}
	}

	@Test
	public void voucherMadeByCommandGivesCreditsOnce() throws Exception
	{
		try (TestClient admin = TestClient.login("voucheradmin", TestClient.ROLE_ADMIN); TestClient user = TestClient.login("redeemer", TestClient.ROLE_USER))
		{
			// Chat commands are typed as room chat, so the admin enters a room first.
			admin.enterNewRoom();
			admin.send(52, ":createvoucher 25 code13");
			assertTrue(admin.receive(139).body().contains("code13"));
			TestServer.awaitStr(1, "SELECT COUNT(*) FROM vouchers WHERE code='code13' AND type='credits' AND data='25'");

			user.send(129, "code13");
			user.receive(212);
			// Redeeming sends 212 and then the new balance: 100 + 25 = 125.0.
			assertEquals("125.0", user.receive(6).readStr());
			TestServer.awaitStr(125, "SELECT credits FROM users WHERE id=" + user.userId);

			// A second redemption of the same code gets 213 carrying 1, and the balance stays at
			// 125.
			user.send(129, "code13");
			assertEquals(1, user.receive(213).readInt());
			TestServer.awaitStr(125, "SELECT credits FROM users WHERE id=" + user.userId);
		}
	}

	@Test
	public void recyclerAndMarketplaceSettings() throws Exception
	{
		try (TestClient client = TestClient.login("recycler", TestClient.ROLE_USER))
		{
			client.send(412);
			assertEquals(0, client.receive(506).readInt());
			client.send(413);
			assertEquals(2, client.receive(507).readInt());
			client.send(3011);
			TestClient.Reply market = client.receive(612);
			// The marketplace settings arrive in this fixed order, so any change to the configured
			// values breaks this list.
			for (int expected : new int[] { 1, 1, 1, 5, 1, 10000, 48, 7 }) assertEquals(expected, market.readInt());
		}
	}
}
