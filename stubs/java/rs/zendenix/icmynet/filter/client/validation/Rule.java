/*
 * Stand-in for the host platform's filter validation rule (the host is not part of this module).
 */
package rs.zendenix.icmynet.filter.client.validation;

import rs.zendenix.icmynet.filter.client.ValidationException;
import rs.zendenix.icmynet.model.filter.SimpleCriterion;
import rs.zendenix.icmynet.model.filter.Validateable;
import rs.zendenix.icmynet.view.commons.input.validator.ValueValidator;

/**
 * Checks the criteria on some fields: each value must pass every validator, in order. By default
 * {@link #validate} checks both parameters of a {@link SimpleCriterion} (the second when set);
 * override it to check otherwise, using {@link #validateValue}.
 */
public class Rule {

	private final ValueValidator[] validators;
	private final String[] fieldKeys;

	/**
	 * @param validators the checks of a value, in order
	 * @param fieldKeys the keys of the fields the rule applies to
	 */
	public Rule(ValueValidator[] validators, String[] fieldKeys) {
		this.validators = validators;
		this.fieldKeys = fieldKeys;
	}

	/**
	 * @param fieldKey a field key
	 * @return whether the rule applies to criteria on that field
	 */
	public boolean appliesTo(String fieldKey) {
		for (String key : fieldKeys) {
			if (key.equals(fieldKey)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param validatable the criterion to check
	 * @return true when valid (false also means not valid)
	 * @throws ValidationException with the first failing validator's message
	 */
	public boolean validate(Validateable validatable) throws ValidationException {
		SimpleCriterion simple = (SimpleCriterion) validatable;
		validateValue(simple.getFieldParam1());
		if (simple.getFieldParam2() != null) {
			validateValue(simple.getFieldParam2());
		}
		return true;
	}

	/**
	 * @param value a value to check
	 * @throws ValidationException with the first failing validator's message
	 */
	protected void validateValue(String value) throws ValidationException {
		for (ValueValidator validator : validators) {
			String message = validator.validate(value);
			if (message != null) {
				throw new ValidationException(message);
			}
		}
	}
}
