package app.ui;

/**
 * Abstract and without members, so it serves only as a common supertype.
 */
public abstract class AbstractBase {
    // Base Kosong
}
