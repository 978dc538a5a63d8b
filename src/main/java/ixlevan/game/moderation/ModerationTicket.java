/*
 * Mutable record for one ticket row, with status codes 0 to 5. saveStatus writes back only status,
 * picker_id and a fresh lastupdate time by id, using the global database; the other fields are not
 * stored.
 */
package ixlevan.game.moderation;

import ixlevan.storage.SQLHelper;

public class ModerationTicket {
	public static final int STATUS_OPEN = 0;
	public static final int STATUS_PICKED = 1;
	public static final int STATUS_RESOLVED = 2;
	public static final int STATUS_ABUSIVE = 3;
	public static final int STATUS_INVALID = 4;
	public static final int STATUS_DELETED = 5;

	public int id;
	public int type;
	public long timestamp;
	public String message;
	public int userId;
	public String userUsername;
	public int reportedUserId;
	public String reportedUsername;
	public int roomId;
	public String roomName;
	public int status;
	public int pickerId;
	public String pickerUsername;
	public int priority;
	
	public void saveStatus() {
		ixlevan.System.get().getDb().execute("UPDATE moderation_tickets SET status=" + status + ",picker_id=" + pickerId + ",lastupdate='" + SQLHelper.getDateTime() + "' WHERE id=" + id);
	}
}
