/*
 * One HTTP header as a name and a value, either of which may be null.
 */
package http

class HeaderPair(val name: String?, val value: String?)
