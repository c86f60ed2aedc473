/*
 * Bundles an int array and a float array as one publicly mutable value.
 */
package app.buffers;

public class ArrayPair {

    public int[] ints;

    public float[] floats;

    /**
     * Stores both array references as given, without copying.
     */
    public ArrayPair(int[] ints, float[] floats) {
        this.ints = ints;
        this.floats = floats;
    }
}
