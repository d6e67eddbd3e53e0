package gov.syreto.mainframe.utility.v310.format;

import gov.syreto.mainframe.utility.v310.util.ValueAlignment;

import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * A class to describe a field within a fixed width string. Note that the
 * character first (left-most) position of the entire position is considered to
 * start with 1.
 * 
 */
public final class FixedWidthField<D> {

    /**
     * Constant to denote first character position.
     */
    public static final int FIRST_CHARACTER_POSITION = 1;

    /**
     * Used by the short constructor and as the builder's starting alignment.
     */
    private static final ValueAlignment DEFAULT_ALIGNMENT =
            ValueAlignment.RIGHT;

    private final String name;
    private final int startCharacterPosition;
    private final int endCharacterPosition;
    private final ValueAlignment alignment;
    /**
     * May be null; getFill is then empty and the choice of fill is left to the formatting
     * utilities.
     */
    private final Character fill;
    private final Class<D> dataType;
    private final Function<String, D> fromInputStringConversion;
    private final Function<D, String> toOutputStringConversion;

    /**
     * All constructors and the builder end here, so every instance has a non-null name and
     * alignment, a start of at least 1 and an end not before the start, giving a width of at least
     * 1.
     */
    private FixedWidthField(String name
                                , int startCharacterPosition
                                , int endCharacterPosition
                                , ValueAlignment alignment
                                , Character fill
                                , Class<D> dataType
                                , Function<String, D> fromInputStringConversion
                                , Function<D, String> toOutputStringConversion) {
        Objects.requireNonNull(name, "A field name is required");
        Objects.requireNonNull(alignment, "A value alignment has to be provided");
        this.name = name;
        // Zero is rejected because positions are 1-based; a builder whose positions were never set
        // arrives here with 0.
        if (startCharacterPosition <= 0) {
            throw new IllegalArgumentException("Character position "
                    + startCharacterPosition
                    + " is not valid. First character starts with "
                    + FIRST_CHARACTER_POSITION);
        }
        if (endCharacterPosition < startCharacterPosition) {
            throw new IllegalArgumentException("End character position "
                    + endCharacterPosition
                    + " has to be after start character position "
                    + startCharacterPosition);
        }
        this.startCharacterPosition = startCharacterPosition;
        this.endCharacterPosition = endCharacterPosition;
        this.alignment = alignment;
        this.fill = fill;
        // A field without a type or with a String type needs no conversion. Any other type needs
        // at least one conversion function, and either one alone is accepted.
        if ((dataType == null) || String.class.isAssignableFrom(dataType)
                || (fromInputStringConversion != null)
                || (toOutputStringConversion != null)) {
            this.dataType = dataType;
            this.fromInputStringConversion = fromInputStringConversion;
            this.toOutputStringConversion = toOutputStringConversion;
        } else {
            throw new IllegalArgumentException("For a data type other than "
                    + String.class.getName()
                    + ", a input and output string conversion function needs to be provided.");
        }
    }

    /**
     * Create a new simple field with name and start and end position, defaults
     * for the remaining properties. No data type and conversion
     * specifications.
     * 
     * @param name
     *            Field name.
     * @param startCharacterPosition
     *            Start of the inclusive field range denoted with the first
     *            character at position <code>1</code>.
     * @param endCharacterPosition
     *            End of the inclusive field range denoted with the first
     *            character at position <code>1</code>.
     */
    public FixedWidthField(String name
                                   , int startCharacterPosition
                                   , int endCharacterPosition) {
        this(name
                , startCharacterPosition
                , endCharacterPosition
                , DEFAULT_ALIGNMENT, null
                , null, null, null);
    }

    public FixedWidthField(String name
                                   , int startCharacterPosition
                                   , int endCharacterPosition
                                   , ValueAlignment alignment
                                   , Character fill) {
        this(name
                , startCharacterPosition
                , endCharacterPosition
                , alignment, fill
                , null, null, null);
    }

    public static FixedWidthFieldBuilder<String> builder() {
        return new FixedWidthFieldBuilder<>();
    }

    public static <D> FixedWidthFieldBuilder<D> builder(Class<D> dataType) {
        return new FixedWidthFieldBuilder<>(dataType);
    }

    public FixedWidthFieldBuilder<D> toBuilder() {
        return new FixedWidthFieldBuilder<>(this);
    }

