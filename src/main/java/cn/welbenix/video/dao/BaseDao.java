/*
 * Declares an empty class with no fields, no methods and only the default constructor.
 */
package cn.welbenix.video.dao;

public class BaseDao {
}
