/*
 * A fixed pair of a trailing-stop type and a pip distance, with value equality, so two instances
 * with the same type and pips are equal and hash alike.
 */
package com.pridevia.tradeinterceptormobile.pt;

public class TrailingStopData
{
    private TrailingStopType type;
    /**
     * Pip distance of the stop; the constructor does not check its range.
     */
    private		int 					pips;

    public TrailingStopData(TrailingStopType type, int pips)
    {
        this.type = type;
        this.pips = pips;
    }

    public TrailingStopType getType()
    {
        return type;
    }

    public int getPips()
    {
        return pips;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + pips;
        // A null type hashes as 0, which fits equals, where two null types also count as equal.
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Classes are compared exactly, so an instance of a subclass never equals a plain
        // TrailingStopData.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        TrailingStopData other = (TrailingStopData) obj;
        if (pips != other.pips)
        {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough.
        if (type != other.type)
        {
            return false;
        }
        return true;
    }


    /**
     * toString gives display labels such as "N/A"; name() and valueOf still use the constant
     * names.
     */
    public enum TrailingStopType
    {
        NONE
                {
                    public String toString()
                    {
                        return "N/A";
                    }
                },
        DYNAMIC
                {
                    public String toString()
                    {
                        return "Dynamic";
                    }
                },
        FIXED
                {
                    public String toString()
                    {
                        return "Fixed";
                    }
                };
    }
}
