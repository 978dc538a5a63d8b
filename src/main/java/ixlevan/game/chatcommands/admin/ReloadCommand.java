/*
 * Dispatches on the first argument to one component, calls its reload, and whispers a count read
 * from it afterwards, so the reported number reflects the fresh data. "items" re-enters handle
 * with "catalog", so two whispers follow, and "inventory" reloads only the sender's own items
 * rather than shared data. Any other name, including an empty one, falls through to a notification
 * listing the valid names.
 */
package ixlevan.game.chatcommands.admin;

import ixlevan.core.Locale;
import ixlevan.game.GameManager;
import ixlevan.game.access.AccessControl;
import ixlevan.game.catalog.Catalog;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.chatcommands.ChatCommandManager;
import ixlevan.game.help.HelpTool;
import ixlevan.game.items.ItemInventory;
import ixlevan.game.items.ItemManager;
import ixlevan.game.moderation.ModerationPresetManager;
import ixlevan.game.music.MusicManager;
import ixlevan.game.pets.PetManager;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;
import ixlevan.util.PropertiesBox;

/**
 * Reloads game components. This chatcommand provides an easy and fast way of adjusting
 * the server's readable resources, such as user roles, pet types and catalog pages.
 */
public class ReloadCommand extends ChatCommandHandler
{
	@Override
	public void handle(Session session, String... args) throws GameError
	{
		final GameManager gameMgr = ixlevan.System.get().getGameMgr();
		// Matched with equals, so names are case-sensitive: "Config" or " config" reach the help
		// list rather than a reload.
		final String component = args[0];

		if (component.equals("config"))
		{
			final PropertiesBox config = gameMgr.getProperties();
			// The size is read only after reload, so it counts the newly loaded properties.
			config.reload();

			session.sendWhisperNotif(
					String.format("Reloaded %d system configuration properties.", config.size()));
		}

		else if (component.equals("locale"))
		{
			final Locale locale = gameMgr.getSystem().getLocale();
			// getLocale names the locale in the reply, e.g. "Reloaded 120 entries for ..." after
			// 120 entries load.
			locale.reload();
			
			session.sendWhisperNotif(
					String.format("Reloaded %d entries for %s.", locale.size(), locale.getLocale()));
		}

		else if (component.equals("roles"))
		{
			final AccessControl accessCtrl = gameMgr.getAccessCtrl();
			// Role count comes from getAllUserRoles after the reload.
			accessCtrl.reload();

			session.sendWhisperNotif(
					String.format("Reloaded %d user roles.", accessCtrl.getAllUserRoles().size()));
		}

		else if (component.equals("models"))
		{
			final RoomManager roomMgr = gameMgr.getRoomMgr();
			// Only room models are reloaded here, not rooms themselves.
			roomMgr.reloadModels();

			session.sendWhisperNotif(
					String.format("Reloaded %d room models.", roomMgr.getAllRoomModels().size()));
		}

		else if (component.equals("navigator"))
		{
			gameMgr.getNavigator().reload();

			session.sendWhisperNotif("Reloaded navigator.");
		}
		
		else if (component.equals("items"))
		{
			final ItemManager itemMgr = gameMgr.getItemMgr();
			itemMgr.reloadDefinitions();
			
			// The catalog reload that follows calls handle with a single argument, so in that call
			// args holds only "catalog", which is safe because this method reads args[0] alone.
			session.sendWhisperNotif(
					String.format("Reloaded %d item definitions.", itemMgr.getAllDefinitions().size()));
			
			//double-fire with "catalog", since items can be in the catalog
			this.handle(session, "catalog");
		}
		
		else if (component.equals("pets"))
		{
			final PetManager petMgr = gameMgr.getPetMgr();
			// petMgr.types() supplies the count of pet types.
			petMgr.reload();
			
			session.sendWhisperNotif(
					String.format("Reloaded %d pet types.", petMgr.types()));
		}
		
		else if (component.equals("songs"))
		{
			final MusicManager musicMgr = gameMgr.getMusicMgr();
			musicMgr.reload();
			
			session.sendWhisperNotif(
					String.format("Reloaded %d songs.", musicMgr.songs()));
		}
		
		else if (component.equals("catalog"))
		{
			final Catalog catalog = gameMgr.getCatalog();
			// Pages and products are counted separately after the reload.
			catalog.reload();
			
			session.sendWhisperNotif(
					String.format("Reloaded %d pages and %d products.", 
							catalog.getAllPages().size(), catalog.getAllProducts().size()));
		}
		
		else if (component.equals("inventory"))
		{
			final ItemInventory inventory = session.getItemInventory();
			// refresh runs only after reload, and the item count is read after both, so it reports
			// the reloaded inventory.
			inventory.reload();
			inventory.refresh();
			
			session.sendWhisperNotif(
					String.format("Reloaded %d items in your inventory.", inventory.getItems().size()));
		}
		
		else if (component.equals("helptool"))
		{
			final HelpTool help = gameMgr.getHelpTool();
			// The reply lists four counts read from the help tool after its reload.
			help.reload();
			
			session.sendWhisperNotif(
					String.format("Reloaded %d categories, %d topics (of which %d important) and %d known issues.", 
							help.getAllCategories().size(), help.getAllTopics().size(), help.getImportantTopics().size(), help.getKnownIssues().size()));
		}
		
		else if (component.equals("modpresets"))
		{
			// The preset manager is reached through the moderation center, not directly from the
			// game manager.
			final ModerationPresetManager presets = gameMgr.getModerationCenter().getPresetManager();
			presets.reload();
			
			session.sendWhisperNotif("Reloaded all presets.");
		}
		
		else if (component.equals("commands"))
		{
			final ChatCommandManager cmdMgr = gameMgr.getChatCmdMgr();
			// The manager's reload swaps in a new handler map with new instances, so this handler
			// keeps running while count already reads the new map.
			cmdMgr.reload();
			
			session.sendWhisperNotif(
					String.format("Reloaded %d chatcommands.", cmdMgr.count()));
		}
		
		else
		{
			// Unlike the whispered replies above, the list is sent with sendNotif, with lines
			// separated by "\r".
			session.sendNotif(
				"The following system components are reloadable:\r"
				+ "\r" 
				+ "- config\r"
				+ "- locale\r"
				+ "- roles\r"
				+ "- models\r"
				+ "- navigator\r"
				+ "- items\r"
				+ "- pets\r"
				+ "- songs\r"
				+ "- catalog\r"
				+ "- inventory\r"
				+ "- helptool\r"
				+ "- modpresets\r"
				+ "- commands\r"
				+ "\r"
				+ "Usage is :reload <component>.");
		}
	}
}
