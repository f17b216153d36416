/*
 * Declares ReqInfo with no fields or methods.
 */
package data;

public class ReqInfo {
}
