/*
 * Stand-in for the host platform's thread pool factory (the host is not part of this module).
 */
package rs.zendenix.icmynet.jobs.server.concurrent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates and shuts down executor services. Their threads are daemon threads, so a pool that is
 * never shut down does not keep the server from stopping.
 */
public class ExecutorFactory {

	private static Logger logger = LogManager.getLogger(ExecutorFactory.class);

	private static final AtomicInteger poolCount = new AtomicInteger();

	private ExecutorFactory() {
	}

	/**
	 * @param threads the number of threads, at least 1
	 * @return a new executor with a fixed number of daemon threads
	 */
	public static ExecutorService getFixedThreadPoolExecutor(int threads) {
		final String prefix = "executor-" + poolCount.incrementAndGet() + "-thread-";
		ThreadFactory factory = new ThreadFactory() {
			private final AtomicInteger threadCount = new AtomicInteger();

			@Override
			public Thread newThread(Runnable task) {
				Thread thread = new Thread(task, prefix + threadCount.incrementAndGet());
				thread.setDaemon(true);
				return thread;
			}
		};
		return Executors.newFixedThreadPool(threads, factory);
	}

	/**
	 * Shuts the service down at once: queued tasks are dropped and running ones are interrupted.
	 * Does not wait for running tasks to end.
	 *
	 * @param service the service to shut down; null is ignored
	 */
	public static void shutdownService(ExecutorService service) {
		if (service == null) {
			return;
		}
		List<Runnable> dropped = service.shutdownNow();
		if (!dropped.isEmpty()) {
			logger.debug("Shut down executor, dropped " + dropped.size() + " queued tasks");
		}
	}
}
