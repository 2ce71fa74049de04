package util.functional;

/**
 * Declares nothing beyond what r9.c_2 already provides.
 */
public interface NullaryFunction extends r9.c_2 {
}
