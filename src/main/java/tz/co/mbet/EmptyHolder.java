/*
 * An empty package-private class with no fields or methods.
 */
package tz.co.mbet;

class EmptyHolder {
}
