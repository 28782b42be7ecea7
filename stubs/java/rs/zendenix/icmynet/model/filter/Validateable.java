/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter;

/**
 * Marks a criterion that the host's filter validation rules can check; the rules cast it to
 * {@link SimpleCriterion}.
 */
public interface Validateable {
}
