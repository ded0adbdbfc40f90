/*
 * Declares an empty public class in the login package with no members.
 */
package com.teltavo.login;

public class Placeholder {
}
