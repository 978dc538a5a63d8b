/*
 * One help entry; categoryId links it to its HelpCategory.
 */
package ixlevan.game.help;

public class HelpTopic
{
	public int id;
	public int categoryId;
	public String title;
	public String text;
}
