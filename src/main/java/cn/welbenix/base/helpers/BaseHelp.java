/*
 * Empty public class with no fields, methods or declared constructors.
 */
package cn.welbenix.base.helpers;

public class BaseHelp {
}
