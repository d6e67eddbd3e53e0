package gov.syreto.msdrg.access.util.map.structure.container;

/**
 * A bound of a stored range together with the data of the range that holds it.
 *
 * @param <B> Type of the range bound
 * @param <T> Type of the data
 */
public class RangeValue<B, T> {
    private final B range;
    private final T data;

    public RangeValue(B range, T data) {
        this.range = range;
        this.data = data;
    }

    public B getRange() {
        return range;
    }

    public T getData() {
        return data;
    }
}
