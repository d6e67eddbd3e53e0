package gov.syreto.mainframe.utility.v310.util;

/**
 * Values can be left aligned or right aligned. This alignment determines how
 * they are placed in their respective fields.
 */
public enum ValueAlignment {
	/** Left alignment. First character in the field. */
	LEFT,
	/** Right alignment. Last character in the field. */
	RIGHT;
}
