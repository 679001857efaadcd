package unnamed;

/**
 * The code's logger that logs nothing.
 */
public class nolog {
    public static void a() {
    }
}
