// Stand-in for the app's backend: an account on the in-memory server in stubs/backend, not the real service.
package backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A registered player: login data, cash and bonus balances, the push token the device last
 * recorded, and the wallet's movements, deposits and withdrawals (newest first).
 */
public final class User {
    final String id;
    final String phone;
    final String username;
    final String email;
    final String firstName;
    final String lastName;
    final String passwordHash;
    final String operatorId;
    final String token;
    String poll = "";
    String bonusPhone = "";
    String affiliate = "";
    String accountUser = "";
    String pushToken;
    double balance;
    double bonus;
    final List<JSONObject> movements = new ArrayList<>();
    final List<JSONObject> deposits = new ArrayList<>();
    final List<JSONObject> withdrawals = new ArrayList<>();

    User(String id, String phone, String username, String email, String firstName, String lastName,
         String passwordHash, String operatorId, String token) {
        this.id = id;
        this.phone = phone;
        this.username = username;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.passwordHash = passwordHash;
        this.operatorId = operatorId;
        this.token = token;
    }

    public String getUsername()    { return username; }
    public String getPhone()       { return phone; }
    public String getOperatorId()  { return operatorId; }
    public String getAccessToken() { return token; }
    public double getBalance()     { return balance; }
    /** Sets the wallet balance, as a payment or withdrawal made elsewhere would. */
    public void setBalance(double balance) { this.balance = balance; }
    public double getBonus()       { return bonus; }
    /** The device token recorded by update_gcm, or null when none is recorded. */
    public String getPushToken()   { return pushToken; }
}
