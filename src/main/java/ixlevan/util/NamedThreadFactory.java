package ixlevan.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
	private final String nameFormat;
	private final AtomicInteger counter = new AtomicInteger();
	
	// nameFormat holds a %d for the number of the thread, counting from 1
	public NamedThreadFactory(String nameFormat) {
		this.nameFormat = nameFormat;
	}
	
	@Override
	public Thread newThread(Runnable task) {
		return new Thread(task, String.format(nameFormat, counter.incrementAndGet()));
	}
}
