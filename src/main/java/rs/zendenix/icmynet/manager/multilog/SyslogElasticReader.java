package rs.zendenix.icmynet.manager.multilog;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import rs.zendenix.icmynet.common.address.IPAddress;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.multilog.ConfigurationPropertyDefaults;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;

/**
 * Reads pages of syslog messages from the "syslog" index of the Elasticsearch server named in the
 * eventlog settings.
 */
public class SyslogElasticReader {

	private static Logger logger = LogManager.getLogger(SyslogElasticReader.class);

	private static final String MODULE = "eventlog";

	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * One client is shared by all calls. Its 10-second limit covers only connecting; the 60-second
	 * request timeout below covers waiting for the answer.
	 */
	private static final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

	/**
	 * Reads one page of syslog messages.
	 *
	 * @param start the earliest time, inclusive
	 * @param end the latest time, inclusive
	 * @param exporters the exporters to keep, null or empty for all
	 * @param severities the severities to keep, null or empty for all
	 * @param facilities the facilities to keep, null or empty for all
	 * @param text a phrase the message must contain, null or empty for any
	 * @param pageSize the number of messages in a page
	 * @param startIndex the index of the first message of the page
	 * @param ascending oldest first when true, newest first when false
	 * @return the messages of the page
	 * @throws IOException when the server cannot be reached or answers with an error
	 */
	public List<SyslogMessage> getSyslogMessages(Date start, Date end, List<IPAddress> exporters, List<Integer> severities,
			List<Integer> facilities, String text, int pageSize, int startIndex, boolean ascending) throws IOException {
		String host;
		String port;
		String user;
		String password;
		// Settings are read fresh on every call. The entity manager is closed before the search so
		// it is not held while waiting on the server.
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			SystemPropertiesManagerImpl properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			// Each setting falls back to its default (localhost, 9200, no user name), so none of
			// them is ever null.
			host = setting(properties, ConfigurationPropertyDefaults.REMOTE_IP);
			port = setting(properties, ConfigurationPropertyDefaults.REMOTE_PORT);
			user = setting(properties, ConfigurationPropertyDefaults.REMOTE_USERNAME);
			password = setting(properties, ConfigurationPropertyDefaults.REMOTE_PASSWORD);
		} finally {
			em.close();
		}

		String body = mapper.writeValueAsString(buildQuery(start, end, exporters, severities, facilities, text, pageSize, startIndex, ascending));
		logger.debug("Syslog search on " + host + ":" + port + ": " + body);

		// Uses plain HTTP. A host or port that makes no valid URI throws IllegalArgumentException
		// here, not IOException.
		URI uri = URI.create("http://" + host + ":" + port + "/syslog/_search");
		HttpRequest.Builder request = HttpRequest.newBuilder(uri)
				.timeout(Duration.ofSeconds(60))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
		// Basic authentication is sent only when a user name is set. With the default empty name,
		// no header is sent.
		if (!user.isEmpty()) {
			String credentials = user + ":" + password;
			request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}

		HttpResponse<String> response;
		try {
			response = client.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
		} catch (InterruptedException e) {
			// Catching InterruptedException clears the interrupt flag, so it is set again for
			// callers further up.
			Thread.currentThread().interrupt();
			throw new IOException("Syslog search on " + uri + " interrupted", e);
		} catch (IOException e) {
			throw new IOException("Syslog search on " + uri + " failed: " + e, e);
		}
		// Any status outside 2xx is an error. The answer body is kept in the message.
		if (response.statusCode() < 200 || response.statusCode() > 299) {
			throw new IOException("Syslog search on " + uri + " failed with HTTP status " + response.statusCode() + ": " + response.body());
		}
		return parseHits(mapper.readTree(response.body()));
	}

	/**
	 * @return the search request body
	 */
	private ObjectNode buildQuery(Date start, Date end, List<IPAddress> exporters, List<Integer> severities, List<Integer> facilities,
			String text, int pageSize, int startIndex, boolean ascending) {
		ObjectNode root = mapper.createObjectNode();
		// Filter clauses narrow the hits without scoring them, and the sort below orders them.
		ArrayNode filter = root.putObject("query").putObject("bool").putArray("filter");

		// The range clause is always added. A null bound leaves that side open, so with both null
		// every time matches.
		ObjectNode time = filter.addObject().putObject("range").putObject("time");
		if (start != null) {
			time.put("gte", start.getTime());
		}
		if (end != null) {
			time.put("lte", end.getTime());
		}
		time.put("format", "epoch_millis");

		if (exporters != null && !exporters.isEmpty()) {
			// terms matches exact values, so the indexed exporter must be in the same text form
			// that IPAddress.toString gives.
			ArrayNode values = filter.addObject().putObject("terms").putArray("exporter");
			for (IPAddress exporter : exporters) {
				values.add(exporter.toString());
			}
		}
		if (severities != null && !severities.isEmpty()) {
			ArrayNode values = filter.addObject().putObject("terms").putArray("severity");
			for (Integer severity : severities) {
				values.add(severity);
			}
		}
		if (facilities != null && !facilities.isEmpty()) {
			ArrayNode values = filter.addObject().putObject("terms").putArray("facility");
			for (Integer facility : facilities) {
				values.add(facility);
			}
		}
		if (text != null && !text.isEmpty()) {
			// match_phrase needs the words adjacent and in order. Unlike the database search, it
			// does not match an arbitrary substring.
			filter.addObject().putObject("match_phrase").put("message", text);
		}

		// Paging uses from and size. Elasticsearch rejects pages where from + size exceeds
		// index.max_result_window, which is 10000 by default.
		root.put("from", startIndex);
		root.put("size", pageSize);
		// No total is used, so the server does not have to count every hit.
		root.put("track_total_hits", false);
		root.putArray("sort").addObject().putObject("time").put("order", ascending ? "asc" : "desc");
		return root;
	}

	/**
	 * @return the messages of the hits of a search answer
	 */
	private List<SyslogMessage> parseHits(JsonNode answer) {
		List<SyslogMessage> messages = new ArrayList<SyslogMessage>();
		// A missing path iterates as empty, so an answer without hits gives an empty list.
		for (JsonNode hit : answer.path("hits").path("hits")) {
			JsonNode source = hit.path("_source");
			SyslogMessage message = new SyslogMessage();
			String id = hit.path("_id").asText("");
			// Only ids of 1 to 18 digits are accepted, because they always fit a Long. Any other
			// id leaves the id null.
			if (id.matches("\\d{1,18}")) {
				message.setId(Long.valueOf(id));
			}
			// A missing time, severity or facility is read as 0.
			message.setTime(new Date(source.path("time").asLong()));
			message.setExporterAddress(IPAddress.valueOf(source.path("exporter").asText()));
			message.setSeverity(source.path("severity").asInt());
			message.setFacility(source.path("facility").asInt());
			// A missing or JSON null message stays null instead of becoming the text "null".
			message.setMessage(source.hasNonNull("message") ? source.get("message").asText() : null);
			messages.add(message);
		}
		return messages;
	}

	/**
	 * @return the stored eventlog setting, or its default when none is stored
	 */
	private static String setting(SystemPropertiesManagerImpl properties, ConfigurationPropertyDefaults property) {
		String value = properties.getTextProperty(MODULE, property.name());
		// Defaults go through String.valueOf, so numeric defaults come back as text.
		return value != null ? value : String.valueOf(property.getValue());
	}
}
