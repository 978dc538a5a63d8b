/*
 * Caches moderation preset texts from three tables. Plain messages are split into user and room
 * lists by their type column, action categories are kept by id, and action messages are grouped by
 * parent id. reload empties every cache and refills them in that order. getUserActionPresets joins
 * categories with their messages into a new map keyed by category name. Before the first reload,
 * every getter returns empty collections.
 */
package ixlevan.game.moderation;

import ixlevan.storage.DatabaseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModerationPresetManager {
	private ModerationCenter moderationCenter;
	
	private List<String> userMessagePresets;
	private List<String> roomMessagePresets;
	/**
	 * Maps category id to category name.
	 */
	private Map<Integer,String> userActionPresetCategories;
	/**
	 * Maps parent category id to a map from preset name to message.
	 */
	private Map<Integer,Map<String,String>> userActionPresetMessages;
	
	public ModerationPresetManager(ModerationCenter moderationCenter) {
		this.moderationCenter = moderationCenter;

		this.userMessagePresets = new ArrayList<String>();
		this.roomMessagePresets = new ArrayList<String>();
		this.userActionPresetCategories = new HashMap<Integer,String>();
		this.userActionPresetMessages = new HashMap<Integer,Map<String,String>>();
	}
	
	public void reload() {
		// clear
		userMessagePresets.clear();
		roomMessagePresets.clear();
		userActionPresetCategories.clear();
		userActionPresetMessages.clear();
		
		// fetch all
		DatabaseResult result = moderationCenter.getDb().query("SELECT * FROM moderation_presets");
		while(result.row()) {
			String type = result.getString("type");
			String message = result.getString("message");
			if(type.equals("user")) {
				userMessagePresets.add(message);
			} else if(type.equals("room")) {
				roomMessagePresets.add(message);
			}
		}
		// The same result object is reused for each query and released once, after the last one.
		result.query("SELECT * FROM moderation_preset_action_categories");
		while(result.row()) {
			userActionPresetCategories.put(result.getInt("id"), result.getString("name"));
		}
		result.query("SELECT * FROM moderation_preset_action_messages");
		while(result.row()) {
			// Each message group is created the first time its parent_id appears; a repeated name
			// within one parent keeps the later row.
			int parentId = result.getInt("parent_id");
			if(!userActionPresetMessages.containsKey(parentId)) {
				userActionPresetMessages.put(parentId, new HashMap<String,String>());
			}
			userActionPresetMessages.get(parentId).put(result.getString("name"), result.getString("message"));
		}
		result.release();
		
		moderationCenter.getLogger().info(moderationCenter, "Loaded all presets.");
	}
	
	/**
	 * Returns the live list; a later reload clears and refills this same instance.
	 */
	public List<String> getUserMessagePresets() {
		return this.userMessagePresets;
	}
	
	public List<String> getRoomMessagePresets() {
		return this.roomMessagePresets;
	}
	
	/**
	 * Categories without messages map to an empty map, and messages whose parent_id matches no
	 * category are left out. For example, categories {1:"Spam", 2:"Abuse"} with one message under
	 * parent 1 and one under parent 9 give {"Spam":{that message}, "Abuse":{}}. If two categories
	 * share a name, whichever is put later replaces the other.
	 */
	public Map<String,Map<String,String>> getUserActionPresets() {
		Map<String,Map<String,String>> result = new HashMap<String,Map<String,String>>();
		for(Map.Entry<Integer,String> category : userActionPresetCategories.entrySet()) {
			result.put(category.getValue(), new HashMap<String,String>());
			if(userActionPresetMessages.containsKey(category.getKey())) {
				for(Map.Entry<String,String> preset : userActionPresetMessages.get(category.getKey()).entrySet()) {
					result.get(category.getValue()).put(preset.getKey(), preset.getValue());
				}
			}
		}
		return result;
	}
}
