/*
 * Supplies the consecutive integers from minValue to maxValue as wheel items, optionally formatted
 * with String.format, and reports the widest label for sizing.
 */
package com.sellenex.meiling.time;

public class NumericWheelAdapter implements WheelAdapter
{

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter( int minValue, int maxValue )
    {
        this( minValue, maxValue, null );
    }

    public NumericWheelAdapter( int minValue, int maxValue, String format )
    {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem( int index )
    {
        // Indexes outside the range give null. With min 1, max 12 and format %02d, index 0 gives
        // 01 and index 11 gives 12.
        if ( index < 0 || index >= getItemsCount() )
        {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format( format, value ) : Integer.toString( value );
    }

    @Override
    public int getItemsCount()
    {
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength()
    {
        int max = Math.max( Math.abs( maxValue ), Math.abs( minValue ) );
        int maxLen = format != null ? String.format( format, max ).length() : Integer.toString( max ).length();
        // One extra character allows for the minus sign. With min -5 and max 10, the larger
        // absolute value 10 has length 2, plus 1 gives 3.
        if ( minValue < 0 )
        {
            maxLen++;
        }
        return maxLen;
    }

}
