/*
 * Stand-in for the host platform's filter criterion model (the host is not part of this module).
 */
package rs.zendenix.icmynet.model.filter;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.filter.operation.logical.LogicalOp;
import rs.zendenix.icmynet.model.filter.provider.AbstractValueProvider;

/**
 * Child criteria joined by AND or OR, for example {@code OR(ADDRESS_EQUALS(SRC_IP,"10.0.0.1"),
 * ADDRESS_EQUALS(SRC_IP,"10.0.0.2"))}. An empty AND is true, an empty OR is false. The name is
 * a label only: it is not written into the prefix notation and does not take part in equality.
 */
public class CompositeCriterion extends Criterion {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private LogicalOp op = LogicalOp.AND;
	private ArrayList<Criterion> criterions = new ArrayList<Criterion>();

	/**
	 * An empty AND.
	 */
	public CompositeCriterion() {
	}

	/**
	 * @param name a label, may be empty
	 * @param op how the children are joined; null means AND
	 * @param children the first children, may be empty
	 */
	public CompositeCriterion(String name, LogicalOp op, Criterion[] children) {
		this.name = name;
		this.op = op == null ? LogicalOp.AND : op;
		for (Criterion child : children) {
			criterions.add(child);
		}
	}

	/**
	 * @param criterion a child to add at the end
	 */
	public void addCriterion(Criterion criterion) {
		criterions.add(criterion);
	}

	/**
	 * @return the children in order (the live list)
	 */
	public List<Criterion> getCriterions() {
		return criterions;
	}

	/**
	 * @return how the children are joined
	 */
	public LogicalOp getOp() {
		return op;
	}

	/**
	 * @param op how the children are joined; null means AND
	 */
	public void setOp(LogicalOp op) {
		this.op = op == null ? LogicalOp.AND : op;
	}

	/**
	 * @return the label
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the label
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Evaluates the children in order and stops as soon as the result is known.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public boolean eval(Object object, AbstractValueProvider valueProvider) {
		boolean and = op == LogicalOp.AND;
		for (Criterion child : criterions) {
			if (child.eval(object, valueProvider) != and) {
				return !and;
			}
		}
		return and;
	}

	/**
	 * Writes {@code AND(child,child,...)} or {@code OR(...)}.
	 */
	@Override
	public String getPrefixNotation() {
		StringBuilder sb = new StringBuilder(op == LogicalOp.OR ? "OR" : "AND").append('(');
		for (int i = 0; i < criterions.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(criterions.get(i).getPrefixNotation());
		}
		return sb.append(')').toString();
	}

	/**
	 * Equal when the logical operation and the children, in order, are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CompositeCriterion)) {
			return false;
		}
		CompositeCriterion other = (CompositeCriterion) obj;
		return op == other.op && criterions.equals(other.criterions);
	}

	@Override
	public int hashCode() {
		return 31 * op.ordinal() + criterions.hashCode();
	}
}
