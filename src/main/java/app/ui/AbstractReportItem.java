/*
 * Empty abstract base type; it declares no members, state or behaviour of its own.
 */
package app.ui;

public abstract class AbstractReportItem {
}
