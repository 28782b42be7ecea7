/*
 * Checks how FilterValueExtractor turns an alarm condition into filter values. Text comparisons
 * yield their text. Number comparisons yield the matching integers joined with ", ", and open
 * comparisons are clipped to severities 0..7. A value that is not a number yields nothing.
 */
package rs.zendenix.icmynet.multilog.client.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The filter values taken from an alarm event's condition when the alarm module opens the log.
 */
public class FilterValueExtractorTest {

	/**
	 * FACILITY's bounds come high first, and SEVERITY appears once nested in OR and twice at top
	 * level, so the expected values show which comparison is taken.
	 */
	private static final String CONDITION = "AND(NUMBER_BETWEEN(FACILITY,\"5\",\"2\"),STRING_CONTAINS(MESSAGE,\"link down\"),"
			+ "OR(NUMBER_EQUALS(SEVERITY,\"1\")),NUMBER_GREATER_THAN(SEVERITY,\"5\"),NUMBER_EQUALS(SEVERITY,\"0\"))";

	private final FilterValueExtractor extractor = new FilterValueExtractor();

	@Test
	void takesTextAndJoinedNumbersFromTheFirstTopLevelComparisonOfAField() {
		assertEquals("link down", extractor.getValueForFilter(CONDITION, FilterValueExtractor.MESSAGE));
		// BETWEEN "5","2" still gives 2 through 5, so the order of the bounds does not matter.
		assertEquals("2, 3, 4, 5", extractor.getValueForFilter(CONDITION, FilterValueExtractor.FACILITY));
		// "6, 7" comes from GREATER_THAN 5 capped at 7; neither the nested EQUALS 1 nor the later
		// EQUALS 0 adds a value.
		assertEquals("6, 7", extractor.getValueForFilter(CONDITION, FilterValueExtractor.SEVERITY));
		assertNull(extractor.getValueForFilter(CONDITION, FilterValueExtractor.TRAP_OID));
	}

	@Test
	void clipsOpenComparisonsToTheSeverityRange() {
		assertEquals(Arrays.asList(0, 1, 2), extractor.getIntegerValuesForFilter("AND(NUMBER_LESS_THAN(SEVERITY,\"3\"))", "SEVERITY"));
		assertEquals(Arrays.asList(0, 1, 2, 3), extractor.getIntegerValuesForFilter("AND(NUMBER_LESS_THAN_OR_EQUAL(SEVERITY,\"3\"))", "SEVERITY"));
		assertEquals(Arrays.asList(6, 7), extractor.getIntegerValuesForFilter("AND(NUMBER_GREATER_THAN_OR_EQUAL(SEVERITY,\"6\"))", "SEVERITY"));
		// NOT_EQUAL 2 gives every severity from 0 to 7 except 2.
		assertEquals(Arrays.asList(0, 1, 3, 4, 5, 6, 7), extractor.getIntegerValuesForFilter("AND(NUMBER_NOT_EQUAL(SEVERITY,\"2\"))", "SEVERITY"));
	}

	@Test
	void givesNothingForAValueThatIsNoNumber() {
		assertEquals(Collections.emptyList(), extractor.getIntegerValuesForFilter("AND(NUMBER_EQUALS(FACILITY,\"x\"))", "FACILITY"));
		// One bound that does not parse empties the whole range instead of keeping the valid
		// bound.
		assertEquals(Collections.emptyList(), extractor.getIntegerValuesForFilter("AND(NUMBER_BETWEEN(FACILITY,\"1\",\"x\"))", "FACILITY"));
		// When no integers come out, the joined form is null rather than an empty string.
		assertNull(extractor.getValueForFilter("AND(NUMBER_EQUALS(FACILITY,\"x\"))", "FACILITY"));
	}
}
