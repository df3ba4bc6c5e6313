// Stand-in for the app's backend: a ticket stored by the in-memory server in stubs/backend, not the real service.
package backend;

import org.json.JSONArray;

/**
 * A stored ticket. Status 0 waits for a mobile-money payment, 1 is paid (wallet or coupon), 2 is
 * unpaid past its payment expiry.
 * Amounts are the gross stake as sent, the net stake after stake tax and the winning figures.
 */
public final class Ticket {
    final String id;
    final String refReal;
    final String game;
    final User user;
    final String account;
    final String gcm;
    final String paymentMethod;
    final String jackpotId;
    final JSONArray lines;
    final double stake;
    final double stakeTax;
    final double net;
    final double potWinning;
    final double taxValue;
    final double taxAmount;
    final double bonusWithHolding;
    final boolean bonus;
    final String dateCreation;
    int status;
    String datePayment = "";
    String paymentExpiryDate = "";

    Ticket(String id, String refReal, String game, User user, String account, String gcm, String paymentMethod,
           String jackpotId, JSONArray lines, double stake, double stakeTax, double net, double potWinning,
           double taxValue, double taxAmount, double bonusWithHolding, boolean bonus, String dateCreation) {
        this.id = id;
        this.refReal = refReal;
        this.game = game;
        this.user = user;
        this.account = account;
        this.gcm = gcm;
        this.paymentMethod = paymentMethod;
        this.jackpotId = jackpotId;
        this.lines = lines;
        this.stake = stake;
        this.stakeTax = stakeTax;
        this.net = net;
        this.potWinning = potWinning;
        this.taxValue = taxValue;
        this.taxAmount = taxAmount;
        this.bonusWithHolding = bonusWithHolding;
        this.bonus = bonus;
        this.dateCreation = dateCreation;
    }

    String refPayment()     { return "P-" + id; }
    double realWinning()    { return BackendServer.round(Math.max(0, potWinning - net)); }
    double afterTax()       { return BackendServer.round(potWinning - taxAmount); }
    double totalPrize()     { return BackendServer.round(afterTax() + bonusWithHolding); }

    public String getId()            { return id; }
    public String getRefReal()       { return refReal; }
    public String getGame()          { return game; }
    /** The owner's username, or null for a guest ticket. */
    public String getUsername()      { return user == null ? null : user.username; }
    public String getPaymentMethod() { return paymentMethod; }
    /** The account number sent with the ticket, "" if none. */
    public String getAccount()       { return account; }
    public int getStatus()           { return status; }
    public double getStake()         { return stake; }
    public int getSelections()       { return lines.length(); }
    public double getTotalPrize()    { return totalPrize(); }
}
