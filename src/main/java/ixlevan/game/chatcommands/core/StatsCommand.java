/*
 * Gathers runtime figures and sends them to the caller as one system notification. The figures are
 * uptime, authenticated sessions, loaded room instances, operating system, VM, processor and
 * thread counts, memory use and database pool size.
 */
package ixlevan.game.chatcommands.core;

import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadMXBean;
import java.util.Properties;

public class StatsCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		ixlevan.System system = ixlevan.System.get();
		// java.lang.System is written out in full because ixlevan.System has the same simple name.
		Properties props = java.lang.System.getProperties();
		Runtime vm = system.getVM();
		OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		ThreadMXBean threads = ManagementFactory.getThreadMXBean();

		// Get and split system uptime into different time units
		long uptime = ixlevan.System.currentTimeMillis() - system.getStartTime();
		// Uptime in milliseconds is split by subtracting each larger unit before dividing by the
		// next. For 90061000 ms: days = 1, and (90061000 − 86400000) / 3600000 gives hours = 1.
		// The remaining 61000 gives minutes = 1, and then seconds = 1. Leftover milliseconds are
		// dropped by integer division.
		long days    = uptime / 86400000L;
		long hours   = (uptime - (days * 86400000L)) / 3600000L;
		long minutes = (uptime - (days * 86400000L) - (hours * 3600000L)) / 60000L;
		long seconds = (uptime - (days * 86400000L) - (hours * 3600000L) - (minutes * 60000L)) / 1000L;

		// Build notif
		StringBuilder notif = new StringBuilder();
		notif.append(system.getVersionString());
		notif.append("\r");
		notif.append(String.format("Server uptime is %d day(s), %d hour(s), %d minute(s) and %d second(s).\r", days, hours, minutes, seconds));
		notif.append(String.format("There are %d user(s) online, and your session ID is #%d.\r", system.getGameMgr().getSessionMgr().authedSessions(), session.id));
		notif.append(String.format("There are %d room instance(s) loaded.\r\r", system.getGameMgr().getRoomMgr().getAllRoomInstances().size()));
		notif.append(String.format("OS: %s %s (%s)\r", os.getName(), os.getArch(), os.getVersion()));
		notif.append(String.format("VM: %s %s\r", props.get("java.vm.name"), props.get("java.vm.version")));
		// Daemon threads are subtracted from all live threads, so only non-daemon threads are
		// counted.
		notif.append(String.format("CPU: %d cores (active server threads: %d)\r", vm.availableProcessors(), threads.getThreadCount() - threads.getDaemonThreadCount()));
		// Integer division truncates, so usage below 1024 of the returned units prints as 0.
		notif.append(String.format("MEM: %d MiB\r", system.getMemoryUsage() / 1024L));
		notif.append(String.format("DB: %d connections\r\r", system.getDb().getPool().size()));
		notif.append("Type :about for more server information.");

		// Send notif
		session.sendSystemNotif(notif.toString());
	}
}
