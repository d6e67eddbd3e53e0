/*
 * Maps a claim date in yyyyMMdd form to the grouper version whose inclusive date range contains
 * it. Each constant parses its start date and optional end date once, when it is built, and a null
 * end marks the open-ended latest version. getVersionFromDate parses the input, then tries the
 * constants in declaration order with isWithin. It returns the first match, or throws one of the
 * two date exceptions.
 */
package gov.garvalio.grouper.mainframe.date;

import gov.syreto.mainframe.utility.v310.MainframeWrapperException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Optional;

public enum VersionDate {
	VERSION_390(390, "20211001", "20220331"),
	VERSION_391(391, "20220401", "20220930"),
	VERSION_400(400, "20221001", null)
	;
	
	private static final String MALFORMED_MESSAGE = "Malformed date";
	private static final String BEFORE_MESSAGE = "Date is before any valid versions";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");

	private final LocalDate startDate;
	private final LocalDate endDate;
	private final int version;

	private VersionDate(final int version, final String startDate, final String endDate) {
		final var formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
		this.startDate = LocalDate.parse(startDate, formatter);
		// A null end leaves the range open, which getEndDate exposes as an empty Optional and
		// toString prints as a trailing dash.
		this.endDate = (endDate != null) ? LocalDate.parse(endDate, formatter) : null;
		this.version = version;
	}

	public LocalDate getStartDate() {
		return startDate;
	}

	public Optional<LocalDate> getEndDate() {
		return Optional.ofNullable(endDate);
	}

	public int getVersion() {
		return version;
	}

	public static VersionDate getVersionFromDate(final String date) throws MainframeWrapperException {
		if (date != null) {
			LocalDate localDate;
			try {
				localDate = LocalDate.parse(date, FORMATTER);
			} catch (final DateTimeParseException exc) {
				throw new MalformedDateException(MALFORMED_MESSAGE);
			}
			// The ranges touch without overlap, so 20220930 matches only VERSION_391 and 20221001
			// falls to VERSION_400.
			for (final VersionDate value : values()) {
				if (isWithin(localDate, value.startDate, value.endDate)) {
					return value;
				}
			}
			// Reached only for dates before 20211001, because the last constant has no end date
			// and accepts every later date.
			throw new DateBeforeValidVersionException(BEFORE_MESSAGE);
		} else {
			throw new MalformedDateException(MALFORMED_MESSAGE);
		}
	}

	private static boolean isWithin(final LocalDate date, final LocalDate startDate, final LocalDate endDate) {
		if (endDate == null) {
			return startDate.equals(date) || startDate.isBefore(date);
		} else {
			// Both bounds count as inside: the equals checks cover the endpoints that the strict
			// isBefore and isAfter tests leave out.
			return startDate.equals(date) || endDate.equals(date) || (startDate.isBefore(date) && endDate.isAfter(date));
		}
	}

	@Override
	public String toString() {
		final var sb = new StringBuilder();
		sb.append(name());
		sb.append(": ");
		sb.append(startDate.toString());
		sb.append(" - ");
		if (endDate != null) {
			sb.append(endDate.toString());
		}
		return sb.toString();
	}
}
