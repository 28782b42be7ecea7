/*
 * Stand-in for Elasticsearch, which can't be had here. It serves the syslog messages kept in the
 * database, answering the search requests the module sends in Elasticsearch's own form.
 */
package rs.zendenix.icmynet.search;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.model.multilog.SyslogMessage;

/**
 * A small HTTP server on 127.0.0.1 that answers {@code POST /syslog/_search} with a bool filter
 * query (range on time, terms on exporter, severity and facility, match_phrase on message), from,
 * size and a sort on time. The message phrase matches as a case-insensitive "contains". The hits
 * come without a total, as Elasticsearch answers a request with track_total_hits false.
 */
public class ElasticsearchStandIn {

	private static Logger logger = LogManager.getLogger(ElasticsearchStandIn.class);

	private static final String INDEX = "syslog";

	private static final ObjectMapper mapper = new ObjectMapper();

	private final HttpServer server;

	private ElasticsearchStandIn(HttpServer server) {
		this.server = server;
	}

	/**
	 * Starts a server on 127.0.0.1.
	 *
	 * @param port the port, 0 for a free one
	 * @return the running server
	 * @throws IOException when the port cannot be bound
	 */
	public static ElasticsearchStandIn start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ElasticsearchStandIn standIn = new ElasticsearchStandIn(server);
		server.createContext("/", standIn::handle);
		server.start();
		logger.info("Search stand-in listening on 127.0.0.1:" + standIn.getPort());
		return standIn;
	}

	/**
	 * @return the port the server listens on
	 */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * Stops the server.
	 */
	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			boolean post = "POST".equals(exchange.getRequestMethod());
			// Only POST is served, so GET /syslog/_search gets a 404 here, while Elasticsearch
			// answers searches on GET as well.
			if (!post || !path.equals("/" + INDEX + "/_search")) {
				String type = post && path.matches("/[^/]+/_search") ? "index_not_found_exception" : "no_handler_found_exception";
				send(exchange, 404, error(type, exchange.getRequestMethod() + " " + path));
				return;
			}
			JsonNode request;
			try {
				request = mapper.readTree(body.isEmpty() ? "{}" : body);
			} catch (IOException e) {
				send(exchange, 400, error("parsing_exception", e.getMessage()));
				return;
			}
			send(exchange, 200, search(request));
		} catch (IllegalArgumentException e) {
			send(exchange, 400, error("parsing_exception", e.getMessage()));
		} catch (RuntimeException e) {
			logger.error("Search failed", e);
			send(exchange, 500, error("search_phase_execution_exception", String.valueOf(e.getMessage())));
		}
	}

	/**
	 * @return the search answer for a request body
	 * @throws IllegalArgumentException when the body holds a clause this stand-in does not know
	 */
	private ObjectNode search(JsonNode request) {
		StringBuilder jpql = new StringBuilder("select m from SyslogMessage m where 1 = 1");
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		// Only the filter list of a bool query is read; must, should and must_not are ignored
		// here, though Elasticsearch applies them.
		for (JsonNode clause : request.path("query").path("bool").path("filter")) {
			if (clause.has("range")) {
				JsonNode time = clause.get("range").path("time");
				// Only gte and lte bound the time; gt and lt are ignored here, unlike
				// Elasticsearch.
				if (time.has("gte")) {
					jpql.append(" and m.time >= :startTime");
					parameters.put("startTime", new Date(time.get("gte").asLong()));
				}
				if (time.has("lte")) {
					jpql.append(" and m.time <= :endTime");
					parameters.put("endTime", new Date(time.get("lte").asLong()));
				}
			} else if (clause.has("terms")) {
				String field = clause.get("terms").fieldNames().next();
				if (!field.equals("exporter") && !field.equals("severity") && !field.equals("facility")) {
					throw new IllegalArgumentException("Unknown terms field: " + field);
				}
				List<Object> values = new ArrayList<Object>();
				for (JsonNode value : clause.get("terms").get(field)) {
					values.add(field.equals("exporter") ? value.asText() : Integer.valueOf(value.asInt()));
				}
				if (values.isEmpty()) {
					// no term can match
					jpql.append(" and 1 = 0");
				} else {
					jpql.append(" and m.").append(field).append(" in :").append(field);
					parameters.put(field, values);
				}
			} else if (clause.has("match_phrase")) {
				JsonNode phrase = clause.get("match_phrase").path("message");
				String text = phrase.isObject() ? phrase.path("query").asText() : phrase.asText();
				jpql.append(" and lower(m.message) like :text");
				parameters.put("text", "%" + text.toLowerCase() + "%");
			} else {
				throw new IllegalArgumentException("Unknown query clause: " + clause);
			}
		}
		JsonNode order = request.path("sort").path(0).path("time");
		// Without a sort on time this orders newest first, where Elasticsearch orders hits by
		// score.
		String direction = "asc".equals(order.isObject() ? order.path("order").asText() : order.asText()) ? "asc" : "desc";
		jpql.append(" order by m.time ").append(direction).append(", m.id ").append(direction);

		int from = request.path("from").asInt(0);
		int size = request.path("size").asInt(10);

		List<SyslogMessage> found;
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			TypedQuery<SyslogMessage> query = em.createQuery(jpql.toString(), SyslogMessage.class);
			for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
				query.setParameter(parameter.getKey(), parameter.getValue());
			}
			found = query.setFirstResult(from).setMaxResults(size).getResultList();
		} finally {
			em.close();
		}

		ObjectNode answer = mapper.createObjectNode();
		ObjectNode hits = answer.putObject("hits");
		ArrayNode list = hits.putArray("hits");
		for (SyslogMessage message : found) {
			ObjectNode hit = list.addObject();
			hit.put("_index", INDEX);
			hit.put("_id", String.valueOf(message.getId()));
			ObjectNode source = hit.putObject("_source");
			source.put("time", message.getTime().getTime());
			source.put("exporter", message.getExporterAddress().toString());
			source.put("severity", message.getSeverity());
			source.put("facility", message.getFacility());
			source.put("message", message.getMessage());
		}
		return answer;
	}

	private static ObjectNode error(String type, String reason) {
		ObjectNode answer = mapper.createObjectNode();
		answer.putObject("error").put("type", type).put("reason", reason);
		return answer;
	}

	private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
		byte[] bytes = mapper.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
