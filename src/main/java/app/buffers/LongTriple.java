/*
 * Holds three public long values, each zero until assigned.
 */
package app.buffers;

public class LongTriple {

    public long first;

    public long second;

    public long third;

}
