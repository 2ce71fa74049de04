package util.functional;

/**
 * Declares nothing beyond what kotlin.Function already provides.
 */
public interface NullaryFunction extends kotlin.Function {
}