    /**
     * Returns the name of the field.
     * 
     * @return Name of the field.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the start character position. This is considered to be 1-based.
     * 
     * @return Start character position.
     */
    public int getStartCharacterPosition() {
        return startCharacterPosition;
    }

    /**
     * Returns the endCharacterPosition character position. This is considered
     * to be 1-based. Note that the denoted position belongs to the field.
     * 
     * @return End character position
     */
    public int getEndCharacterPosition() {
        return endCharacterPosition;
    }

    /**
     * Returns the width or the field. This is computed based on the difference
     * between start and endCharacterPosition character positions of this field
     * definition.
     * 
     * @return Field width.
     */
    public int getFieldWidth() {
        // Both ends are inclusive, so positions 5 to 9 give a width of 5, and a start equal to the
        // end gives 1.
        return (endCharacterPosition - startCharacterPosition) + 1;
    }

    /**
     * Returns the alignment of this field, defaults to
     * {@link ValueAlignment#RIGHT}.
     * 
     * @return Alignment of this field.
     */
    public ValueAlignment getAlignment() {
        return alignment;
    }

    /**
     * Optionally returns the fill character to use for this field. Note that
     * this is optional since it must not be provided in which case the utilized
     * utility might apply a default fill character.
     * 
     * @return Optionally the fill character for this field.
     */
    public Optional<Character> getFill() {
        return Optional.ofNullable(fill);
    }

    /**
     * Returns the source data type of this field, note that this cannot be
     * present.
     * 
     * @return Data type or {@code null} when no such definition exists.
     */
    public Class<D> getDataType() {
        return dataType;
    }

    /**
     * Returns a potential input conversion to use when parsing and converting
     * the input string into data using conversion function. Needs to be present
     * when {@link #getDataType()} returns a class that is not of type
     * {@link String}.
     * 
     * @return A function to convert an input string into a strong data type or
     *         {@code null} when no such function has been provided.
     */
    public Function<String, D> getFromInputStringConversion() {
        return fromInputStringConversion;
    }

    /**
     * Returns a potential mechanism to convert the data value into the string
     * for a fixed width formatted string when formatting this field into such.
     * 
     * @return A function to convert a data value to a string (see
     *         {@link String#valueOf(Object)} or {@code null} when no such
     *         function has been provided.
     */
    public Function<D, String> getToOutputStringConversion() {
        return toOutputStringConversion;
    }

    @Override
    public int hashCode() {
        // Conversion functions take part through their own equals, which for lambdas is identity,
        // so two distinct function instances with the same behaviour make otherwise identical
        // fields unequal.
        return Objects.hash(name
                , startCharacterPosition, endCharacterPosition
                , alignment, fill
                , dataType
                , fromInputStringConversion, toOutputStringConversion);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        if (obj instanceof FixedWidthField<?>) {
            FixedWidthField<?> fieldObj = (FixedWidthField<?>) obj;
            return Objects.equals(name, fieldObj.name)
                    && Objects.equals(startCharacterPosition
                    , fieldObj.startCharacterPosition)
                    && Objects.equals(endCharacterPosition
                    , fieldObj.endCharacterPosition)
                    && Objects.equals(alignment, fieldObj.alignment)
                    && Objects.equals(fill, fieldObj.fill)
                    && Objects.equals(dataType, fieldObj.dataType)
                    && Objects.equals(fromInputStringConversion
                    , fieldObj.fromInputStringConversion)
                    && Objects.equals(toOutputStringConversion
                    , fieldObj.toOutputStringConversion);
        }
        return false;
    }

    @Override
    public String toString() {
        // For a field "amount" of type Integer at 5 to 9 this yields "amount: <Integer> 5->9 (5)";
        // without a type the angle bracket part is left out.
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(": ");
        if (dataType != null) {
            sb.append("<");
            sb.append(dataType.getSimpleName());
            sb.append("> ");
        }
        sb.append(startCharacterPosition);
        sb.append("->");
        sb.append(endCharacterPosition);
        sb.append(" (");
        sb.append(getFieldWidth());
        sb.append(")");
        return sb.toString();
    }

    /**
     * A simple implementation of a builder for the {@link FixedWidthField}
     * class.
     * 
     * @param <D>
     *            Assumed data value type.
     */
    public static class FixedWidthFieldBuilder<D> {

