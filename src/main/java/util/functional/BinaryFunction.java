package util.functional;

/**
 * Functional interface for an object that computes a mapping between ordered pairs of objects.
 */
public interface BinaryFunction extends kotlin.Function {
  /**
   * Argument order matters: apply(a, b) and apply(b, a) may differ.
   */
  Object apply(Object a, Object b);
}
