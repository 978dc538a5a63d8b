/*
 * Help category holding the topics that HelpTool.reload links to it.
 */
package ixlevan.game.help;

import java.util.List;

public class HelpCategory
{
	public int id;
	public String name;
	public List<HelpTopic> topics;
}
