/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter.operation.logical;

/**
 * How a composite criterion joins its children.
 */
public enum LogicalOp {
	/** All children must hold; true when there are none. */
	AND,
	/** At least one child must hold; false when there are none. */
	OR
}
