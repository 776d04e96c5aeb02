/*
 * Defines bit flags that callers OR into an int, and tests whether a flag is set.
 */
package tallaNix;

public class Insert
{

    public static int ZERO_SIZE_ALLOWED = 1;
    public static int NO_OVERRIDE = 2;

    public static boolean is(int how, int mask) {
	return (how& mask) != 0;
    }

}
