package util.functional;

/**
 * Functional interface for an object that maps lists of three objects to objects.
 */
public interface TernaryFunction extends kotlin.Function {
  /**
   * The three arguments are positional, so the result may depend on their order.
   */
  Object apply(Object a, Object b, Object c);
}
