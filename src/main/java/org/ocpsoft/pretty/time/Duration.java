package org.ocpsoft.pretty.time;

/**
 * A duration expressed as a quantity of a time unit.
 */
public class Duration
{

    public TimeUnit unit; // Unit of measurement
    /**
     * A negative quantity marks a duration in the past.
     */
    public long quantity; // the quantity of the given measurement
    public long delta;


    public long getDelta()
    {
        return delta;
    }

    public long getQuantity()
    {
        return quantity;
    }

    public TimeUnit getUnit()
    {
        return unit;
    }

    /**
     * A zero quantity counts as future, since only a negative quantity is past.
     */
    public boolean isInFuture()
    {
        return !isInPast();
    }


    public boolean isInPast()
    {
        return getQuantity() < 0;
    }


    public void setDelta(final long delta)
    {
        this.delta = delta;
    }

    public void setQuantity(final long quantity)
    {
        this.quantity = quantity;
    }

    public void setUnit(final TimeUnit unit)
    {
        this.unit = unit;
    }
}
