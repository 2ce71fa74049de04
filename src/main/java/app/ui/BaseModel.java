/*
 * Declares an empty abstract class that adds no fields, methods or behavior to its subclasses.
 */
package app.ui;

abstract public class BaseModel {

}
