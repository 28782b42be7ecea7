/*
 * Stand-in for the host platform's criterion parser (the host is not part of this module).
 */
package rs.zendenix.icmynet.common.criterion;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.filter.CompositeCriterion;
import rs.zendenix.icmynet.model.filter.Criterion;
import rs.zendenix.icmynet.model.filter.SimpleCriterion;
import rs.zendenix.icmynet.model.filter.operation.logical.LogicalOp;

/**
 * Reads criteria from the prefix notation that {@link Criterion#getPrefixNotation()} writes.
 * <p>
 * Notation (spaces between the parts are allowed):
 * <pre>
 * criterion := group | simple
 * group     := ("AND" | "OR") "(" [criterion ("," criterion)*] ")"
 * simple    := OP "(" [FIELD ["," PARAM1 ["," PARAM2]]] ")"
 * OP, FIELD, PARAM := word | "quoted text" | null
 * </pre>
 * A word is a run of characters other than spaces, {@code ( ) , " \}; quoted text may hold any
 * character, with {@code \"} for a quote and {@code \\} for a backslash (no other escapes). The
 * bare word {@code null} means a missing part. OP is a comparison tag such as NUMBER_EQUALS,
 * FIELD a field name such as SEVERITY; parameters are written quoted. {@code AND} and
 * {@code OR} must be upper case; an empty AND is always true, an empty OR never. Example:
 * <pre>
 * AND(NUMBER_EQUALS(SEVERITY,"3"),OR(ADDRESS_EQUALS(SRC_IP,"10.0.0.1"),
 *     ADDRESS_IN_SUBNET(SRC_IP,"192.168.0.0/16")),STRING_CONTAINS(MESSAGE,"say \"hi\""))
 * </pre>
 * Tags: NUMBER_EQUALS, NUMBER_NOT_EQUAL, NUMBER_GREATER_THAN, NUMBER_GREATER_THAN_OR_EQUAL,
 * NUMBER_LESS_THAN, NUMBER_LESS_THAN_OR_EQUAL, NUMBER_BETWEEN (two parameters, inclusive),
 * STRING_CONTAINS (ignores case), ADDRESS_EQUALS, ADDRESS_NOT_EQUAL, ADDRESS_IN_RANGE (first
 * and last address, inclusive), ADDRESS_IN_SUBNET ("10.0.0.0/8"). An unknown tag parses but
 * never matches.
 */
public class CriterionFactory {

	private final String text;
	private int pos;

	private CriterionFactory(String text) {
		this.text = text;
	}

	/**
	 * Parses a criterion. The root keeps its kind: a group gives a {@link CompositeCriterion}, a
	 * single comparison a {@link SimpleCriterion}. Null or blank text gives an empty AND.
	 *
	 * @param prefixNotation the criterion in prefix notation
	 * @return the criterion
	 * @throws IllegalArgumentException when the text does not follow the notation
	 */
	public static Criterion create(String prefixNotation) {
		if (prefixNotation == null || prefixNotation.trim().isEmpty()) {
			return new CompositeCriterion();
		}
		CriterionFactory parser = new CriterionFactory(prefixNotation);
		Criterion criterion = parser.parseCriterion();
		parser.skipSpaces();
		if (parser.pos < parser.text.length()) {
			throw parser.error("end of text");
		}
		return criterion;
	}

	private Criterion parseCriterion() {
		boolean quoted = peek() == '"';
		String head = parsePart();
		expect('(');
		if (!quoted && ("AND".equals(head) || "OR".equals(head))) {
			CompositeCriterion group = new CompositeCriterion("", LogicalOp.valueOf(head), new Criterion[0]);
			if (!accept(')')) {
				do {
					group.addCriterion(parseCriterion());
				} while (accept(','));
				expect(')');
			}
			return group;
		}
		List<String> parts = new ArrayList<String>();
		if (!accept(')')) {
			do {
				if (parts.size() == 3) {
					throw error("')' after at most a field and two parameters");
				}
				parts.add(parsePart());
			} while (accept(','));
			expect(')');
		}
		while (parts.size() < 3) {
			parts.add(null);
		}
		return new SimpleCriterion(head, parts.get(0), parts.get(1), parts.get(2));
	}

	/**
	 * Reads a quoted text, or a word; the bare word null gives null.
	 */
	private String parsePart() {
		skipSpaces();
		if (pos < text.length() && text.charAt(pos) == '"') {
			StringBuilder sb = new StringBuilder();
			pos++;
			while (true) {
				if (pos >= text.length()) {
					throw error("closing '\"'");
				}
				char ch = text.charAt(pos++);
				if (ch == '"') {
					return sb.toString();
				}
				if (ch == '\\') {
					char next = pos < text.length() ? text.charAt(pos) : 0;
					if (next != '"' && next != '\\') {
						pos--;
						throw error("\\\" or \\\\ after a backslash");
					}
					ch = next;
					pos++;
				}
				sb.append(ch);
			}
		}
		int start = pos;
		while (pos < text.length() && !isDelimiter(text.charAt(pos))) {
			pos++;
		}
		if (pos == start) {
			throw error("a word or quoted text");
		}
		String word = text.substring(start, pos);
		return "null".equals(word) ? null : word;
	}

	private static boolean isDelimiter(char ch) {
		return ch <= ' ' || ch == '(' || ch == ')' || ch == ',' || ch == '"' || ch == '\\';
	}

	private void skipSpaces() {
		while (pos < text.length() && text.charAt(pos) <= ' ') {
			pos++;
		}
	}

	private char peek() {
		skipSpaces();
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private boolean accept(char ch) {
		if (peek() == ch) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char ch) {
		if (!accept(ch)) {
			throw error("'" + ch + "'");
		}
	}

	private IllegalArgumentException error(String expected) {
		return new IllegalArgumentException("Bad criterion: expected " + expected + " at position " + pos + " in: " + text);
	}
}
