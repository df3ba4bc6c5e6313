/*
 * Empty class with only a no-argument constructor; it holds no state.
 */
package tz.co.mbet.slidingmenu.betslip;

class WalletPlaceholder {
    WalletPlaceholder() {
    }
}
