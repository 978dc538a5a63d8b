/*
 * Caches help categories and topics from the database and serves them by id or as groups. reload
 * reads both tables into fresh local collections and links each topic to its category. It also
 * sorts topics into important and known-issue lists by their type column. Only after that does it
 * swap the fields to unmodifiable views. Before the first reload the getters return empty
 * collections or null.
 */
package ixlevan.game.help;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.storage.DatabaseResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpTool extends GameComponent
{
	private Map<Integer,HelpTopic> topics;
	private Map<Integer,HelpCategory> categories;
	private List<HelpTopic> importantTopics;
	private List<HelpTopic> knownIssues;
	
	public HelpTool(GameManager gameMgr)
	{
		super(gameMgr);
		
		// Empty placeholders so the getters work before the first reload.
		this.topics = Collections.emptyMap();
		this.categories = Collections.emptyMap();
		this.importantTopics = Collections.emptyList();
		this.knownIssues = Collections.emptyList();
	}
	
	public void reload()
	{
		Map<Integer,HelpTopic> tmpTopics = new HashMap<Integer,HelpTopic>();
		Map<Integer,HelpCategory> tmpCategories = new HashMap<Integer,HelpCategory>();
		List<HelpTopic> tmpImportantTopics = new ArrayList<HelpTopic>();
		List<HelpTopic> tmpKnownIssues = new ArrayList<HelpTopic>();
		
		DatabaseResult result = getDb().query("SELECT * FROM help_categories");
		while (result.row())
		{
			HelpCategory category = new HelpCategory();
			category.id = result.getInt("id");
			category.name = result.getString("name");
			category.topics = new ArrayList<HelpTopic>();
			tmpCategories.put(category.id, category);
		}
		
		// Categories are loaded first so each topic can be attached to its parent as it is read.
		result.query("SELECT * FROM help_topics");
		while (result.row())
		{
			HelpTopic topic = new HelpTopic();
			topic.id = result.getInt("id");
			topic.categoryId = result.getInt("category_id");
			topic.title = result.getString("title");
			topic.text = result.getString("text");
			tmpTopics.put(topic.id, topic);
			
			HelpCategory parent = tmpCategories.get(topic.categoryId);
			// A topic whose category id has no match stays in the topic map, just not under any
			// category.
			if (parent != null) parent.topics.add(topic);
			
			String type = result.getString("type");
			// Any other type puts the topic in neither list.
			if (type.equals("important")) tmpImportantTopics.add(topic);
			else if (type.equals("knownissue")) tmpKnownIssues.add(topic);
		}
		result.release();
		
		// Assigned only after both tables are read, so the fields change together at the end of
		// reload.
		this.topics = Collections.unmodifiableMap(tmpTopics);
		this.categories = Collections.unmodifiableMap(tmpCategories);
		this.importantTopics = Collections.unmodifiableList(tmpImportantTopics);
		this.knownIssues = Collections.unmodifiableList(tmpKnownIssues);
	}
	
	public HelpTopic getTopic(int topicId)
	{
		return this.topics.get(topicId);
	}
	
	public Collection<HelpTopic> getAllTopics()
	{
		return this.topics.values();
	}
	
	public HelpCategory getCategory(int categoryId)
	{
		return this.categories.get(categoryId);
	}
	
	public Collection<HelpCategory> getAllCategories()
	{
		return this.categories.values();
	}
	
	public List<HelpTopic> getImportantTopics()
	{
		return this.importantTopics;
	}
	
	public List<HelpTopic> getKnownIssues()
	{
		return this.knownIssues;
	}
}
