/*
 * Stand-in for the host platform's batch name lookup job (the host is not part of this module).
 */
package rs.zendenix.icmynet.jobs.server.whois.batch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.jobs.server.concurrent.ExecutorFactory;
import rs.zendenix.icmynet.view.framework.server.resolver.IPAddressNameCache;

/**
 * Looks up the host names of several addresses in parallel, giving up after a timeout. The
 * result holds every given address: with its host name when one was found in time, otherwise
 * with the text it was given. Lookups still running at the timeout go on in the background and
 * fill {@link IPAddressNameCache}, so a later call finds them.
 */
public class IpAddressesResolverJob implements Callable<Map<IPAddress, String>> {

	private static Logger logger = LogManager.getLogger(IpAddressesResolverJob.class);

	/** The most lookups run at the same time. */
	private static final int MAX_THREADS = 16;

	private final Map<IPAddress, String> forResolution;
	private final long timeoutMillis;

	/**
	 * @param forResolution the addresses to name, each with the text to keep if no name is found
	 * @param timeoutMillis how long to wait for the lookups, in milliseconds
	 */
	public IpAddressesResolverJob(Map<IPAddress, String> forResolution, long timeoutMillis) {
		this.forResolution = forResolution;
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * Runs the lookups and waits for them at most the timeout.
	 *
	 * @return a new map with the same keys as the given one
	 */
	@Override
	public Map<IPAddress, String> call() {
		Map<IPAddress, String> result = new HashMap<IPAddress, String>(forResolution);
		if (result.isEmpty()) {
			return result;
		}
		final List<IPAddress> addresses = new ArrayList<IPAddress>(result.keySet());
		List<Callable<String>> lookups = new ArrayList<Callable<String>>();
		for (final IPAddress address : addresses) {
			lookups.add(new Callable<String>() {
				@Override
				public String call() {
					return IPAddressNameCache.getInstance().getName(address);
				}
			});
		}
		ExecutorService executor = ExecutorFactory.getFixedThreadPoolExecutor(Math.min(addresses.size(), MAX_THREADS));
		try {
			// Returns when all are done or the time is up; unfinished lookups are cancelled.
			List<Future<String>> futures = executor.invokeAll(lookups, timeoutMillis, TimeUnit.MILLISECONDS);
			int missed = 0;
			for (int i = 0; i < futures.size(); i++) {
				Future<String> future = futures.get(i);
				IPAddress address = addresses.get(i);
				if (future.isCancelled()) {
					missed++;
					continue;
				}
				String name = future.get();
				// The cache answers with the address text when there is no name; keep the given text then.
				if (name != null && !name.equals(address.toString())) {
					result.put(address, name);
				}
			}
			if (missed > 0) {
				logger.debug(missed + " of " + addresses.size() + " addresses not resolved within " + timeoutMillis + " ms");
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			logger.debug("Interrupted while resolving addresses");
		} catch (ExecutionException e) {
			logger.warn("Error resolving addresses", e.getCause());
		} finally {
			ExecutorFactory.shutdownService(executor);
		}
		return result;
	}
}
