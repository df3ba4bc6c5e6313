/*
 * Declares an empty package-private class with no fields or methods.
 */
package tz.co.mbet.slidingmenu.betslip;

class PlaceholderStub {
}