        private String name;
        /**
         * Both positions start at 0, so build fails unless a position setter was called.
         */
        private int startCharacterPosition;
        private int endCharacterPosition;
        private ValueAlignment alignment = DEFAULT_ALIGNMENT;
        private Character fill;
        private Class<D> dataType;
        private Function<String, D> fromInputStringConversion;
        private Function<D, String> toOutputStringConversion;

        protected FixedWidthFieldBuilder() {
            super();
        }

        /**
         * The type is set only here; the builder from builder() leaves it null, so such fields
         * carry no data type.
         */
        protected FixedWidthFieldBuilder(Class<D> dataType) {
            super();
            this.dataType = dataType;
        }

        /**
         * Copies every property, including the conversion function references, so the new builder
         * shares the same functions; a null copy yields an empty builder.
         */
        protected FixedWidthFieldBuilder(FixedWidthField<D> copy) {
            super();
            if (copy != null) {
                name = copy.name;
                startCharacterPosition = copy.startCharacterPosition;
                endCharacterPosition = copy.endCharacterPosition;
                alignment = copy.alignment;
                fill = copy.fill;
                dataType = copy.dataType;
                fromInputStringConversion = copy.fromInputStringConversion;
                toOutputStringConversion = copy.toOutputStringConversion;
            }
        }

        /**
         * Setters perform no checks; all validation happens when build calls the constructor.
         */
        public FixedWidthFieldBuilder<D> withName(String name) {
            this.name = name;
            return this;
        }

        public FixedWidthFieldBuilder<D> withCharacterPosition(
                                                               int startCharacterPosition
                                                               , int endCharacterPosition) {
            this.startCharacterPosition = startCharacterPosition;
            this.endCharacterPosition = endCharacterPosition;
            return this;
        }

        /**
         * The end is derived inclusively: start 5 with width 3 gives end 7. A width of 0 or less
         * puts the end before the start, which build rejects.
         */
        public FixedWidthFieldBuilder<D> withFieldWidth(
                                                        int startCharacterPosition
                                                        , int fieldWidth) {
            this.startCharacterPosition = startCharacterPosition;
            this.endCharacterPosition = (
                                         (startCharacterPosition + fieldWidth)
                                                 - 1);
            return this;
        }

        public FixedWidthFieldBuilder<D> withStartCharacterPosition(
                                                                    int startCharacterPosition) {
            this.startCharacterPosition = startCharacterPosition;
            return this;
        }

        public FixedWidthFieldBuilder<D> withEndCharacterPosition(
                                                                  int endCharacterPosition) {
            this.endCharacterPosition = endCharacterPosition;
            return this;
        }

        public FixedWidthFieldBuilder<D> withAlignment(
                                                       ValueAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        /**
         * A null fill is allowed and means the field has no fill character of its own.
         */
        public FixedWidthFieldBuilder<D> withFill(Character fill) {
            this.fill = fill;
            return this;
        }

        public FixedWidthFieldBuilder<D> withFromInputStringConversion(
                                                                       Function<String, D> fromInputStringConversion) {
            this.fromInputStringConversion = fromInputStringConversion;
            return this;
        }

        public FixedWidthFieldBuilder<D> withToOutputStringConversion(
                                                                      Function<D, String> toOutputStringConversion) {
            this.toOutputStringConversion = toOutputStringConversion;
            return this;
        }

        /**
         * Throws NullPointerException or IllegalArgumentException when the collected values break
         * the field rules.
         */
        public FixedWidthField<D> build() {
            return new FixedWidthField<D>(name
                    , startCharacterPosition, endCharacterPosition
                    , alignment, fill
                    , dataType
                    , fromInputStringConversion, toOutputStringConversion);
        }

    }

    /**
     * Orders by start position only; fields sharing a start compare as equal whatever their end,
     * and a null field throws.
     */
    public static class OrderedByStart implements Comparator<FixedWidthField<?>> {

        @Override
        public int compare(FixedWidthField<?> o1, FixedWidthField<?> o2) {
            if (o1.startCharacterPosition > o2.startCharacterPosition) {
                return 1;
            } else if (o1.startCharacterPosition < o2.startCharacterPosition) {
                return -1;
            } else {
                return 0;
            }
        }

    }

}
