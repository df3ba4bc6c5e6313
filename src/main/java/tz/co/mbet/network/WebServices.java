package tz.co.mbet.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tz.co.mbet.GlobalState;
import tz.co.mbet.R;
import tz.co.mbet.Splash;
import tz.co.mbet.model.Operator;
import tz.co.mbet.model.Language;
import tz.co.mbet.model.Response;
import tz.co.mbet.model.Category;
import tz.co.mbet.model.Bet;
import tz.co.mbet.model.MultiBet;
import tz.co.mbet.model.PushMessages;
import tz.co.mbet.model.InitialData;
import tz.co.mbet.model.ResultSet;
import tz.co.mbet.model.GameInfo;
import tz.co.mbet.model.PoolInfo;
import tz.co.mbet.model.RankPrize;
import tz.co.mbet.model.TicketDetail;
import tz.co.mbet.model.TicketPage;
import tz.co.mbet.model.Wallet;
import tz.co.mbet.model.ResultCode;
import tz.co.mbet.model.CountryResponse;
import tz.co.mbet.model.Channel;
import tz.co.mbet.model.Operators;
import tz.co.mbet.model.CountryDetail;
import tz.co.mbet.model.TicketFixture;
import tz.co.mbet.model.Ticket;
import tz.co.mbet.model.AppConfig;
import tz.co.mbet.model.Transaction;
import tz.co.mbet.model.DepositForm;
import tz.co.mbet.model.WalletPayment;
import tz.co.mbet.model.Game;
import tz.co.mbet.model.ResponseStatus;
import tz.co.mbet.model.MatchDetail;
import tz.co.mbet.model.JackpotFixture;
import tz.co.mbet.model.Bonus;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.BetRule;
import tz.co.mbet.model.Odd;
import tz.co.mbet.model.Match;
import tz.co.mbet.model.Payment;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * Holds no fields of its own; every member is static, and the only mutable state it touches is in
 * GlobalState, in the SharedPreferences file named by R.string.PREFERENCES and in
 * MainActivity.gameNames.
 */
public final class WebServices {
    // region .: Métodos internos de esta clase :.

    // Masks credentials and tokens before request and response bodies are logged
    private static String  maskSecrets(String text)
    {
        // Null passes through unchanged so a failed response string can still be printed without a
        // NullPointerException.
        if (text == null)
            return null;

        // Matches a quoted key from the fixed list, its colon and optional spaces, then a quoted
        // value that may contain backslash escapes, and keeps only the key part; for example
        // {"password" : "a\"b"} becomes {"password" : "***"}. Keys outside the list and unquoted
        // values, such as numbers, are left as they are.
        return text.replaceAll("(\"(?:password|access_token|mbet_dev_key|token)\"\\s*:\\s*)\"(?:\\\\.|[^\"\\\\])*\"", "$1\"***\"");
    }
    /**
     * Prints a three-line banner with the endpoint URL and then the whole request indented by four
     * spaces, all at error level so it shows under the default logcat filter.
     */
    private static void    logRequest(String metodo, JSONObject json)
    {
        Log.e("WebServices", "----------------------------------------------");
        Log.e("WebServices", "-------            " + metodo + "             ------");
        Log.e("WebServices", "----------------------------------------------");

        try {
            // The JSONException thrown by the indented toString is only printed, so a logging
            // failure never stops the request from being sent.
            Log.e("REQUEST JSON = ", maskSecrets(json.toString(4)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("WebServices", "----------------------------------------------");
    }
    /**
     * Same layout as logRequest for the parsed reply; callers only reach it after the reply text
     * has been parsed into a JSONObject, so plain-text error strings from postJson are never
     * logged here.
     */
    private static void    logResponse(String metodo, JSONObject json)
    {
        Log.e("WebServices", "----------------------------------------------");
        Log.e("WebServices", "-------            " + metodo + "             ------");

        try {
            Log.e("RESPONSE JSON = ", maskSecrets(json.toString(4)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.w("WebServices", "----------------------------------------------");
    }
    /**
     * Treats both an absent key and an explicit JSON null as an empty string; for example
     * {"shortcode": null} and {} both give "", whereas a plain optString on a JSON null would hand
     * back the text "null".
     */
    private static String  optStringOrEmpty(JSONObject json, String key) {
        return !json.isNull(key) ? json.optString(key, "") : "";
    }
    /**
     * Sends one JSON POST and returns the body text only for HTTP 200; every other status code
     * becomes a plain "statusCode: N statusLine - M" string and any URL, protocol or I/O failure
     * returns null. Neither of those two outcomes is a JSON object, so each caller's JSONObject
     * constructor throws and the caller's catch block reports the string, or null, as the status
     * description.
     */
    private static String  postJson(String urlstr, String json)
    {
        URL obj;
        try {
            obj = new URL(urlstr);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            // Output must be enabled before getOutputStream is called, otherwise the body cannot
            // be written.
            con.setDoOutput(true);
            con.setDoInput(true);
            // Disabling caches keeps every call going to the server, since balances, tickets and
            // fixtures change between calls.
            con.setUseCaches(false);

            // For POST only - START
            con.setRequestProperty("Content-Type", "application/json");
            // Content-Type and Accept both declare JSON so the backend parses the body as JSON and
            // answers in JSON.
            con.setRequestProperty("Accept", "application/json");
            con.setRequestMethod("POST");
            // The connect timeout is in milliseconds, so this waits up to 500 seconds for the
            // connection; no read timeout is set here.
            con.setConnectTimeout(500000);
            con.setDoOutput(true);

            // Opening the output stream starts the request; the body is encoded as UTF-8 so
            // non-ASCII names and passwords reach the server intact.
            OutputStream os = con.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.flush();
            os.close();

            // For POST only - END
            int responseCode = con.getResponseCode();
            // getResponseCode blocks until the server's status line arrives, and the message is
            // kept only for logging and for the error string built below.
            String statusLine =  con.getResponseMessage();
            System.out.println("POST Response Code :: " + responseCode);
            System.out.println("POST Status Line :: " + statusLine);

            // Only 200 reads the body; 404, 500 and any other code, such as 401, build the same
            // text, for example "statusCode: 404 statusLine - Not Found".
            switch(responseCode)
            {
                case 200:
                    // The body is decoded with the platform default charset, and readLine drops
                    // line breaks, so a multi-line JSON reply is joined into one line, which still
                    // parses as the same JSON.
                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    //print result
                    System.out.println(maskSecrets(response.toString()));
                    // The unmasked text is returned; masking is applied only to what is printed.
                    return (response.toString());

                case 404:
                    return "statusCode: " + responseCode + " statusLine - " + statusLine;

                case 500:
                    return "statusCode: " + responseCode + " statusLine - " + statusLine;

                default:
                    return "statusCode: " + responseCode + " statusLine - " + statusLine;
            }

        } catch (MalformedURLException e) {
            // All three handlers print the trace and return null, so a network failure reaches the
            // caller as a null response string.
            e.printStackTrace();
            return null;
        } catch (ProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Builds the fields every endpoint expects: developer key, platform, stored country, access
     * token, push token, device language and app version code. It returns null only when a put
     * throws JSONException, and each caller then sends an empty body instead.
     */
    private static JSONObject buildRequestJson(Context context, Account user)
    {
        JSONObject json = new JSONObject();

        try
        {
            // The developer key comes from string resources, so it is fixed per build rather than
            // per user.
            json.put("mbet_dev_key", context.getResources().getString(R.string.MBET_DEV_KEY));
            json.put("so", "Android");

            // The same preferences file is read in getFixtures, getFixturesMultiple and
            // createJackpotTicket; this class only reads the "country" and "gcm_token" keys, it
            // never writes them.
            SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.PREFERENCES), Context.MODE_PRIVATE);

            json.put("country", settings.getString("country", ""));

            // A null user, as in login, registration and the public lookup calls, sends an empty
            // access token rather than leaving the key out.
            if (user != null)
                json.put("access_token", user.getAccessToken());
            else
                json.put("access_token", "");

            // An absent push token is sent as an empty string, so the key is always present in the
            // request.
            String gcm_token = settings.getString("gcm_token", "");
            json.put("gcm", gcm_token);

            // Get the device language
            Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    context.getResources().getConfiguration().getLocales().get(0) :
                    context.getResources().getConfiguration().locale;
            // On API 24 and above the configuration holds a list of locales and the first entry is
            // the user's top choice; older releases only expose the single locale field. Only the
            // language part is sent, so a locale such as sw_TZ is sent as "sw".
            json.put("device_lng", locale.getLanguage());

            // Get the app version
            try {
                // Flag 0 requests no extra package data; only the integer version code is needed.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int versionCode = pInfo.versionCode;  // versionName exists as well
                json.put("app_version", versionCode);  // Send the code to the backend as an Int
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A version of 0 is sent when the package lookup fails, so the key is always
                // present.
                json.put("app_version", 0);  // Fallback to 0 if we can't get the version
            }
        }  catch (JSONException e) {
            e.printStackTrace();
            // Returning null lets every caller fall back to sending an empty body.
            return null;
        }

        return json;
    }
    /**
     * Copies the four status keys (status, status_message, description_message, maintenance) into
     * a new ResponseStatus. If any key is absent or of the wrong type it returns null, so a reply
     * without "maintenance" yields a null status even when the call succeeded; several callers
     * check for that null and some pass it on as it is.
     */
    private static ResponseStatus parseStatus(JSONObject json_response)
    {
        ResponseStatus status = new ResponseStatus();

        try {
            status.setStatusCode        (json_response.getInt   ("status"));
            status.setStatusMessage     (json_response.getString("status_message"));
            status.setDescriptionMessage(json_response.getString("description_message"));
            status.setMaintenance       (json_response.getInt   ("maintenance"));

            return status;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    // endregion

    public static Account        login(Context context, String urlstr, String username, String password, String token)
    {
        // Logs in with user name, password and a token, and returns an Account that always carries
        // a status: the server's status on success or rejection, or -1 "KO" with the raw reply
        // when the reply could not be parsed.
        urlstr += "/login";

        // No account exists yet, so the shared body goes out with an empty access token.
        JSONObject json = buildRequestJson(context, null);

        if (json != null)
        {
            // Credentials are added only when the shared body was built; if building it failed, an
            // empty body is posted and the server's reply decides the outcome.
            try {
                json.put("username", username);
                json.put("password", password);
                json.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The password and token are masked in this log output by maskSecrets but sent in clear
        // inside the body.
        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            // A non-JSON reply, a null reply or a missing "status" key throws here and ends in the
            // catch block below.
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);
            Account user = new Account();

            // getString turns a numeric status 0 into "0", so the comparison works whether the
            // server sends the status as a number or as text.
            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                JSONObject json_user = json_response.getJSONObject("user");

                // The status may come back null if a status key is missing; the account is still
                // filled and returned with that null status.
                ResponseStatus status = parseStatus(json_response);

                user.setStatus          (status);
                user.setId              (json_user.getString("id"));
                user.setEmail           (json_user.getString("email"));
                user.setUsername        (json_user.getString("username"));
                user.setPhone           (json_user.getString("phone"));
                user.setRole            (json_user.getString("role"));
                user.setPassword        (json_user.getString("password"));
                user.setFirstName       (json_user.getString("first_name"));
                user.setLastName        (json_user.getString("last_name"));
                user.setOperatorId      (json_user.getString("operator_id"));
                user.setAccessToken     (json_user.getString("access_token"));
                // The balance is read from the top-level "wallet_balance" key, not from the user
                // object; getProfile reads it from "balance" instead.
                user.setWallet          (json_response.getString("wallet_balance"));

                // Channels
                JSONArray  json_showOperators    = new JSONArray(json_response.getString("showOperators"));
                // "showOperators" is read with getString and reparsed, which accepts both a real
                // JSON array and a string holding a JSON array; an element without an integer
                // "channel" is logged and skipped, so the list can be shorter than the server's.
                ArrayList<Channel> channel = new ArrayList<>();

                for (int i = 0; i < json_showOperators.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_showOperators.get(i).toString());

                        Channel chan = new Channel();

                        chan.setChannel(json_element.getInt("channel"));
                        channel.add(chan);
                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                user.setChannels(channel);

                return user;
            }

            // A non-zero status returns an otherwise empty account carrying only the server's
            // status, so callers tell success from failure by the status code, not by a null
            // account.
            ResponseStatus status = parseStatus(json_response);

            user.setStatus(status);

            return user;

        } catch (Exception e) {
            // Any parsing failure, including a missing "user" object or user field, ends here; the
            // description holds the raw reply text, which is the postJson error string for non-200
            // replies or null when the connection failed.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            Account user = new Account();

            user.setStatus(status);

            return user;
        }
    }
    /**
     * Downloads the list of supported countries with their server URLs, currency and languages.
     * Only status 0 fills the list; any other status, or a reply that cannot be parsed, returns a
     * CountryResponse holding only a -1 "KO" status.
     */
    public static CountryResponse getCountries(Context context, String urlstr)
    {
        urlstr += "/get_countries";

        JSONObject json = buildRequestJson(context, null);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject            json_response = new JSONObject(response);
            logResponse(urlstr, json_response);
            ArrayList<AppConfig> countries      = new ArrayList<>();
            CountryResponse      response_countries = new CountryResponse();

            if (json_response.getString("status").toUpperCase().equals("0"))
            {

                ResponseStatus s = parseStatus(json_response);
                response_countries.setStatus(s);

                // Maps a country code to its language codes so each country below can be matched
                // to its languages by code.
                Map<String, ArrayList<String>> languages = new HashMap<String, ArrayList<String>>();

                // Languages
                JSONArray  json_Languages    = new JSONArray(json_response.getString("languages"));

                // Each entry is itself an array whose first item is the country code and whose
                // remaining items are language codes; for example ["tz","sw","en"] stores key "tz"
                // with ["sw","en"].
                for (int i = 0; i < json_Languages.length(); i++)
                {
                    JSONArray json_code = new JSONArray(json_Languages.get(i).toString());
                    ArrayList<String> language = new ArrayList<>();

                    final String code = json_code.get(0).toString();

                    // The inner loop starts at 1 to skip the code; an entry holding only a code
                    // stores an empty list.
                    for (int j = 1; j < json_code.length(); j++)
                    {
                        language.add(json_code.get(j).toString());
                    }

                    // A code that appears twice keeps the languages of the later entry, because
                    // HashMap.put replaces the earlier value.
                    languages.put(code, language);
                }

                // Countries
                JSONArray json_Fixtures = new JSONArray(json_response.getString("countries"));

                // A country missing any of the nine string fields is logged and skipped, so only
                // complete entries are returned.
                for (int i = 0; i < json_Fixtures.length(); i++)
                {
                    try
                    {
                        JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                        AppConfig c = new AppConfig();

                        c.setId                (json_element.getString("id"        ));
                        c.setName              (json_element.getString("name"      ));
                        c.setConnectionString  (json_element.getString("android_connection_string"));
                        c.setCurrency          (json_element.getString("currency_symbol"));
                        c.setStatus            (json_element.getString("status"    ));
                        c.setUrlFlag           (json_element.getString("urlflag"   ));
                        c.setCountryCode       (json_element.getString("code"   ));
                        c.setUrlDev            (json_element.getString("android_connection_string_dev"));
                        c.setUrlWeb            (json_element.getString("url_web"));

                        // The lookup uses the country's "code"; a country with no matching
                        // languages entry gets a null list, not an empty one.
                        c.setLanguages(languages.get(json_element.getString("code")));

                        countries.add(c);
                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }

                response_countries.setCountries (countries);

                return response_countries;
            }

            // A non-zero status drops the server's own message and reports the generic -1 "KO".
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage("KO");
            status.setStatusMessage     ("KO");

            response_countries = new CountryResponse();

            response_countries.setStatus(status);

            return response_countries;

        } catch (Exception e) {

            // The description carries the raw reply text so the caller can show or log why parsing
            // failed.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            CountryResponse response_countries = new CountryResponse();

            response_countries.setStatus(status);

            return response_countries;
        }
    }
    /**
     * Registers the given push token with the server under the key "ID_GCM" for the signed-in
     * user. The result is parseStatus's output, which is null when a status key is missing;
     * unparseable replies give -1 "KO" with the raw reply as description.
     */
    public static ResponseStatus updateGcm(Context context, String urlstr, String gcm, Account user)
    {
        urlstr += "/update_gcm";

        // The user's access token identifies whose token is being registered; a null user sends it
        // with an empty access token.
        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                json.put("ID_GCM", gcm);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            // The server's status is returned as is, including non-zero codes, so callers must
            // check the code themselves.
            ResponseStatus status = parseStatus(json_response);

            return status;

        } catch (Exception e) {

            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            return status;
        }
    }
    /**
     * Same request and reply handling as updateGcm, posted to the delete endpoint so the server
     * removes the token instead of storing it.
     */
    public static ResponseStatus deleteGcm(Context context, String urlstr, String gcm, Account user)
    {
        urlstr += "/delete_gcm";

        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                json.put("ID_GCM", gcm);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            ResponseStatus status = parseStatus(json_response);

            return status;

        } catch (Exception e) {

            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            return status;
        }
    }
    /**
     * Fetches stored push messages for the device and returns them as Bonus objects inside
     * PushMessages. The status is parsed before the success check, so even a rejected call carries
     * the server's own status rather than a generic one.
     */
    public static PushMessages getGcmList(Context context, String urlstr)
    {
        urlstr += "/get_gcm_list";

        JSONObject json = buildRequestJson(context, null);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject            json_response = new JSONObject(response);
            logResponse(urlstr, json_response);
            PushMessages response_gcms = new PushMessages();

            ResponseStatus s = parseStatus(json_response);
            response_gcms.setStatus(s);

            // The list is read only when the status is 0; any other status returns the parsed
            // status with no notifications set.
            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                JSONArray json_GCMs = new JSONArray(json_response.getString("gcm_list"));

                // An empty list leaves the notifications unset, so callers see null rather than an
                // empty list.
                if (json_GCMs.length() > 0) {
                    ArrayList<Bonus> gcms = new ArrayList<>();

                    for (int i = 0; i < json_GCMs.length(); i++) {
                        try {
                            // Each message must carry all six fields; a message missing one is
                            // logged and skipped while the rest are kept.
                            JSONObject json_element = new JSONObject(json_GCMs.get(i).toString());

                            Bonus gcmstore = new Bonus();
                            gcmstore.setId(json_element.getString("id"));
                            gcmstore.setGcmId(json_element.getString("gcm_id"));
                            gcmstore.setMessageType(json_element.getString("message_type"));
                            gcmstore.setMessageTitle(json_element.getString("message_title"));
                            gcmstore.setMessageBody(json_element.getString("message_body"));
                            gcmstore.setInsertedAt(json_element.getString("inserted_at"));

                            gcms.add(gcmstore);
                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    response_gcms.setNotifications(gcms);
                } else {
                    response_gcms.setStatus(s);
                }

            }
            else
            {
                response_gcms.setStatus(s);
            }

            return response_gcms;

        } catch (Exception e) {

            // Parsing failures give -1 "KO" with the raw reply as description and no
            // notifications.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            PushMessages response_gcms = new PushMessages();
            response_gcms.setStatus(status);

            return response_gcms;
        }
    }
    public static Account        getProfile(Context context, String urlstr, String token)
    {
        // Fetches the full account for an access token; the temporary account below exists only so
        // buildRequestJson puts that token into the body.
        urlstr += "/get_profile";
        Account _user = new Account();
        _user.setAccessToken(token);

        JSONObject json = buildRequestJson(context, _user);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            Account user = new Account();

            // On status 0 the account is rebuilt entirely from the reply, including the access
            // token the server sends back, so callers should keep the returned token.
            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                JSONObject json_user = json_response.getJSONObject("user");

                ResponseStatus status = parseStatus(json_response);

                user.setStatus          (status);
                user.setId              (json_user.getString("id"));
                user.setEmail           (json_user.getString("email"));
                user.setUsername        (json_user.getString("username"));
                user.setPhone           (json_user.getString("phone"));
                user.setRole            (json_user.getString("role"));
                user.setPassword        (json_user.getString("password"));
                user.setFirstName       (json_user.getString("first_name"));
                user.setLastName        (json_user.getString("last_name"));
                user.setOperatorId      (json_user.getString("operator_id"));
                user.setAccessToken     (json_user.getString("access_token"));
                // Unlike login, the balance comes from "balance"; "total", "withdrawable",
                // "withdrawals", "bonus" and "accountUser" are also required at the top level, and
                // a missing one sends the call to the catch block.
                user.setWallet          (json_response.getString("balance"));
                user.setTotal           (json_response.getString("total"));
                user.setWithdrawable    (json_response.getString("withdrawable"));
                user.setWithdrawals     (json_response.getString("withdrawals"));
                user.setBonus           (json_response.getString("bonus"));
                user.setAccountUser     (json_response.getString("accountUser"));

                return user;
            }

            // A non-zero status discards the server's message and returns a -1 "KO" account, so
            // the reason for the rejection is not passed on.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode(-1);
            status.setStatusMessage("KO");
            status.setDescriptionMessage("KO");

            user = new Account();

            user.setStatus(status);

            return user;
        } catch (Exception e) {
            // Parsing failures keep the raw reply text as the description for diagnosis.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            Account user = new Account();

            user.setStatus(status);

            return user;
        }
    }
    /**
     * Creates an account and returns it with the server's status; on status 0 the account is
     * filled from the reply, and on rejection the status description is replaced by the server's
     * error list. The rafiki argument is sent as "bonusphone" and the affiliate flag as
     * "code_affiliate".
     */
    public static Account        registerUser(Context context, String urlstr, String first_name, String last_name, String phone,
                                              String operator_id, String email, String username, String password, String poll, String rafiki,
                                              String enabled_username, String enabled_affiliate)
    {
        urlstr += "/user_registration";

        // No account exists yet, so the access token goes out empty.
        JSONObject json = buildRequestJson(context, null);

        if (json != null)
        {
            try {
                json.put("first_name", first_name);
                json.put("last_name", last_name);
                json.put("phone", phone);
                json.put("operator_id", operator_id);
                json.put("email", email);
                json.put("username", username);
                json.put("password", password);
                // The poll answer is passed through unchanged; this method does not interpret it.
                json.put("poll", poll);

                // Rafiki
                json.put("bonusphone", rafiki);
                json.put("enabled_username", enabled_username);
                // affiliate
                json.put("code_affiliate", enabled_affiliate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The password appears masked in the log but is sent in clear in the body.
        logRequest(urlstr, json);

        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            Account user = new Account();

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                JSONObject json_user = json_response.getJSONObject("user");
                // On success "banner_bonus" must be an object with "title" and "text"; if it is
                // absent the whole call ends in the catch block with -1 "KO" even though the
                // account was created on the server.
                JSONObject json_bonus = json_response.getJSONObject("banner_bonus");

                ResponseStatus status = parseStatus(json_response);

                // parseStatus returns null when a status key is missing, so the bonus text is
                // attached only to a real status object.
                if (status != null) {
                    status.setTitleBonusAlta(json_bonus.getString("title"));
                    status.setTextBonusAlta(json_bonus.getString("text"));
                }

                user.setStatus          (status);
                user.setId              (json_user.getString("id"));
                user.setEmail           (json_user.getString("email"));
                user.setUsername        (json_user.getString("username"));
                user.setPhone           (json_user.getString("phone"));
                user.setRole            (json_user.getString("role"));
                user.setPassword        (json_user.getString("password"));
                user.setFirstName       (json_user.getString("first_name"));
                user.setLastName        (json_user.getString("last_name"));
                user.setOperatorId      (json_user.getString("operator_id"));

                // Channels
                JSONArray  json_showOperators    = new JSONArray(json_response.getString("showOperators"));
                ArrayList<Channel> channel = new ArrayList<>();

                for (int i = 0; i < json_showOperators.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_showOperators.get(i).toString());

                        Channel chann = new Channel();

                        chann.setChannel(json_element.getInt("channel"));
                        channel.add(chann);
                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                user.setChannels(channel);

                // When the account has no wallet value yet it is set to "0.0"; otherwise it is
                // replaced by the "wallet" field of the user object.
                if (user.getWallet() == null)
                    user.setWallet(String.valueOf(0.0));
                else
                    user.setWallet(json_user.getString("wallet"));

                // The access token is set last, from the user object in the reply.
                user.setAccessToken     (json_user.getString("access_token"));

                return user;
            }

            // On rejection the server's status is kept, but its description is replaced below by
            // the joined error list when an "errors" array is present.
            ResponseStatus status = parseStatus(json_response);

            try {
                // A missing "errors" array is only logged, leaving the server's own description in
                // place.
                JSONArray json_errors = json_response.getJSONArray("errors");

                StringBuilder element = new StringBuilder();

                // Each error is followed by a newline, so ["Phone taken","Email invalid"] becomes
                // "Phone taken\nEmail invalid\n", ready to show as several lines.
                for (int i = 0; i < json_errors.length(); i++) {
                    element.append(json_errors.get(i).toString());
                    element.append("\n");
                }

                if (status != null)
                    status.setDescriptionMessage(element.toString());
            } catch (JSONException e) {
                Log.e("WebServices", "error: " + e);
            }

            user = new Account();

            user.setStatus(status);

            return user;

        } catch (Exception e)
        {
            // Parsing failures return a -1 "KO" account whose description is the raw reply.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            Account user = new Account();

            user.setStatus(status);

            return user;
        }
    }
    /**
     * Loads one page of fixtures for one game, with its odds, tax rules, payment operators and
     * channels, into a Bet. On success it also overwrites the stake-tax and bonus-withholding
     * settings in GlobalState, so every later stake or winnings calculation uses the values from
     * the most recent fixtures call.
     */
    public static Bet getFixtures(String urlstr, Context context, String game, Account user, Integer limit, Integer page)
    {
        urlstr += "/get_fixtures";

        // The result and status exist before the request so the catch block always has objects to
        // fill.
        Bet response_fixture = new Bet();
        ResponseStatus status = new ResponseStatus();

        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.PREFERENCES), Context.MODE_PRIVATE);
        // The stored country is copied onto the result before any network work, so it is present
        // even when the call fails.
        response_fixture.setCountry(settings.getString("country", ""));

        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                json.put("game", game);
                // Limit and page control paging on the server; totalFixtures and paramLimit in the
                // reply let the caller work out how many pages exist.
                json.put("limit", limit);
                json.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                // The status is replaced by the parsed one, which can be null; that is why the
                // catch block below checks it for null.
                status = parseStatus(json_response);

                response_fixture.setStatus(status);

                // These four keys are required; if one is absent, parsing stops and the catch
                // block returns the partly filled result with -1 "KO".
                response_fixture.setMinOdds(json_response.getInt("min_odds"));
                response_fixture.setTax((float) json_response.getDouble("tax"));
                response_fixture.setTaxEnable(json_response.getInt("tax_enable"));
                response_fixture.setSubtractAmountToCalculateTaxes(json_response.getBoolean("subtractAmountToCalculateTaxes"));
                response_fixture.setGame            (game);

                // A JSON null comes back from getString as the text "null", which is why that
                // literal is tested before the value is parsed as an object.
                String bonusAlta = json_response.getString("bonusAlta");

                if(bonusAlta != null && !"null".equals(bonusAlta)) {
                    JSONObject json_welcome_bonus = new JSONObject(json_response.getString("bonusAlta"));

                    // An empty bonus object leaves the limits unset; otherwise both the minimum
                    // odd and the minimum number of bets are required.
                    if (json_welcome_bonus.length() > 0)
                    {
                        response_fixture.setLimits((float)json_welcome_bonus.getDouble("minimum_odd"), json_welcome_bonus.getInt("minimum_bets"));
                    }
                }

                response_fixture.setEnabledCoupon(json_response.getInt("enabledCoupon"));

                // Channels
                JSONArray  json_showOperators    = new JSONArray(json_response.getString("showOperators"));
                // Channels and deposit forms are built as two parallel lists; each pair is added
                // only after both integers were read, so index i of one always belongs with index
                // i of the other.
                ArrayList<Channel> channel = new ArrayList<>();
                ArrayList<DepositForm> depositForm = new ArrayList<>();

                for (int i = 0; i < json_showOperators.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_showOperators.get(i).toString());

                        Channel chann = new Channel();
                        DepositForm deposit = new DepositForm();

                        chann.setChannel(json_element.getInt("channel"));
                        deposit.setDepositForm(json_element.getInt("depositForm"));

                        channel.add(chann);
                        depositForm.add(deposit);
                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                response_fixture.setChannels           (channel);
                response_fixture.setDepositForms       (depositForm);

                // These globals are overwritten on every successful call, so the most recent
                // fixtures call decides the values used elsewhere.
                GlobalState.stakeTaxEnable = json_response.getInt("stake_tax_enable");
                GlobalState.stakeTaxValue = json_response.getDouble("stake_tax_value");

                if (GlobalState.stakeTaxValue.equals(null))
                    GlobalState.stakeTaxValue = 0.0;

                // The bonus withholding settings are required here; getFixturesJp does not refresh
                // them.
                GlobalState.bonusWithHoldingEnable = json_response.getInt("bonus_with_holding_enable");
                GlobalState.bonusWithHoldingValue = json_response.getDouble("bonus_with_holding_value");

                if (GlobalState.bonusWithHoldingValue.equals(null))
                    GlobalState.bonusWithHoldingValue = 0.0;

                Log.e("STAKE_ENABLED", json_response.getInt("stake_tax_enable") + "");

                // Operators
                JSONArray  json_operators    = new JSONArray(json_response.getString("operators"));

                // The operators list is set only when the reply holds at least one operator;
                // otherwise the result's operators are left as they were.
                if (json_operators.length() > 0) {
                    ArrayList<Operator> operators = new ArrayList<>();

                    for (int i = 0; i < json_operators.length(); i++) {
                        try {
                            JSONObject json_element = new JSONObject(json_operators.get(i).toString());

                            Operator operator = new Operator();
                            // Every operator shares the same status object as the result, so
                            // changing it through one changes it for all.
                            operator.setStatus(status);
                            operator.setId(json_element.getString("id"));
                            operator.setName(json_element.getString("name"));
                            operator.setPaymentName(json_element.getString("payment_name"));
                            // Account number, short code and phones may be absent or null and
                            // become "", while every other operator field is required.
                            operator.setAccountNumber(optStringOrEmpty(json_element, "account_number"));
                            operator.setShortcode(optStringOrEmpty(json_element, "shortcode"));
                            operator.setMaxWinning(json_element.getString("max_winning"));
                            operator.setPhones(optStringOrEmpty(json_element, "phones"));
                            operator.setCountry(json_element.getString("country"));
                            operator.setAmount(json_element.getString("amount"));
                            operator.setStakeMin(json_element.getString("stake_min"));
                            operator.setStakeMax(json_element.getString("stake_max"));
                            operator.setDepositMin(json_element.getString("deposit_min"));
                            operator.setDepositMax(json_element.getString("deposit_max"));
                            operator.setWithdrawMin(json_element.getString("withdraw_min"));
                            operator.setWithdrawMax(json_element.getString("withdraw_max"));
                            operator.setPaymentOperator(json_element.getString("payment_operator"));
                            operator.setEnabled(json_element.getString("enabled"));
                            // The four form fields are read in order and the first missing one
                            // stops the rest, but the operator is still added with whatever was
                            // read.
                            try{
                                operator.setAccountFormDeposit(json_element.getString("accountFormDeposit"));
                                operator.setAccountFormWithdraw(json_element.getString("accountFormWithDraw"));
                                operator.setAccountFormTicket(json_element.getString("accountFormTicket"));
                                operator.setAllowPayGuest(json_element.getString("allowPayGuest"));
                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }
                            operators.add(operator);
                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    response_fixture.setOperators(operators);
                }

                // This endpoint names the list "Fixtures" with a capital F; getFixturesJp reads
                // "fixtures".
                JSONArray  json_Fixtures = new JSONArray(json_response.getString("Fixtures"));

                // A successful status with no fixtures is still reported as -1 "KO", so an empty
                // page looks like a failure to callers.
                if (json_Fixtures.length() > 0)
                {

                    ArrayList<Game> fixtures = new ArrayList<>();

                    for (int i = 0; i < json_Fixtures.length(); i++)
                    {
                        try
                        {
                            JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                            Game f = new Game();

                            f.setHomeName         (json_element.getString("home_name"         ));
                            f.setAwayName         (json_element.getString("away_name"         ));

                            f.setId               (json_element.getString("id"                ));

                            // The side is decided by substring, checking home before away; for
                            // example "handicap.away.1" gives "away", and any other game id gives
                            // an empty side.
                            if(json_element.getString("game_id").contains("handicap.home.1")){
                                f.setHandicapSide("home");
                            }else if(json_element.getString("game_id").contains("handicap.away.1")){
                                f.setHandicapSide("away");
                            }else{
                                f.setHandicapSide("");
                            }

                            f.setGameId           (json_element.getString("game_id"           ));
                            f.setSetNumber        (json_element.getString("set_number"        ));
                            f.setFixtureDate      (json_element.getString("fixture_date"      ));
                            f.setBetStart         (json_element.getString("bet_start"         ));
                            f.setBetClose         (json_element.getString("bet_close"         ));
                            f.setCompetition      (json_element.getString("competition"       ));
                            f.setHomeAbbr         (json_element.getString("home_abr"          ));

                            // Goals are optional; if "away_goal" is absent the half-time pairs are
                            // skipped as well, since the first failure ends the block.
                            try{
                                f.setHomeGoals(json_element.getInt("home_goal"));
                                f.setAwayGoals(json_element.getInt("away_goal"));

                                f.setHomeGoals45(json_element.getInt("home_goal_45"));
                                f.setAwayGoals45(json_element.getInt("away_goal_45"));

                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }

                            f.setAwayAbbr         (json_element.getString("away_abr"       ));
                            f.setCreationDate     (json_element.getString("creation_date"     ));
                            f.setResultDate       (json_element.getString("result_date"       ));

                            f.setSort             (json_element.getString("sort"              ));
                            f.setStatus           (json_element.getString("status"            ));

                            // Odds
                            JSONArray json_odds = new JSONArray(json_element.getString(game.replaceAll("\\.", ""))); // Remove dots
                            ArrayList<Odd> odds = new ArrayList<>();

                            // Odds are read from the key named after the requested game with its
                            // dots removed, so a game "a.b" is read from key "ab". A fixture
                            // without that key is dropped by the outer catch, while a single
                            // malformed odd is skipped and the fixture kept.
                            for (int j = 0; j < json_odds.length(); j++)
                            {
                                try {
                                    JSONObject json_odd = new JSONObject(json_odds.get(j).toString());

                                    Odd odd = new Odd();

                                    odd.setGame(json_odd.getString("game"));
                                    odd.setBetId(json_odd.getString("id"));
                                    odd.setRelatedId(json_odd.getString("related_id"));
                                    odd.setValue(json_odd.getDouble("value"));
                                    // The rate goes through float before becoming text, so a rate
                                    // of 1.85 is stored as "1.85", and values with more digits are
                                    // rounded to float precision.
                                    odd.setRate(Float.toString((float) json_odd.getDouble("rate")));

                                    odds.add(odd);
                                } catch (Exception e) {
                                    Log.e("WebServices", "error: " + e);
                                }
                            }
                            f.setOdds(odds);
                            fixtures.add(f);

                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    response_fixture.setFixtures       (fixtures);

                    // Both paging values are required and are read only after the fixtures loop.
                    response_fixture.setTotalFixtures          (json_response.getInt("totalFixtures"));
                    response_fixture.setParamLimit             (json_response.getInt("paramLimit"));

                    return response_fixture;
                }
                else
                {
                    status = new ResponseStatus();

                    status.setStatusCode        (-1);
                    status.setDescriptionMessage("KO");
                    status.setStatusMessage     ("KO");

                    response_fixture.setStatus(status);

                    return response_fixture;
                }
            }
            else
            {
                status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                response_fixture.setStatus(status);

                return response_fixture;
            }

        } catch (Exception e) {

            // The null check covers the case where parseStatus returned null; the partly filled
            // result is returned either way, so callers must check its status.
            if (status != null)
            {
                status.setStatusCode        (-1);
                status.setDescriptionMessage(response);
                status.setStatusMessage     ("KO");

                response_fixture.setStatus(status);
            }

            return response_fixture;
        }
    }
    /**
     * Loads the jackpot fixtures with their 1X2 odds, the accumulated pot and the stake amount,
     * together with operators and channels. It refreshes only the stake-tax globals, not bonus
     * withholding.
     */
    public static Response getFixturesJp	(String urlstr, Context context, Account user)
    {
        urlstr += "/get_fixtures_jp";

        Response response_fixture = new Response();
        ResponseStatus status = new ResponseStatus();

        // No extra fields are added; the jackpot is identified by the server from the shared
        // request fields.
        JSONObject json = buildRequestJson(context, user);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                status = parseStatus(json_response);

                response_fixture.setStatus(status);

                // The pot and amount are kept as the server's text, not as numbers.
                response_fixture.setAccumulatedPot(json_response.getString("accumulated_pot"));
                response_fixture.setAmount(json_response.getString("amount"));

                // Operators
                JSONArray json_operators = new JSONArray(json_response.getString("operators"));

                // Operators are parsed exactly as in getFixtures, including the empty-string
                // fallback for optional fields.
                if (json_operators.length() > 0) {
                    ArrayList<Operator> operators = new ArrayList<>();

                    for (int i = 0; i < json_operators.length(); i++) {
                        try {
                            JSONObject json_element = new JSONObject(json_operators.get(i).toString());

                            Operator operator = new Operator();
                            operator.setStatus(status);
                            operator.setId(json_element.getString("id"));
                            operator.setName(json_element.getString("name"));
                            operator.setPaymentName(json_element.getString("payment_name"));
                            operator.setAccountNumber(optStringOrEmpty(json_element, "account_number"));
                            operator.setShortcode(optStringOrEmpty(json_element, "shortcode"));
                            operator.setMaxWinning(json_element.getString("max_winning"));
                            operator.setPhones(optStringOrEmpty(json_element, "phones"));
                            operator.setCountry(json_element.getString("country"));
                            operator.setAmount(json_element.getString("amount"));
                            operator.setStakeMin(json_element.getString("stake_min"));
                            operator.setStakeMax(json_element.getString("stake_max"));
                            operator.setDepositMin(json_element.getString("deposit_min"));
                            operator.setDepositMax(json_element.getString("deposit_max"));
                            operator.setWithdrawMin(json_element.getString("withdraw_min"));
                            operator.setWithdrawMax(json_element.getString("withdraw_max"));
                            operator.setPaymentOperator(json_element.getString("payment_operator"));
                            operator.setEnabled(json_element.getString("enabled"));
                            try{
                                operator.setAccountFormDeposit(json_element.getString("accountFormDeposit"));
                                operator.setAccountFormWithdraw(json_element.getString("accountFormWithDraw"));
                                operator.setAccountFormTicket(json_element.getString("accountFormTicket"));
                                operator.setAllowPayGuest(json_element.getString("allowPayGuest"));
                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }
                            operators.add(operator);
                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    response_fixture.setOperators(operators);
                }

                // Channels
                JSONArray  json_showOperators    = new JSONArray(json_response.getString("showOperators"));
                // Channels and deposit forms stay parallel here too, because a pair is added only
                // after both integers were read.
                ArrayList<Channel> channel = new ArrayList<>();
                ArrayList<DepositForm> depositForm = new ArrayList<>();

                for (int i = 0; i < json_showOperators.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_showOperators.get(i).toString());

                        Channel chann = new Channel();
                        DepositForm deposit = new DepositForm();

                        chann.setChannel(json_element.getInt("channel"));
                        deposit.setDepositForm(json_element.getInt("depositForm"));

                        channel.add(chann);
                        depositForm.add(deposit);
                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                response_fixture.setChannels           (channel);
                response_fixture.setDepositForms       (depositForm);

                // Only the stake tax is refreshed by this call; the bonus withholding globals keep
                // whatever the last fixtures call set.
                GlobalState.stakeTaxEnable = json_response.getInt("stake_tax_enable");
                GlobalState.stakeTaxValue = json_response.getDouble("stake_tax_value");

                if (GlobalState.stakeTaxValue.equals(null))
                    GlobalState.stakeTaxValue = 0.0;

                // "fixtures" and "odds" are parallel arrays: the odds at index i belong to the
                // fixture at index i.
                JSONArray  json_Fixtures = new JSONArray(json_response.getString("fixtures"));
                JSONArray  json_Odds = new JSONArray(json_response.getString("odds"));

                if (json_Fixtures.length() > 0)
                {

                    ArrayList<JackpotFixture> fixtures = new ArrayList<>();
                    // Tracks whether a reserve fixture has already been marked, so only one
                    // fixture gets the reserve flag.
                    boolean reserve_painted = false;

                    for (int i = 0; i < json_Fixtures.length(); i++)
                    {
                        try
                        {
                            JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                            JackpotFixture f = new JackpotFixture();

                            // The "kawaida" list is read by position as home, draw and away; if
                            // the odds are absent or too short, the error is logged and the
                            // fixture is kept without odds.
                            try
                            {
                                JSONObject json_element_odds = new JSONObject(json_Odds.get(i).toString());
                                JSONArray  json_Odds_kawaida = new JSONArray( json_element_odds.getString("kawaida"));

                                JSONObject json_Odd_1 = new JSONObject(json_Odds_kawaida.get(0).toString());
                                f.setHomeOdd(json_Odd_1.getString("value"));

                                JSONObject json_Odd_2 = new JSONObject(json_Odds_kawaida.get(1).toString());
                                f.setDrawOdd(json_Odd_2.getString("value"));

                                JSONObject json_Odd_3 = new JSONObject(json_Odds_kawaida.get(2).toString());
                                f.setAwayOdd(json_Odd_3.getString("value"));
                            }
                            catch (JSONException e){
                                Log.e("WebServices", "error: " + e);
                            }

                            f.setFixtureId(json_element.getString("fixture_id"));
                            f.setJackpotId(json_element.getString("jackpot_id"));
                            f.setStatus(json_element.getString("status"));
                            f.setType(json_element.getString("type"));

                            // Only the first fixture whose "high_precision" is "2" gets reserve 1;
                            // later ones with that value, and all others, are left untouched.
                            if (json_element.getString("high_precision").equals("2") && !reserve_painted) {
                                if (!reserve_painted) {
                                    f.setReserve(1);
                                    reserve_painted = true;
                                } else {
                                    f.setReserve(0);
                                }
                            }

                            f.setSort(json_element.getString("sort"));
                            f.setId(json_element.getString("id"));
                            f.setGameId(json_element.getString("game_id"));
                            f.setSetNumber(json_element.getString("set_number"));
                            f.setFixtureDate(json_element.getString("fixture_date"));
                            f.setBetStart(json_element.getString("bet_start"));
                            f.setBetClose(json_element.getString("bet_close"));
                            f.setCompetition(json_element.getString("competition"));
                            f.setHomeAbbr(json_element.getString("home_abr"));
                            f.setHomeName(json_element.getString("home_name"));
                            // Goals are kept as text here, unlike Game, which stores them as
                            // integers.
                            f.setHomeGoal(json_element.getString("home_goal"));
                            f.setAwayGoal(json_element.getString("away_goal"));
                            f.setHomeGoal45(json_element.getString("home_goal_45"));
                            f.setAwayGoal45(json_element.getString("away_goal_45"));
                            f.setAwayName(json_element.getString("away_name"));
                            f.setAwayAbbr(json_element.getString("away_abr"));
                            f.setCreationDate(json_element.getString("creation_date"));
                            f.setResultDate(json_element.getString("result_date"));
                            f.setSalesOpen(json_element.getString("sales_open"));
                            f.setHighPrecision(json_element.getString("high_precision"));
                            f.setSales(json_element.getString("sales"));
                            f.setAccumulatedPot(json_element.getString("accumulated_pot"));

                            fixtures.add(f);

                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    // Fixtures with a missing required field were skipped above, so the list may
                    // hold fewer entries than the reply.
                    response_fixture.setElements       (fixtures);

                    return response_fixture;
                }
                else
                {
                    // An empty fixture list is reported as -1 "KO" even though the server returned
                    // status 0.
                    status = new ResponseStatus();

                    status.setStatusCode        (-1);
                    status.setDescriptionMessage("KO");
                    status.setStatusMessage     ("KO");

                    response_fixture.setStatus(status);

                    return response_fixture;
                }
            }
            else
            {
                status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                response_fixture.setStatus(status);

                return response_fixture;
            }

        } catch (Exception e) {

            // When the parsed status was null the result is returned without any status set.
            if (status != null)
            {
                status.setStatusCode        (-1);
                status.setDescriptionMessage(response);
                status.setStatusMessage     ("KO");

                response_fixture.setStatus(status);
            }

            return response_fixture;
        }
    }
    /**
     * Same endpoint as getFixtures, but for a combined market: gameid is sent to the server while
     * _game is only stored on the result. Each fixture gets a map of every known game whose odds
     * are present in the reply.
     */
    public static MultiBet getFixturesMultiple(String urlstr, Context context, String gameid, String _game, Account user, Integer limit, Integer page)
    {
        urlstr += "/get_fixtures";

        MultiBet response_fixture_multiple = new MultiBet();
        ResponseStatus status = new ResponseStatus();

        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.PREFERENCES), Context.MODE_PRIVATE);
        // The stored country is copied first, as in getFixtures, so it survives a failed call.
        response_fixture_multiple.setCountry(settings.getString("country", ""));

        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                json.put("game", gameid);
                json.put("limit", limit);
                json.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                status = parseStatus(json_response);

                response_fixture_multiple.setStatus(status);

                // The same required keys as in getFixtures; a missing one sends the call to the
                // catch block with a partly filled result.
                response_fixture_multiple.setMinOdds(json_response.getInt("min_odds"));
                response_fixture_multiple.setTax((float) json_response.getDouble("tax"));
                response_fixture_multiple.setTaxEnable(json_response.getInt("tax_enable"));
                response_fixture_multiple.setSubtractAmountToCalculateTaxes(json_response.getBoolean("subtractAmountToCalculateTaxes"));
                response_fixture_multiple.setGame(_game);

                String bonusAlta = json_response.getString("bonusAlta");

                if(bonusAlta != null && !"null".equals(bonusAlta)) {
                    JSONObject json_welcome_bonus = new JSONObject(json_response.getString("bonusAlta"));

                    if (json_welcome_bonus.length() > 0)
                    {
                        response_fixture_multiple.setLimits((float)json_welcome_bonus.getDouble("minimum_odd"), json_welcome_bonus.getInt("minimum_bets"));
                    }
                }

                response_fixture_multiple.setEnabledCoupon(json_response.getInt("enabledCoupon"));

                // Channels
                JSONArray  json_showOperators    = new JSONArray(json_response.getString("showOperators"));
                // Channels and deposit forms are kept parallel, as in getFixtures.
                ArrayList<Channel> channel = new ArrayList<>();
                ArrayList<DepositForm> depositForm = new ArrayList<>();

                for (int i = 0; i < json_showOperators.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_showOperators.get(i).toString());

                        Channel chann = new Channel();
                        DepositForm deposit = new DepositForm();

                        chann.setChannel(json_element.getInt("channel"));
                        deposit.setDepositForm(json_element.getInt("depositForm"));

                        channel.add(chann);
                        depositForm.add(deposit);
                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                response_fixture_multiple.setChannels           (channel);
                response_fixture_multiple.setDepositForms       (depositForm);

                // Both tax and withholding globals are overwritten, exactly as getFixtures does.
                GlobalState.stakeTaxEnable = json_response.getInt("stake_tax_enable");
                GlobalState.stakeTaxValue = json_response.getDouble("stake_tax_value");

                if (GlobalState.stakeTaxValue.equals(null))
                    GlobalState.stakeTaxValue = 0.0;

                GlobalState.bonusWithHoldingEnable = json_response.getInt("bonus_with_holding_enable");
                GlobalState.bonusWithHoldingValue = json_response.getDouble("bonus_with_holding_value");

                if (GlobalState.bonusWithHoldingValue.equals(null))
                    GlobalState.bonusWithHoldingValue = 0.0;

                // Operators
                JSONArray  json_operators    = new JSONArray(json_response.getString("operators"));

                // Operators are set only when the reply lists at least one.
                if (json_operators.length() > 0) {
                    ArrayList<Operator> operators = new ArrayList<>();

                    for (int i = 0; i < json_operators.length(); i++) {
                        try {
                            JSONObject json_element = new JSONObject(json_operators.get(i).toString());

                            Operator operator = new Operator();
                            operator.setStatus(status);
                            operator.setId(json_element.getString("id"));
                            operator.setName(json_element.getString("name"));
                            operator.setPaymentName(json_element.getString("payment_name"));
                            operator.setAccountNumber(optStringOrEmpty(json_element, "account_number"));
                            operator.setShortcode(optStringOrEmpty(json_element, "shortcode"));
                            operator.setMaxWinning(json_element.getString("max_winning"));
                            operator.setPhones(optStringOrEmpty(json_element, "phones"));
                            operator.setCountry(json_element.getString("country"));
                            operator.setAmount(json_element.getString("amount"));
                            operator.setStakeMin(json_element.getString("stake_min"));
                            operator.setStakeMax(json_element.getString("stake_max"));
                            operator.setDepositMin(json_element.getString("deposit_min"));
                            operator.setDepositMax(json_element.getString("deposit_max"));
                            operator.setWithdrawMin(json_element.getString("withdraw_min"));
                            operator.setWithdrawMax(json_element.getString("withdraw_max"));
                            operator.setPaymentOperator(json_element.getString("payment_operator"));
                            operator.setEnabled(json_element.getString("enabled"));
                            try{
                                operator.setAccountFormDeposit(json_element.getString("accountFormDeposit"));
                                operator.setAccountFormWithdraw(json_element.getString("accountFormWithDraw"));
                                operator.setAccountFormTicket(json_element.getString("accountFormTicket"));
                                operator.setAllowPayGuest(json_element.getString("allowPayGuest"));
                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }
                            operators.add(operator);
                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    response_fixture_multiple.setOperators(operators);
                }

                JSONArray  json_Fixtures = new JSONArray(json_response.getString("Fixtures"));

                // An empty list is reported as -1 "KO" despite status 0.
                if (json_Fixtures.length() > 0)
                {

                    ArrayList<MatchDetail> fixtures = new ArrayList<>();

                    for (int i = 0; i < json_Fixtures.length(); i++)
                    {
                        try
                        {
                            JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                            MatchDetail f = new MatchDetail();

                            f.setHomeName         (json_element.getString("home_name"         ));
                            f.setAwayName         (json_element.getString("away_name"         ));

                            f.setId               (json_element.getString("id"                ));

                            // The handicap side is derived the same way as in getFixtures, home
                            // checked before away.
                            if(json_element.getString("game_id").contains("handicap.home.1")){
                                f.setHandicapSide("home");
                            }else if(json_element.getString("game_id").contains("handicap.away.1")){
                                f.setHandicapSide("away");
                            }else{
                                f.setHandicapSide("");
                            }

                            f.setGameId           (json_element.getString("game_id"           ));
                            f.setSetNumber        (json_element.getString("set_number"        ));
                            f.setFixtureDate      (json_element.getString("fixture_date"      ));
                            f.setBetStart         (json_element.getString("bet_start"         ));
                            f.setBetClose         (json_element.getString("bet_close"         ));
                            f.setCompetition      (json_element.getString("competition"       ));
                            f.setHomeAbbr         (json_element.getString("home_abr"          ));

                            // Goals are optional, and the first missing one skips the rest of the
                            // group.
                            try{
                                f.setHomeGoals(json_element.getInt("home_goal"));
                                f.setAwayGoals(json_element.getInt("away_goal"));

                                f.setHomeGoals45(json_element.getInt("home_goal_45"));
                                f.setAwayGoals45(json_element.getInt("away_goal_45"));

                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }

                            f.setAwayAbbr         (json_element.getString("away_abr"       ));
                            f.setCreationDate     (json_element.getString("creation_date"     ));
                            f.setResultDate       (json_element.getString("result_date"       ));

                            f.setSort             (json_element.getString("sort"              ));

                            f.setStatus           (json_element.getString("status"            ));

                            // Odds
                            LinkedHashMap<String, ArrayList<Odd>> odds_multiple = new LinkedHashMap<String, ArrayList<Odd>>();

                            // Collects the game names that apply to this fixture, in the order
                            // they appear in Splash.games.
                            ArrayList<String> list_games_multiple = new ArrayList<>();

                            // A game is kept only if the fixture has a non-null odds key for its
                            // name with the dots removed and the fixture's game id contains that
                            // name; for example a game "a.b" is kept when key "ab" holds a value
                            // and the game id contains "a.b".
                            for (BetRule elem : Splash.games)
                            {
                                if ( !json_element.isNull(elem.getNameId().replace(".", "")) && f.getGameId().contains(elem.getNameId()))
                                    list_games_multiple.add(elem.getNameId());
                            }

                            for (String game : list_games_multiple)
                            {
                                // replace with a plain "." removes every dot, the same result as
                                // the regex in getFixtures.
                                JSONArray json_odds = new JSONArray(json_element.getString(game.replace(".", "")));
                                ArrayList<Odd> game_odds = new ArrayList<>();

                                // A malformed odd is skipped, so a game can map to a shorter, or
                                // even empty, list.
                                for (int j = 0; j < json_odds.length(); j++)
                                {
                                    try {
                                        JSONObject json_odd = new JSONObject(json_odds.get(j).toString());

                                        Odd odd = new Odd();

                                        odd.setGame(json_odd.getString("game"));
                                        odd.setBetId(json_odd.getString("id"));
                                        odd.setRelatedId(json_odd.getString("related_id"));
                                        odd.setValue(json_odd.getDouble("value"));
                                        odd.setRate(Float.toString((float) json_odd.getDouble("rate")));

                                        game_odds.add(odd);
                                    } catch (Exception e) {
                                        Log.e("WebServices", "error: " + e);
                                    }
                                }
                                // The LinkedHashMap keeps games in the order they were added, so
                                // callers can show markets in the Splash.games order.
                                odds_multiple.put(game, game_odds);
                            }
                            f.setOddsGames(odds_multiple);

                            fixtures.add(f);

                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    // Paging values are set before the fixture list, and both are required.
                    response_fixture_multiple.setTotalFixtures(json_response.getInt("totalFixtures"));
                    response_fixture_multiple.setParamLimit(json_response.getInt("paramLimit"));
                    response_fixture_multiple.setFixtures       (fixtures);

                    return response_fixture_multiple;
                }
                else
                {
                    status = new ResponseStatus();

                    status.setStatusCode        (-1);
                    status.setDescriptionMessage("KO");
                    status.setStatusMessage     ("KO");

                    response_fixture_multiple.setStatus(status);

                    return response_fixture_multiple;
                }
            }
            else
            {
                // A rejected call keeps the server's status code but forces the message to "KO";
                // if parseStatus returned null, the next line throws and the catch block returns
                // the result with no status.
                status = parseStatus(json_response);

                status.setDescriptionMessage(json_response.getString("description_message"));
                status.setStatusMessage     ("KO");

                response_fixture_multiple.setStatus(status);

                return response_fixture_multiple;
            }

        } catch (Exception e) {

            // The null check matters because status may be the parsed one, which can be null.
            if (status != null)
            {
                status.setStatusCode        (-1);
                status.setDescriptionMessage(response);
                status.setStatusMessage     ("KO");

                response_fixture_multiple.setStatus(status);
            }

            return response_fixture_multiple;
        }
    }
    /**
     * Loads the latest jackpot result: the prize summary, the prize per rank and the result of
     * each fixture. Status 1 and other non-zero codes are told apart, and empty lists are reported
     * with code 2 "NO FIXTURES" while the data that was read is kept.
     */
    public static PoolInfo getJackpotResults(String urlstr, Context context, Account user)
    {
        urlstr += "/get_results";

        PoolInfo response_result_jackpot = new PoolInfo();
        ResponseStatus status = new ResponseStatus();

        // The game is fixed to "jackpot"; callers cannot choose another game here.
        String game = "jackpot";
        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                json.put("game", game);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            // The status is read as an integer here, so the reply's status must be numeric, or a
            // string holding a number.
            if (json_response.getInt("status") == 0)
            {
                status = parseStatus(json_response);

                response_result_jackpot.setStatus(status);

                // "super_prize" must be an object holding all six fields; a missing one ends in
                // the catch block with code 3.
                JSONObject json_super_price = json_response.getJSONObject("super_prize");

                response_result_jackpot.setSalesOpen(json_super_price.getString("sales_open"));
                response_result_jackpot.setHighPrecision(json_super_price.getString("high_precision"));
                response_result_jackpot.setSales(json_super_price.getString("sales"));
                response_result_jackpot.setAccumulatedPot(json_super_price.getString("accumulated_pot"));
                response_result_jackpot.setStatusJp(json_super_price.getString("status"));
                response_result_jackpot.setId(json_super_price.getString("id"));

                // Draw count
                JSONArray  json_Draw_count = new JSONArray(json_response.getString("draw_count"));

                // Each rank entry gives the rank, its total prize, the number of winners and the
                // prize per winner, all kept as text.
                if (json_Draw_count.length() > 0) {
                    ArrayList<RankPrize> draw = new ArrayList<>();

                    for (int i = 0; i < json_Draw_count.length(); i++) {
                        try {
                            JSONObject json_element = new JSONObject(json_Draw_count.get(i).toString());

                            RankPrize result_super_draw = new RankPrize();
                            result_super_draw.setRank(json_element.getString("rank"));
                            result_super_draw.setTotalRankPrice(json_element.getString("total_rank_price"));
                            result_super_draw.setWinners(json_element.getString("winners"));
                            result_super_draw.setPricePerWinner(json_element.getString("price_per_winner"));

                            draw.add(result_super_draw);

                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    response_result_jackpot.setDraws(draw);
                }
                else
                {
                    // An empty rank list changes the parsed status in place to code 2, so a status
                    // 0 reply is reported as "NO FIXTURES" while any fixture results are still
                    // read below.
                    if (status != null) {
                        status.setStatusCode        (2);
                        status.setStatusMessage     ("NO FIXTURES");

                        response_result_jackpot.setStatus(status);
                    }
                }

                // Fixtures
                JSONArray  json_Fixtures = new JSONArray(json_response.getString("results"));

                // Result entries use their own key names ("fix_number", "home_team", "away_team",
                // "league"), unlike the fixture endpoints.
                if (json_Fixtures.length() > 0) {
                    ArrayList<Game> fixtures = new ArrayList<>();

                    for (int i = 0; i < json_Fixtures.length(); i++) {
                        try {
                            JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                            Game f = new Game();

                            f.setSort(json_element.getString("fix_number"));
                            f.setHomeName(json_element.getString("home_team"));
                            f.setAwayName(json_element.getString("away_team"));
                            f.setCompetition(json_element.getString("league"));
                            f.setBetClose(json_element.getString("bet_close"));
                            // Goals are required here, so an entry without them is logged and
                            // skipped.
                            f.setHomeGoals(json_element.getInt("home_goal"));
                            f.setAwayGoals(json_element.getInt("away_goal"));
                            f.setResultGame(json_element.getString("result"));

                            fixtures.add(f);

                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    response_result_jackpot.setResults(fixtures);

                } else {
                    // When both lists are empty the same status is set to code 2 twice, with the
                    // same result.
                    if (status != null) {
                        status.setStatusCode(2);
                        status.setStatusMessage("NO FIXTURES");

                        response_result_jackpot.setStatus(status);
                    }
                }
            }
            else if (json_response.getInt("status") == 1)
            {
                // Status 1 is reported with code 1 and "KO" on the fresh status object, without
                // the server's description.
                status.setStatusCode        (1);
                status.setStatusMessage     ("KO");

                response_result_jackpot.setStatus(status);

                return response_result_jackpot;
            }
            else
            {
                status.setStatusCode        (3);
                status.setStatusMessage     ("UNKNOWN ERROR");

                response_result_jackpot.setStatus(status);

                return response_result_jackpot;
            }

        } catch (Exception e) {
            // A parsing failure is reported as code 3 "UNKNOWN ERROR" and the raw reply is not
            // kept.
            if (status != null) {
                status.setStatusCode(3);
                status.setStatusMessage("UNKNOWN ERROR");

                response_result_jackpot.setStatus(status);
            }
        }
        // The success path has no return of its own and reaches this shared return.
        return response_result_jackpot;
    }
    /**
     * Loads the results of one game, each with the final score, the two half scores, handicap
     * side, competition and result text. Status codes mirror getJackpotResults: 0 success, 2 no
     * results, 1 "KO", 3 anything else.
     */
    public static GameInfo getGameResults(String urlstr, Context context, String game)
    {
        urlstr += "/get_game_results";

        GameInfo response_result_fixture = new GameInfo();
        ResponseStatus status = new ResponseStatus();

        // No user is needed; results are requested without an access token.
        JSONObject json = buildRequestJson(context, null);

        if (json != null)
        {
            try {
                json.put("game", game);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getInt("status") == 0)
            {
                status = parseStatus(json_response);

                response_result_fixture.setStatus(status);

                // The game name is taken from the reply, not from the argument.
                response_result_fixture.setGame(json_response.getString("game"));

                // Fixtures
                JSONArray  json_Fixtures = new JSONArray(json_response.getString("results"));

                if (json_Fixtures.length() > 0)
                {
                    ArrayList<Game> fixtures = new ArrayList<>();

                    for (int i = 0; i < json_Fixtures.length(); i++)
                    {
                        try {
                            JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                            Game f = new Game();

                            f.setHomeName         (json_element.getString("home_name"));
                            f.setAwayName         (json_element.getString("away_name"));

                            // Each score pair has its own try, so a missing first-half pair does
                            // not stop the second-half pair from being read.
                            try{
                                f.setHomeGoals(json_element.getInt("home_goal"));
                                f.setAwayGoals(json_element.getInt("away_goal"));
                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }
                            try{
                                f.setHomeGoals45(json_element.getInt("home_goal_45"));
                                f.setAwayGoals45(json_element.getInt("away_goal_45"));
                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }
                            try{
                                f.setHomeGoals45Sh(json_element.getInt("home_goal_45_sh"));
                                f.setAwayGoals45Sh(json_element.getInt("away_goal_45_sh"));
                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }
                            // Game id, competition, close time, date and result are required; if
                            // any is missing the whole fixture is dropped even though its scores
                            // were read.
                            try{

                                if (json_element.getString("game_id").contains("handicap.home.1")) {
                                    f.setHandicapSide("home");
                                }else if (json_element.getString("game_id").contains("handicap.away.1")) {
                                    f.setHandicapSide("away");
                                }else {
                                    f.setHandicapSide("");
                                }

                                f.setCompetition(json_element.getString("competition"));
                                f.setBetClose(json_element.getString("bet_close"));
                                f.setFixtureDate(json_element.getString("fixture_date"));
                                // The result text is trimmed so stray spaces from the server do
                                // not affect comparisons or display.
                                f.setResultGame(json_element.getString("result").trim());

                                fixtures.add(f);
                            }catch (Exception e)
                            {
                                Log.e("WebServices", "error: " + e);
                            }
                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    response_result_fixture.setFixtures(fixtures);

                } else {
                    // An empty list turns the parsed status into code 2 "NO FIXTURES".
                    if (status != null) {
                        status.setStatusCode(2);
                        status.setStatusMessage("NO FIXTURES");

                        response_result_fixture.setStatus(status);
                    }
                }
            }
            else if (json_response.getInt("status") == 1)
            {
                // Status 1 gives code 1 "KO" without the server's description.
                status.setStatusCode(1);
                status.setStatusMessage("KO");
                response_result_fixture.setStatus(status);

                return response_result_fixture;
            }
            else
            {
                status.setStatusCode(3);
                status.setStatusMessage("UNKNOWN ERROR");
                response_result_fixture.setStatus(status);

                return response_result_fixture;
            }

        } catch (Exception e) {
            // Parsing failures are reported as code 3 "UNKNOWN ERROR" without the raw reply.
            if (status != null) {
                status.setStatusCode(3);
                status.setStatusMessage("UNKNOWN ERROR");

                response_result_fixture.setStatus(status);
            }
        }
        return response_result_fixture;
    }
    /**
     * Places a bet: it turns the selected odds of each fixture into a JSON list, posts it with the
     * stake, payment method, coupon and account, and returns the created ticket with winnings and
     * fixture details. On rejection the status description is replaced by the server's error list.
     */
    public static TicketDetail createTicket(String urlstr, Context context, String gameid, Account _user, String payment_method, String stake, ArrayList<Game> fixtures, String coupon, String accountUser)
    {
        urlstr += "/create_ticket";

        TicketDetail response_ticket = new TicketDetail();
        ResponseStatus status = new ResponseStatus();

        JSONArray json_fixtures = new JSONArray();
        JSONObject json_fixture;

        // One JSON object is built per fixture, each starting with the fixture id.
        for (int i = 0; i < fixtures.size(); i++)
        {
            try
            {
                json_fixture = new JSONObject();

                json_fixture.put("fixture_id"       , fixtures.get(i).getId());

                for (int j = 0; j < fixtures.get(i).getOdds().size(); j++)
                {
                    // Any exception for a single odd, including a cast failure on an odd that is
                    // not a Odd, skips that odd silently.
                    try {
                    // Only odds with status 1 are sent; if a fixture has several, each put
                    // replaces the keys, so the values of the last one are sent.
                    if (fixtures.get(i).getOdds().get(j).getStatus() == 1){

                        json_fixture.put("selection"        , fixtures.get(i).getOdds().get(j).getSelected());
                        json_fixture.put("value"            , fixtures.get(i).getOdds().get(j).getValue().toString());
                        json_fixture.put("game"             , fixtures.get(i).getOdds().get(j).getGame());
                        json_fixture.put("date"             , fixtures.get(i).getFixtureDate());

                        try{
                            // The operator id falls back to "" when reading it throws, for example
                            // when no user was given.
                            json_fixture.put("operator_id"      , _user.getOperatorId());
                        }catch (Exception e)
                        {
                            json_fixture.put("operator_id"      , "");
                        }
                        json_fixture.put("payment_method", payment_method);
                        json_fixture.put("date", fixtures.get(i).getFixtureDate());
                    } } catch (Exception e) {}
                }
                // A fixture is appended even when none of its odds is selected, in which case it
                // carries only "fixture_id".
                json_fixtures.put(json_fixture);

            }  catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The user's access token authorises the bet.
        JSONObject json = buildRequestJson(context, _user);

        if (json != null)
        {
            try {
                json.put("game", gameid);
                json.put("amount", stake);
                json.put("operator_id", _user.getOperatorId());
                json.put("payment_method", payment_method);
                json.put("fixtures", json_fixtures);
                json.put("coupon", coupon);
                json.put("account", accountUser);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getInt("status") == 0)
            {
                // The status is built directly from three keys instead of through parseStatus, so
                // "maintenance" is not required on this path.
                ResponseStatus _status = new ResponseStatus();

                _status.setStatusCode(json_response.getInt      ("status"));
                _status.setStatusMessage(json_response.getString("status_message"));
                _status.setDescriptionMessage(json_response.getString("description_message"));

                final TicketDetail ticket = new TicketDetail();

                ticket.setStatus                    (_status);
                ticket.setRefReal                   (json_response.getString("ref_real"));
                // The display name is looked up in MainActivity.gameNames using the reply's "game"
                // key.
                ticket.setGameName(MainActivity.gameNames.get(json_response.getString("game")));
                ticket.setPaymentMethod             (json_response.getString("payment_method"));
                ticket.setPaymentExpiryDate         (json_response.getString("payment_expiry_date"));
                ticket.setBonus                     (json_response.getBoolean("bonus") && json_response.getBoolean("bonus"));

                // The user block is optional; if any of its fields is missing the ticket is
                // returned without a user.
                try{
                    JSONObject json_user = json_response.getJSONObject("user");

                    Account user = new Account();

                    // The attached user carries the method's fresh status object, not the ticket
                    // status.
                    user.setStatus(status);
                    user.setId                          (json_user.getString("id"));
                    user.setEmail                       (json_user.getString("email"));
                    user.setUsername                    (json_user.getString("username"));
                    user.setPhone                       (json_user.getString("phone"));
                    user.setRole                        (json_user.getString("role"));
                    user.setPassword                    (json_user.getString("password"));
                    user.setFirstName                   (json_user.getString("first_name"));
                    user.setLastName                    (json_user.getString("last_name"));
                    user.setOperatorId                  (json_user.getString("operator_id"));
                    user.setAccessToken                 (json_user.getString("access_token"));
                    user.setWallet                      (json_response.getString("wallet_balance"));

                    ticket.setUser                      (user); // Attach user to ticket
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                // The "winning" object and its five fields are required.
                JSONObject json_winning = json_response.getJSONObject("winning");

                ticket.setWinningAfterTax(json_winning.getString("winning_after_tax"));
                ticket.setRealWinning(json_winning.getString("real_winning"));
                ticket.setPotWinning(json_winning.getString("pot_winning"));
                ticket.setWinningTaxAmount(json_winning.getString("winning_tax_amount"));
                ticket.setTaxValue(json_winning.getString("tax_value"));

                // Withholding and total prize are optional and are skipped silently when absent.
                try{
                    ticket.setBonusWithHolding(json_winning.getString("bonus_with_holding"));
                    ticket.setTotalPrize(json_winning.getString("total_prize"));
                }catch (Exception e)
                {}

                // "ticket_elements" is required; the references and payment date inside it are
                // each optional and only logged when absent.
                JSONObject json_ticket_elements = json_response.getJSONObject("ticket_elements");

                try{
                    ticket.setRefInternal           (json_ticket_elements.getString("ref_internal"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }
                try{
                    ticket.setRefOperator           (json_ticket_elements.getString("ref_operator"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                ticket.setId                        (json_ticket_elements.getString("id"));

                ticket.setStakeRaw                  (json_ticket_elements.getString("amount"));
                ticket.setDateCreation              (json_ticket_elements.getString("date_creation"));
                ticket.setGameType                  (json_ticket_elements.getString("game_type"));
                // The ticket status and channel must be integers; the other ticket fields are kept
                // as text.
                ticket.setTicketStatus              (json_ticket_elements.getInt("status"));
                ticket.setOperatorId                (json_ticket_elements.getString("operator_id"));
                ticket.setUserId                    (json_ticket_elements.getString("user_id"));
                ticket.setStakeTax                  (json_ticket_elements.getString("stake_tax"));

                try{
                    ticket.setDatePayment           (json_ticket_elements.getString("date_payment"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                ticket.setChannel                   (json_ticket_elements.getInt("channel"));

                try{
                    ticket.setRefPayment            (json_ticket_elements.getString("ref_payment"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                // Fixtures
                JSONArray  json_Fixtures = new JSONArray(json_response.getString("odds"));

                // Each line of the ticket gives teams, selection, odd, game type, score and
                // whether the selection was checked; a malformed line is logged and skipped.
                if (json_Fixtures.length() > 0) {
                    ArrayList<TicketFixture> ticket_elements = new ArrayList<>();

                    for (int i = 0; i < json_Fixtures.length(); i++) {
                        try {
                            JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                            TicketFixture ticket_element = new TicketFixture();

                            ticket_element.setHomeName(json_element.getString("home_name"));
                            ticket_element.setAwayName(json_element.getString("away_name"));
                            ticket_element.setResult(json_element.getString("selection"));
                            ticket_element.setValue(json_element.getDouble("odd"));
                            ticket_element.setGameType(json_element.getString("game_type"));
                            ticket_element.setHomeAbr(json_element.getString("home_abr"));
                            ticket_element.setScore(json_element.getString("score"));
                            ticket_element.setCheckSelection(json_element.getInt("checkSelection"));

                            ticket_elements.add(ticket_element);

                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    ticket.setFixtures(ticket_elements);

                    return ticket;
                }
                else
                {
                    // An empty odds list replaces the ticket's status with code 2 "NO FIXTURES",
                    // although the ticket may already exist on the server.
                    status.setStatusCode        (2);
                    status.setStatusMessage     ("NO FIXTURES");

                    ticket.setStatus(status);

                    return ticket;
                }
            }
            else
            {
                status = new ResponseStatus();

                // On rejection the server's status is used, with its message forced to "KO".
                status = parseStatus(json_response);

                if (status != null) {
                    status.setStatusMessage     ("KO");
                }

                try {
                    // The error list replaces the description only when present; without it the
                    // server's description stays.
                    JSONArray json_errors = json_response.getJSONArray("errors");

                    StringBuilder element = new StringBuilder();

                    for (int i = 0; i < json_errors.length(); i++) {
                        element.append(json_errors.get(i).toString());
                        element.append("\n");
                    }
                    if (status != null)
                        status.setDescriptionMessage(element.toString());
                } catch (JSONException e) {
                    Log.e("WebServices", "error: " + e);
                }

                TicketDetail ticket = new TicketDetail();

                ticket.setStatus(status);

                return ticket;
            }

        } catch (Exception e) {

            // Parsing failures give -1 "KO" with the raw reply as description.
            if (status != null)
            {
                status.setStatusCode        (-1);
                status.setDescriptionMessage(response);
                status.setStatusMessage     ("KO");

                response_ticket.setStatus(status);
            }

            return response_ticket;
        }
    }
    /**
     * Places a jackpot bet: each fixture is sent with its picked outcome and the fixed game
     * "jackpot", together with the jackpot id and stake. Reply handling matches createTicket,
     * except that fewer winning fields are read and the rejection message is not forced to "KO".
     */
    public static TicketDetail createJackpotTicket(String urlstr, Context context, String gameId, Account _user, String payment_method, String stake, ArrayList<JackpotFixture> fixtures, String accountUser)
    {
        urlstr += "/create_ticket";

        TicketDetail response_ticket = new TicketDetail();
        ResponseStatus status = new ResponseStatus();

        JSONArray json_fixtures = new JSONArray();
        JSONObject json_fixture;

        for (int i = 0; i < fixtures.size(); i++)
        {
            try
            {
                json_fixture = new JSONObject();

                // Jackpot fixtures are identified by their fixture id, not by the generic id used
                // in createTicket.
                json_fixture.put("fixture_id"       , fixtures.get(i).getFixtureId());

                for (int j = 0; j < fixtures.size(); j++)
                {
                    try {
                            // Each fixture is sent with its picked outcome (0, 1 or 2) as the
                            // selection and the fixed game "jackpot".
                            json_fixture.put("selection"        , fixtures.get(i).getSelectedOutcome());
                            json_fixture.put("game"             , "jackpot");
                            json_fixture.put("date"             , fixtures.get(i).getDate());

                    } catch (Exception e) {}
                }
                // Every fixture is sent, one object each.
                json_fixtures.put(json_fixture);

            }  catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject json = buildRequestJson(context, _user);

        if (json != null)
        {
            try {
                json.put("game", gameId);
                json.put("amount", stake);
                json.put("operator_id", _user.getOperatorId());
                json.put("payment_method", payment_method);
                json.put("fixtures", json_fixtures);
                // The jackpot id is taken from the first fixture, so the list must hold at least
                // one fixture.
                json.put("jackpot_id", fixtures.get(0).getJackpotId());
                json.put("account", accountUser);
                String gcm = context.getSharedPreferences(context.getString(R.string.PREFERENCES), Context.MODE_PRIVATE).getString("gcm_token", "");
                // The stored push token is put under "gcm" here as well, replacing the value
                // buildRequestJson set from the same preference.
                json.put("gcm", gcm);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getInt("status") == 0)
            {
                ResponseStatus _status = new ResponseStatus();

                _status.setStatusCode(json_response.getInt      ("status"));
                _status.setStatusMessage(json_response.getString("status_message"));
                _status.setDescriptionMessage(json_response.getString("description_message"));

                final TicketDetail ticket = new TicketDetail();

                ticket.setStatus                    (_status);
                ticket.setRefReal                   (json_response.getString("ref_real"));
                ticket.setGameName(MainActivity.gameNames.get(json_response.getString("game")));
                ticket.setPaymentMethod             (json_response.getString("payment_method"));
                ticket.setPaymentExpiryDate         (json_response.getString("payment_expiry_date"));

                try{
                    JSONObject json_user = json_response.getJSONObject("user");

                    Account user = new Account();

                    user.setStatus(status);
                    user.setId                          (json_user.getString("id"));
                    user.setEmail                       (json_user.getString("email"));
                    user.setUsername                    (json_user.getString("username"));
                    user.setPhone                       (json_user.getString("phone"));
                    user.setRole                        (json_user.getString("role"));
                    user.setPassword                    (json_user.getString("password"));
                    user.setFirstName                   (json_user.getString("first_name"));
                    user.setLastName                    (json_user.getString("last_name"));
                    user.setOperatorId                  (json_user.getString("operator_id"));
                    user.setAccessToken                 (json_user.getString("access_token"));
                    user.setWallet                      (json_response.getString("wallet_balance"));

                    ticket.setUser                      (user); // Attach user to ticket
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                // Only four winning fields are read here; tax value, withholding and total prize
                // are not.
                JSONObject json_winning = json_response.getJSONObject("winning");

                ticket.setWinningAfterTax (json_winning.getString("winning_after_tax"));
                ticket.setRealWinning     (json_winning.getString("real_winning"));
                ticket.setPotWinning      (json_winning.getString("pot_winning"));
                ticket.setWinningTaxAmount(json_winning.getString("winning_tax_amount"));

                JSONObject json_ticket_elements = json_response.getJSONObject("ticket_elements");

                try{
                    ticket.setRefInternal           (json_ticket_elements.getString("ref_internal"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }
                try{
                    ticket.setRefOperator           (json_ticket_elements.getString("ref_operator"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                try{
                    // The jackpot id is read from the top level of the reply and is optional.
                    ticket.setJackpotId             (json_response.getString("jackpot_id"));
                }catch (JSONException e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                ticket.setId                        (json_ticket_elements.getString("id"));

                ticket.setStakeRaw                  (json_ticket_elements.getString("amount"));
                ticket.setDateCreation              (json_ticket_elements.getString("date_creation"));
                ticket.setGameType                  (json_ticket_elements.getString("game_type"));
                ticket.setTicketStatus              (json_ticket_elements.getInt("status"));
                ticket.setOperatorId                (json_ticket_elements.getString("operator_id"));
                ticket.setUserId                    (json_ticket_elements.getString("user_id"));
                ticket.setStakeTax                  (json_ticket_elements.getString("stake_tax"));
                try{
                    ticket.setDatePayment           (json_ticket_elements.getString("date_payment"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }
                ticket.setChannel                   (json_ticket_elements.getInt("channel"));
                try{
                    ticket.setRefPayment            (json_ticket_elements.getString("ref_payment"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                // Fixtures
                JSONArray  json_Fixtures = new JSONArray(json_response.getString("odds"));

                if (json_Fixtures.length() > 0) {
                    ArrayList<TicketFixture> ticket_elements = new ArrayList<>();

                    for (int i = 0; i < json_Fixtures.length(); i++) {
                        try {
                            JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                            TicketFixture ticket_element = new TicketFixture();

                            ticket_element.setHomeName(json_element.getString("home_name"));
                            ticket_element.setAwayName(json_element.getString("away_name"));
                            ticket_element.setResult(json_element.getString("selection"));
                            // Jackpot ticket lines carry no odd value, so the value field is not
                            // set.
                            ticket_element.setGameType(json_element.getString("game_type"));
                            ticket_element.setHomeAbr(json_element.getString("home_abr"));
                            ticket_element.setScore(json_element.getString("score"));
                            ticket_element.setCheckSelection(json_element.getInt("checkSelection"));

                            ticket_elements.add(ticket_element);

                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    ticket.setFixtures(ticket_elements);

                    return ticket;
                }
                else
                {
                    // An empty odds list gives code 2 "NO FIXTURES" on the method's fresh status.
                    status.setStatusCode        (2);
                    status.setStatusMessage     ("NO FIXTURES");

                    ticket.setStatus(status);

                    return ticket;
                }
            }
            else
            {
                status = new ResponseStatus();

                // On rejection the server's message is kept, unlike createTicket, which forces
                // "KO".
                status = parseStatus(json_response);

                try {
                    JSONArray json_errors = json_response.getJSONArray("errors");

                    StringBuilder element = new StringBuilder();

                    for (int i = 0; i < json_errors.length(); i++) {
                        element.append(json_errors.get(i).toString());
                        element.append("\n");
                    }
                    if (status != null)
                        status.setDescriptionMessage(element.toString());
                } catch (JSONException e) {
                    Log.e("WebServices", "error: " + e);
                }

                TicketDetail ticket = new TicketDetail();

                ticket.setStatus(status);

                return ticket;
            }

        } catch (Exception e) {

            // Parsing failures give -1 "KO" with the raw reply.
            if (status != null)
            {
                status.setStatusCode        (-1);
                status.setDescriptionMessage(response);
                status.setStatusMessage     ("KO");

                response_ticket.setStatus(status);
            }

            return response_ticket;
        }
    }
    /**
     * Fetches one ticket by id. Any non-zero status is reported as -1 "KO" on a fresh TicketDetail.
     */
    public static TicketDetail getTicket(String urlstr, Context context, Account user, String ticket_id)
    {
        // Only the ticket id is added to the shared body; the access token decides whose ticket
        // may be read.
        urlstr += "/get_ticket";

        TicketDetail response_ticket = new TicketDetail();
        ResponseStatus status = new ResponseStatus();

        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                json.put("ticket_id", ticket_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getInt("status") == 0)
            {
                ResponseStatus _status = new ResponseStatus();

                // The status is built from three keys, so "maintenance" is not needed.
                _status.setStatusCode(json_response.getInt      ("status"));
                _status.setStatusMessage(json_response.getString("status_message"));
                _status.setDescriptionMessage(json_response.getString("description_message"));

                TicketDetail ticket = new TicketDetail();

                ticket.setStatus                    (_status);
                ticket.setRefReal                   (json_response.getString("ref_real"));
                ticket.setPaymentMethod             (json_response.getString("payment_method"));

                // The expiry date is read early because it also selects between the virtual and
                // the normal branch below.
                ticket.setPaymentExpiryDate(json_response.getString("payment_expiry_date"));
                JSONObject json_winning = json_response.getJSONObject("winning");

                ticket.setWinningAfterTax (json_winning.getString("winning_after_tax"));
                ticket.setRealWinning     (json_winning.getString("real_winning"));
                ticket.setPotWinning      (json_winning.getString("pot_winning"));
                ticket.setWinningTaxAmount(json_winning.getString("winning_tax_amount"));
                // All five winning fields, including the tax value, are required.
                ticket.setTaxValue(json_winning.getString("tax_value"));

                ticket.setBonus(json_response.getBoolean("bonus") && json_response.getBoolean("bonus"));

                try{
                    // Withholding and total prize are optional and silently skipped.
                    ticket.setBonusWithHolding(json_winning.getString("bonus_with_holding"));
                    ticket.setTotalPrize(json_winning.getString("total_prize"));
                }catch (Exception e)
                {}

                JSONObject json_ticket_elements = json_response.getJSONObject("ticket_elements");

                try{
                    ticket.setRefInternal           (json_ticket_elements.getString("ref_internal"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }
                try{
                    ticket.setRefOperator           (json_ticket_elements.getString("ref_operator"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                ticket.setId                        (json_ticket_elements.getString("id"));

                ticket.setStakeRaw                  (json_ticket_elements.getString("amount"));
                ticket.setDateCreation              (json_ticket_elements.getString("date_creation"));
                ticket.setGameType                  (json_ticket_elements.getString("game_type"));
                ticket.setTicketStatus              (json_ticket_elements.getInt("status"));
                ticket.setOperatorId                (json_ticket_elements.getString("operator_id"));
                ticket.setUserId                    (json_ticket_elements.getString("user_id"));
                ticket.setStakeTax                  (json_ticket_elements.getString("stake_tax"));

                // The display name is the raw game type here, not a lookup in
                // MainActivity.gameNames as in createTicket.
                ticket.setGameName(ticket.getGameType());

                try{
                    ticket.setDatePayment           (json_ticket_elements.getString("date_payment"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                ticket.setChannel                   (json_ticket_elements.getInt("channel"));

                try{
                    ticket.setRefPayment            (json_ticket_elements.getString("ref_payment"));
                }catch (Exception e)
                {
                    Log.e("WebServices", "error: " + e);
                }

                // A ticket whose payment expiry date is the text "virtual" gets its winnings
                // recomputed from its ticket elements, and no fixture lines are read.
                if("virtual".equals(ticket.getPaymentExpiryDate()))
                {
                    // Derive the gross winnings from the after-tax potential and the tax percentage
                    float amount            = Float.parseFloat(json_ticket_elements.getString("amount"));
                    float winningAfterTax   = Float.parseFloat(json_ticket_elements.getString("potential"));
                    float taxValue          = Float.parseFloat(json_ticket_elements.getString("tax"));
                    // Tax t% is taken on the profit, so after = R - t/100*(R - amount), which
                    // solves to R = (t*amount - 100*after)/(t - 100). For example amount 1000, tax
                    // 20 and potential 4200 give R = (20000 - 420000)/(-80) = 5000, and 5000 -
                    // 0.2*4000 = 4200. A potential of 0 gives 0, and a tax of 100 divides by zero,
                    // which in float arithmetic yields an infinite or NaN value instead of an
                    // exception.
                    float realWinning       = winningAfterTax != 0 ? ((taxValue * amount) - (winningAfterTax * 100)) / (taxValue-100) : 0;

                    ticket.setWinningAfterTax(json_ticket_elements.getString("potential"));
                    // The profit is gross winnings minus stake, 4000.0 in the example above; with
                    // a potential of 0 it becomes the negative stake, such as "-1000.0".
                    ticket.setRealWinning(Float.toString( realWinning - amount ));

                    ticket.setPotWinning(Float.toString(realWinning));

                    // The tax amount is gross minus after-tax winnings, 800.0 in the example.
                    ticket.setWinningTaxAmount(Float.toString( realWinning - winningAfterTax ));

                    return ticket;
                }
                else
                {

                    // Fixtures
                    JSONArray json_Fixtures = new JSONArray(json_response.getString("odds"));

                    // A normal ticket is returned with its fixture lines; an empty list instead
                    // gives code 2 "NO FIXTURES".
                    if (json_Fixtures.length() > 0) {
                        ArrayList<TicketFixture> ticket_elements = new ArrayList<>();

                        for (int i = 0; i < json_Fixtures.length(); i++) {
                            try {
                                JSONObject json_element = new JSONObject(json_Fixtures.get(i).toString());

                                TicketFixture ticket_element = new TicketFixture();

                                ticket_element.setHomeName(json_element.getString("home_name"));
                                ticket_element.setAwayName(json_element.getString("away_name"));
                                ticket_element.setGameType(json_element.getString("game_type"));
                                ticket_element.setResult(json_element.getString("selection"));
                                ticket_element.setValue(json_element.getDouble("odd"));
                                ticket_element.setHomeAbr(json_element.getString("home_abr"));
                                ticket_element.setScore(json_element.getString("score"));
                                ticket_element.setCheckSelection(json_element.getInt("checkSelection"));

                                ticket_elements.add(ticket_element);

                            } catch (Exception e) {
                                Log.e("WebServices", "error: " + e);
                            }
                        }
                        ticket.setFixtures(ticket_elements);

                        return ticket;
                    } else {
                        // The fresh status replaces the one built from the reply, so the server's
                        // message is lost in this case.
                        status.setStatusCode(2);
                        status.setStatusMessage("NO FIXTURES");

                        ticket.setStatus(status);

                        return ticket;
                    }
                }

            }
            else
            {
                status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                response_ticket.setStatus(status);

                return response_ticket;
            }

        } catch (Exception e) {

            // This status is never reassigned, so it is not null here, and it takes -1 "KO" with
            // the raw reply.
            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            response_ticket.setStatus(status);

            return response_ticket;
        }
    }
    /**
     * Fetches the balance and the movement, deposit and withdrawal histories for one page. It
     * returns null on any parsing failure and on a malformed list, so callers must check for null
     * as well as for the status.
     */
    public static Wallet getWallet(Context context, String urlstr, Account user, int first, int refreshCode) {
        urlstr += "/get_wallet";

        JSONObject json = buildRequestJson(context, user);

        if (json != null) {
            try {
                // "first" picks where the page starts and "refreshCode" is echoed back unchanged
                // on the result, so callers can match a reply to the request that caused it.
                json.put("first", first);
                json.put("refreshCode", refreshCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logRequest(urlstr, json);

        String response = postJson(urlstr, json != null ? json.toString() : "");

        try {
            final JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            // A numeric or text status 0 both pass this check.
            if (json_response.getString("status").toUpperCase().equals("0")) {
                final Wallet wallet = new Wallet();
                ResponseStatus status = parseStatus(json_response);

                wallet.setStatus(status);
                wallet.setRefreshCode(refreshCode);
                // These counters use keys with spaces, exactly as the server spells them, and all
                // five are required.
                wallet.setDepositCount(json_response.getInt         ("Deposit Count"));
                wallet.setWithdrawCount(json_response.getInt        ("WithDraw Count"));
                wallet.setMovementsCount(json_response.getInt       ("total_movements"));
                wallet.setPageSize(json_response.getInt             ("pageSize"));
                wallet.setWallet(json_response.getString            ("balance"));

                // List Movements
                JSONArray json_List_Movements;
                // Each list is optional in content but must be parseable: a missing or malformed
                // list makes the whole method return null, while a malformed entry inside it is
                // only skipped.
                try {
                    json_List_Movements = new JSONArray(json_response.getString("list_movements"));

                    // An empty list leaves movements unset rather than empty.
                    if (json_List_Movements.length() > 0) {
                        ArrayList<Transaction> movement_elements = new ArrayList<>();

                        for (int i = 0, length = json_List_Movements.length(); i < length; i++)
                        {
                            try {
                                JSONObject json_element = new JSONObject(json_List_Movements.get(i).toString());

                                Transaction movement_element = new Transaction();

                                movement_element.setType(json_element.getInt("type"));
                                movement_element.setDate(json_element.getString("date"));
                                movement_element.setComment(json_element.getString("comment"));
                                movement_element.setAmount(json_element.getString("amount"));
                                movement_element.setBalance(json_element.getString("balance"));

                                movement_elements.add(movement_element);
                            } catch (Exception e) {
                                Log.e("WebServices", "error: " + e);
                            }
                        }
                        wallet.setMovements(movement_elements);
                    }
                } catch (Exception e) {
                    return null;
                }
                // List Deposits
                JSONArray json_List_Deposit;
                try {
                    json_List_Deposit = new JSONArray(json_response.getString("List Deposit"));

                    if (json_List_Deposit.length() > 0) {
                        ArrayList<Payment> deposit_elements = new ArrayList<>();

                        for (int i = 0; i < json_List_Deposit.length(); i++) {
                            try {
                                JSONObject json_element = new JSONObject(json_List_Deposit.get(i).toString());

                                WalletPayment deposit_element = new WalletPayment();

                                // Deposits and withdrawals share WalletPayment and are told apart
                                // only by this type value.
                                deposit_element.setType(0);                                                 // type: 0 -> DEPOSIT
                                deposit_element.setDateCreated(json_element.getString("date_created"));
                                deposit_element.setDatePayment(json_element.getString("date_payment"));
                                deposit_element.setStatus(json_element.getString("status"));
                                deposit_element.setRefPayment(json_element.getString("ref_payment"));
                                deposit_element.setRefOperator(json_element.getString("ref_operator"));
                                deposit_element.setAmount(json_element.getString("amount"));
                                deposit_element.setOperatorId(json_element.getString("operator_id"));

                                deposit_elements.add(deposit_element);
                            } catch (Exception e) {
                                Log.e("WebServices", "error: " + e);
                            }
                        }
                        wallet.setDeposits(deposit_elements);
                    }
                } catch (Exception e) {
                    return null;
                }
                // List WithDraw
                JSONArray json_List_WithDraw;
                try {
                    json_List_WithDraw = new JSONArray(json_response.getString("List WithDraw"));

                    if (json_List_WithDraw.length() > 0) {
                        ArrayList<Payment> withDraw_elements = new ArrayList<>();

                        for (int i = 0; i < json_List_WithDraw.length(); i++) {
                            try {
                                JSONObject json_element = new JSONObject(json_List_WithDraw.get(i).toString());

                                WalletPayment withDraw_element = new WalletPayment();

                                withDraw_element.setType(1);                                                // type: 1 -> WITHDRAW
                                withDraw_element.setDateCreated(json_element.getString("date_created"));
                                withDraw_element.setDatePayment(json_element.getString("date_payment"));
                                withDraw_element.setStatus(json_element.getString("status"));
                                withDraw_element.setRefPayment(json_element.getString("ref_payment"));
                                withDraw_element.setRefOperator(json_element.getString("ref_operator"));
                                withDraw_element.setAmount(json_element.getString("amount"));
                                withDraw_element.setOperatorId(json_element.getString("operator_id"));
                                // Only withdrawals carry an id and a "father" value; deposits do
                                // not read them.
                                withDraw_element.setId(json_element.getString("id"));
                                withDraw_element.setFather(json_element.getString("father"));

                                withDraw_elements.add(withDraw_element);
                            } catch (Exception e) {
                                Log.e("WebServices", "error: " + e);
                            }
                        }
                        wallet.setWithdraws(withDraw_elements);
                    }
                } catch (Exception e) {
                    return null;
                }
                try {
                    return wallet;
                } catch (Exception e) {
                    return null;
                }
            } else {
                // A non-zero status returns a wallet holding only -1 "KO" and the echoed nothing
                // else; no balance is set.
                final Wallet wallet = new Wallet();
                ResponseStatus status = new ResponseStatus();

                status.setStatusCode(-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage("KO");

                wallet.setStatus(status);
                return wallet;
            }

        } catch (Exception e) {
            // Unlike most calls here, a failed parse returns null instead of a status object.
            return null;
        }
    }
    /**
     * Fetches one page of the user's tickets, starting at firstTicket, together with the total
     * count and page size. It returns null when the reply cannot be parsed.
     */
    public static TicketPage getUserTickets(Context context, String urlstr, Account user, String phone, int firstTicket)
    {
        urlstr += "/get_tickets";

        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                // The phone is sent alongside the access token; the server decides how the two are
                // used.
                json.put("phone", phone);
                json.put("firstTicket", firstTicket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                TicketPage user_tickets = new TicketPage();

                ResponseStatus status = parseStatus(json_response);

                user_tickets.setStatus          (status);
                // The total and the page size let the caller compute how many pages remain.
                user_tickets.setTotalTickets    (json_response.getInt("totalTickets"));
                user_tickets.setPageSize        (json_response.getInt("pageSize"));

                // Tickets
                JSONArray  json_List_Deposit = new JSONArray(json_response.getString("tickets"));

                // The array holds ticket summaries despite its variable name; an empty array
                // leaves the tickets unset.
                if (json_List_Deposit.length() > 0) {
                    ArrayList<Ticket> ticket_elements =     new ArrayList<>();

                    for (int i = 0; i < json_List_Deposit.length(); i++) {
                        try {
                            JSONObject json_element = new JSONObject(json_List_Deposit.get(i).toString());

                            Ticket ticket_element = new Ticket();

                            // Every summary field is required; a ticket missing one is logged and
                            // skipped.
                            ticket_element.setId(json_element.getString("id"));
                            ticket_element.setDateCreation(json_element.getString("date_creation"));
                            ticket_element.setDatePayment         (json_element.getString("date_payment"));
                            ticket_element.setDatePaid       (json_element.getString("date_paid"));
                            ticket_element.setPaymentExpiryDate(json_element.getString("payment_expiry_date"));
                            ticket_element.setStatus     (json_element.getInt("status"));
                            ticket_element.setRefPayment     (json_element.getString("ref_payment"));
                            ticket_element.setRefOperator     (json_element.getString("ref_operator"));
                            ticket_element.setAmount     (json_element.getString("amount"));
                            ticket_element.setOperatorId    (json_element.getString("operator_id"));
                            ticket_element.setPotential    (json_element.getString("potential"));
                            ticket_element.setChannel (json_element.getInt("channel"));
                            ticket_element.setGameType     (json_element.getString("game_type"));

                            ticket_elements.add(ticket_element);
                        } catch (Exception e) {
                            Log.e("WebServices", "error: " + e);
                        }
                    }
                    user_tickets.setTickets(ticket_elements);
                }
                return user_tickets;
            }
            else
            {
                // A non-zero status gives a page holding only -1 "KO".
                TicketPage user_tickets = new TicketPage();

                ResponseStatus status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                user_tickets.setStatus(status);

                return user_tickets;
            }

        } catch (Exception e) {
            // Parsing failures return null, so callers must handle a null page.
            return null;
        }
    }
    /**
     * Refreshes operator, channel, contact and language settings straight into GlobalState and
     * returns an empty Operators object, so callers read the results from GlobalState. Contact
     * links, channels, flags and languages are written before the status is checked, so they
     * change even when the server rejects the call.
     */
    public static Operators getOperators(Context context, String urlstr, Account user)
    {
        urlstr += "/get_operators";

        JSONObject json = buildRequestJson(context, user);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            Operators response_operators = new Operators();

            // These four contact values are required; if one is absent the call jumps to the catch
            // block before any list is touched.
            GlobalState.mailCustomerCare = json_response.getString("mail_customerCare");
            GlobalState.facebookUrl = json_response.getString("facebook");
            GlobalState.twitterUrl = json_response.getString("twitter");
            GlobalState.youtubeUrl = json_response.getString("youtube");

            // Channels
            JSONArray  json_showOperators    = new JSONArray(json_response.getString("showOperators"));

            // The lists are emptied before refilling so repeated calls do not pile up entries.
            if (GlobalState.channelList.size() > 0)
                GlobalState.channelList.clear();

            if (GlobalState.paymentList.size() > 0)
                GlobalState.paymentList.clear();

            // A channel and its deposit form are added together only after both integers were
            // read, which keeps the two global lists the same length and aligned by index.
            for (int i = 0; i < json_showOperators.length(); i++) {
                try {
                    JSONObject json_element = new JSONObject(json_showOperators.get(i).toString());

                    Channel chan = new Channel();
                    DepositForm deposit = new DepositForm();

                    chan.setChannel(json_element.getInt("channel"));
                    deposit.setDepositForm(json_element.getInt("depositForm"));

                    GlobalState.channelList.add(chan);
                    GlobalState.paymentList.add(deposit);
                } catch (Exception e) {
                    Log.e("WebServices", "error: " + e);
                }
            }

            // The "banner" value is stored in GlobalState.pendingOperatorId.
            GlobalState.pendingOperatorId = json_response.getString("banner");
            GlobalState.termsAndConditions = json_response.getInt("termsAndConditions");
            GlobalState.termsAndConditionsPromotion = json_response.getString("termsAndConditionsPromotion");
            GlobalState.enabledCoupon = json_response.getInt("enabledCoupon");

            // These three flags are optional and default to 0 when absent or not integers.
            try {
                GlobalState.bonusRafiki = json_response.getInt("bonus_rafiki");
            } catch (Exception e) {
                GlobalState.bonusRafiki = 0;
            }

            try {
                GlobalState.enabledUsername = json_response.getInt("enabled_username");
            } catch (Exception e) {
                GlobalState.enabledUsername = 0;
            }

            try {
                GlobalState.enabledAffiliate = json_response.getInt("enabled_affiliate");
            } catch (Exception e) {
                GlobalState.enabledAffiliate = 0;
            }


            // The language list has no per-entry try, so one malformed entry stops the loop,
            // leaves the list partly filled and ends in the catch block.
            JSONArray  json_origin = new JSONArray(json_response.getString("origin"));

            int languageLength = json_origin.length();

            if (GlobalState.languageList.size() > 0)
                GlobalState.languageList.clear();

            for (int i = 0; i < languageLength; i++)
            {
                JSONObject json_element = new JSONObject(json_origin.get(i).toString());

                Language origin = new Language();

                origin.setId(json_element.getString("id"));
                origin.setName(json_element.getString("name"));

                GlobalState.languageList.add(origin);
            }

            // Only now is the status checked, after the global settings above were already
            // replaced.
            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                ResponseStatus status = parseStatus(json_response);

                // The session status is set on every path: the parsed status here (null when a key
                // is missing), -1 "KO" on rejection or on failure.
                GlobalState.session = status;

                // Operators
                JSONArray  json_operators    = new JSONArray(json_response.getString("operators"));

                // Operators are cleared only on success, so a rejected call keeps the previous
                // list.
                if (GlobalState.operators.size() > 0)
                    GlobalState.operators.clear();

                for (int i = 0; i < json_operators.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_operators.get(i).toString());

                        // Operators are parsed as in getFixtures and stored in
                        // GlobalState.operators instead of on the result.
                        Operator operator = new Operator();
                        operator.setStatus(status);
                        operator.setId(json_element.getString("id"));
                        operator.setName(json_element.getString("name"));
                        operator.setPaymentName(json_element.getString("payment_name"));
                        operator.setAccountNumber(optStringOrEmpty(json_element, "account_number"));
                        operator.setShortcode(optStringOrEmpty(json_element, "shortcode"));
                        operator.setMaxWinning(json_element.getString("max_winning"));
                        operator.setPhones(optStringOrEmpty(json_element, "phones"));
                        operator.setCountry(json_element.getString("country"));
                        operator.setAmount(json_element.getString("amount"));
                        operator.setStakeMin(json_element.getString("stake_min"));
                        operator.setStakeMax(json_element.getString("stake_max"));
                        operator.setDepositMin(json_element.getString("deposit_min"));
                        operator.setDepositMax(json_element.getString("deposit_max"));
                        operator.setWithdrawMin(json_element.getString("withdraw_min"));
                        operator.setWithdrawMax(json_element.getString("withdraw_max"));
                        operator.setPaymentOperator(json_element.getString("payment_operator"));
                        operator.setEnabled(json_element.getString("enabled"));
                        try{
                            operator.setAccountFormDeposit(json_element.getString("accountFormDeposit"));
                            operator.setAccountFormWithdraw(json_element.getString("accountFormWithDraw"));
                            operator.setAccountFormTicket(json_element.getString("accountFormTicket"));
                            operator.setAllowPayGuest(json_element.getString("allowPayGuest"));
                        }catch (Exception e)
                        {
                            Log.e("WebServices", "error: " + e);
                        }
                        GlobalState.operators.add(operator);
                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                // The returned object carries no data; its only use is to signal that the call
                // finished.
                return response_operators;
            }
            else
            {
                ResponseStatus status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                GlobalState.session = status;

                return response_operators;
            }
        } catch (Exception e) {
            // On failure the session becomes -1 "KO" with the raw reply, while any globals written
            // before the failure keep their new values.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            GlobalState.session = status;

            Operators response_operators = new Operators();

            return response_operators;
        }
    }
    /**
     * Fetches league tables, filtered by country and league, as a list of CountryDetail rows. Null
     * filters are sent as empty strings, so a null argument never removes the key from the
     * request.
     */
    public static Category getClassifications(Context context, String urlstr, String country, String league)
    {
        urlstr += "/get_classifications";

        String country_competition = "";
        String classification_league = "";

        JSONObject json = buildRequestJson(context, null);

        if (json != null)
        {
            try {
                // An empty filter is sent when the argument is null, so the key is always present.
                json.put("country_competition", (country == null) ? country_competition : country);
                json.put("league", (league == null) ? classification_league : league );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            Category response_Classifications = new Category();

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                ResponseStatus status = parseStatus(json_response);

                response_Classifications.setStatus(status);

                JSONArray  json_classifications = new JSONArray(json_response.getString("classifications"));

                ArrayList<CountryDetail> classifications = new ArrayList<>();

                for (int i = 0; i < json_classifications.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_classifications.get(i).toString());

                        final CountryDetail classification = new CountryDetail();
                        // Country and league are required; a row missing either is logged and
                        // skipped.
                        String country_s = json_element.getString("country");

                        classification.setCountry(country_s);
                        classification.setLeague(json_element.getString("league"));

                        // The table columns are read in order and the first missing one stops the
                        // rest, but the row is still added with country and league.
                        try
                        {
                            classification.setTable(json_element.getString("table"));
                            classification.setGroup(json_element.getString("group"));
                            classification.setOrder(json_element.getString("order"));
                            classification.setTeam(json_element.getString("team"));
                            classification.setPoints(json_element.getString("points"));
                            classification.setPlayed(json_element.getString("played"));
                            classification.setWon(json_element.getString("won"));
                            classification.setDraw(json_element.getString("draw"));
                            classification.setLost(json_element.getString("lost"));
                            classification.setGoalsFav(json_element.getString("goals_fav"));
                            classification.setGoalsAga(json_element.getString("goals_aga"));
                        }
                        catch (JSONException e)
                        {
                            Log.e("WebServices", "error: " + e);
                        }

                        classifications.add(classification);

                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                // The rows are stored through setMarkets on the Category result.
                response_Classifications.setMarkets(classifications);
            }
            else
            {
                // A non-zero status returns a -1 "KO" category with no rows.
                ResponseStatus status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                response_Classifications.setStatus(status);

                return response_Classifications;
            }
            return response_Classifications;
        } catch (Exception e) {
            // Parsing failures give -1 "KO" with the raw reply as description.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            Category response_Classifications = new Category();

            response_Classifications.setStatus(status);

            return response_Classifications;
        }
    }
    /**
     * Fetches the current live scores as a list of Match entries. Only competition, home, away and
     * an integer status are required per match; the time, goals and start fields are optional.
     */
    public static ResultSet getLiveResults(Context context, String urlstr)
    {
        urlstr += "/get_live_results";

        // No user is needed; live results are requested without an access token.
        JSONObject json = buildRequestJson(context, null);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            ResultSet response_LiveResults = new ResultSet();

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                ResponseStatus status = parseStatus(json_response);

                response_LiveResults.setStatus(status);

                JSONArray  json_results = new JSONArray(json_response.getString("live_results"));

                ArrayList<Match> results = new ArrayList<>();

                for (int i = 0; i < json_results.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_results.get(i).toString());

                        Match result = new Match();

                        result.setCompetition(json_element.getString("competition"));
                        // optString returns "" for a missing key, so a match that has not started
                        // yet can lack time, goals and start without being dropped.
                        result.setTime(json_element.optString("time"));
                        result.setHome(json_element.getString("home"));
                        result.setAway(json_element.getString("away"));
                        result.setHomeGoals(json_element.optString("home_goals"));
                        result.setAwayGoals(json_element.optString("away_goals"));
                        result.setHomeGoalsHt(json_element.optString("home_goals_ht"));
                        result.setAwayGoalsHt(json_element.optString("away_goals_ht"));
                        // The status must be an integer; a match without one is logged and
                        // skipped.
                        result.setStatus(json_element.getInt("status"));
                        result.setStart(json_element.optString("start"));

                        results.add(result);

                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                response_LiveResults.setResults(results);
            }
            else
            {
                // A non-zero status returns -1 "KO" with no results.
                ResponseStatus status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                response_LiveResults.setStatus(status);

                return response_LiveResults;
            }
            return response_LiveResults;
        } catch (Exception e) {
            // Parsing failures keep the raw reply in the description.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            ResultSet response_LiveResults = new ResultSet();

            response_LiveResults.setStatus(status);

            return response_LiveResults;
        }
    }
    /**
     * Asks the server to start a deposit of the given amount through one operator and returns the
     * payment reference as the result code. On rejection the description is replaced by the
     * server's error list; any parsing failure gives code "-1".
     */
    public static ResultCode setDeposit(Context context, String urlstr, Account user, String amount, String operator_id)
    {
        urlstr += "/set_deposit";

        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                // The amount is sent as text, exactly as the caller passed it.
                json.put("amount", amount);
                json.put("operator_id", operator_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                ResultCode response_wallet = new ResultCode();

                ResponseStatus status = parseStatus(json_response);

                response_wallet.setStatus(status);

                // On success the code is the server's "ref_payment", which identifies the payment
                // for later lookups.
                response_wallet.setCode(json_response.getString("ref_payment"));

                return response_wallet;
            }
            else
            {
                ResultCode response_wallet = new ResultCode();

                // parseStatus may return null, so the message is changed only when a status
                // exists.
                ResponseStatus status = parseStatus(json_response);

                if (status != null) {
                    status.setStatusMessage     ("KO");
                }

                // Unlike registerUser there is no inner try, so a rejection without an "errors"
                // array ends in the catch block and returns code "-1".
                JSONArray json_errors = json_response.getJSONArray("errors");

                StringBuilder element = new StringBuilder();

                for (int i = 0; i < json_errors.length(); i++) {
                    element.append(json_errors.get(i).toString());
                    element.append("\n");
                }

                if (status != null)
                    status.setDescriptionMessage(element.toString());

                response_wallet.setStatus(status);

                return response_wallet;
            }
        } catch (Exception e) {
            // Parsing failures return -1 "KO" with description "KO", not the raw reply, and code
            // "-1" so callers can detect the failure from the code alone.
            ResultCode response_wallet = new ResultCode();

            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage("KO");
            status.setStatusMessage     ("KO");

            response_wallet.setStatus(status);
            response_wallet.setCode("-1");

            return response_wallet;
        }
    }
    /**
     * Asks the server to pay out the given amount through one operator. It returns only a status;
     * the result code stays unset except on a parsing failure, where it is "-1".
     */
    public static ResultCode setWithdraw(Context context, String urlstr, Account user, String amount, String operator_id, String account)
    {
        urlstr += "/set_withdraw";

        JSONObject json = buildRequestJson(context, user);

        if (json != null)
        {
            try {
                // The account argument is sent only when the operator id is exactly "5"; for any
                // other operator it is left out of the request.
                if (operator_id.equals("5"))
                {
                    json.put("amount", amount);
                    json.put("operator_id", operator_id);
                    json.put("account", account);
                }
                else
                {
                    json.put("amount", amount);
                    json.put("operator_id", operator_id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                ResultCode response_wallet = new ResultCode();

                ResponseStatus status = parseStatus(json_response);

                // A successful withdrawal sets no result code, so callers must check the status
                // rather than the code.
                response_wallet.setStatus(status);

                return response_wallet;
            }
            else
            {
                ResultCode response_wallet = new ResultCode();

                ResponseStatus status = parseStatus(json_response);

                if (status != null) {
                    status.setStatusMessage     ("KO");
                }

                // As in setDeposit, a rejection without "errors" falls to the catch block.
                JSONArray json_errors = json_response.getJSONArray("errors");

                StringBuilder element = new StringBuilder();

                for (int i = 0; i < json_errors.length(); i++) {
                    element.append(json_errors.get(i).toString());
                    element.append("\n");
                }

                if (status != null)
                    status.setDescriptionMessage(element.toString());

                response_wallet.setStatus(status);

                return response_wallet;
            }
        } catch (Exception e) {
            // Parsing failures give -1 "KO", description "KO" and code "-1".
            ResultCode response_wallet = new ResultCode();

            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage("KO");
            status.setStatusMessage     ("KO");

            response_wallet.setStatus(status);
            response_wallet.setCode("-1");

            return response_wallet;
        }
    }
    /**
     * Loads the app's start-up configuration into GlobalState: contact links, feature flags,
     * channels, languages, league list, operators, games and bonus flags. Unlike getOperators,
     * nothing is written unless the status is 0, and the returned InitialData carries no data of
     * its own.
     */
    public static InitialData getInitialData(Context context, String urlstr, Account user)
    {
        urlstr += "/get_initial_data";

        JSONObject json = buildRequestJson(context, user);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            InitialData response_Initial_Data = new InitialData();

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                ResponseStatus status = parseStatus(json_response);

                // The session holds the parsed status, which is null if any status key is missing.
                GlobalState.session = status;

                // The four contact values are required; a missing one ends in the catch block
                // before any list is cleared.
                GlobalState.mailCustomerCare = json_response.getString("mail_customerCare");
                GlobalState.facebookUrl = json_response.getString("facebook");
                GlobalState.twitterUrl = json_response.getString("twitter");
                GlobalState.youtubeUrl = json_response.getString("youtube");

                // These three flags are optional and default to 0 when absent or not integers.
                try {
                    GlobalState.bonusRafiki = json_response.getInt("bonus_rafiki");
                } catch (Exception e) {
                    GlobalState.bonusRafiki = 0;
                }

                try {
                    GlobalState.enabledUsername = json_response.getInt("enabled_username");
                } catch (Exception e) {
                    GlobalState.enabledUsername = 0;
                }

                try {
                    GlobalState.enabledAffiliate = json_response.getInt("enabled_affiliate");
                } catch (Exception e) {
                    GlobalState.enabledAffiliate = 0;
                }

                // Channels
                JSONArray  json_showOperators    = new JSONArray(json_response.getString("showOperators"));

                // The channel and payment lists are refilled in step, as in getOperators, so each
                // channel index matches its deposit form.
                if (GlobalState.channelList.size() > 0)
                    GlobalState.channelList.clear();

                if (GlobalState.paymentList.size() > 0)
                    GlobalState.paymentList.clear();

                for (int i = 0; i < json_showOperators.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_showOperators.get(i).toString());

                        Channel chann = new Channel();
                        DepositForm deposit = new DepositForm();

                        chann.setChannel(json_element.getInt("channel"));
                        deposit.setDepositForm(json_element.getInt("depositForm"));

                        GlobalState.channelList.add(chann);
                        GlobalState.paymentList.add(deposit);
                    } catch (Exception e) {
                        Log.e("WebServices", "error showOperators: " + e);
                    }
                }
                // Banner, terms flag, promotion terms, development web URL and coupon flag are all
                // required; a missing one stops the method before the language list is refreshed.
                GlobalState.pendingOperatorId = json_response.getString("banner");
                GlobalState.termsAndConditions = json_response.getInt("termsAndConditions");
                GlobalState.termsAndConditionsPromotion = json_response.getString("termsAndConditionsPromotion");
                GlobalState.webUrlDev = json_response.getString("URL_Web_Dev");
                GlobalState.enabledCoupon = json_response.getInt("enabledCoupon");

                // As in getOperators, a malformed language entry aborts the rest of the method.
                JSONArray  json_origin = new JSONArray(json_response.getString("origin"));

                int languageLength = json_origin.length();

                if (GlobalState.languageList.size() > 0)
                    GlobalState.languageList.clear();

                for (int i = 0; i < languageLength; i++)
                {
                    JSONObject json_element = new JSONObject(json_origin.get(i).toString());

                    Language origin = new Language();
                    origin.setId(json_element.getString("id"));
                    origin.setName(json_element.getString("name"));

                    GlobalState.languageList.add(origin);
                }

                // Only country and league are kept for each row; the table columns are loaded on
                // demand by getClassifications.
                JSONArray  json_classifications = new JSONArray(json_response.getString("classifications"));

                if (GlobalState.classificationList.size() > 0)
                    GlobalState.classificationList.clear();

                for (int i = 0, length = json_classifications.length(); i < length; i++)
                {
                    try
                    {
                        JSONObject json_element = new JSONObject(json_classifications.get(i).toString());

                        CountryDetail classification = new CountryDetail();

                        String country = json_element.getString("country");

                        classification.setCountry(country);
                        classification.setLeague(json_element.getString("league"));

                        GlobalState.classificationList.add(classification);
                    } catch (Exception e) {
                        Log.e("WebServices", "error classification2: " + e);
                    }
                }

                // Operators
                JSONArray  json_operators    = new JSONArray(json_response.getString("operators"));

                // Operators are parsed as elsewhere and stored only in GlobalState.
                if (GlobalState.operators.size() > 0)
                    GlobalState.operators.clear();

                for (int i = 0; i < json_operators.length(); i++) {
                    try {
                        JSONObject json_element = new JSONObject(json_operators.get(i).toString());

                        Operator operator = new Operator();

                        operator.setStatus          (status);
                        operator.setId              (json_element.getString("id"));
                        operator.setName            (json_element.getString("name"));
                        operator.setPaymentName     (json_element.getString("payment_name"));
                        operator.setAccountNumber   (optStringOrEmpty(json_element, "account_number"));
                        operator.setShortcode       (optStringOrEmpty(json_element, "shortcode"));
                        operator.setMaxWinning      (json_element.getString("max_winning"));
                        operator.setPhones          (optStringOrEmpty(json_element, "phones"));
                        operator.setCountry         (json_element.getString("country"));
                        operator.setAmount          (json_element.getString("amount"));
                        operator.setStakeMin        (json_element.getString("stake_min"));
                        operator.setStakeMax        (json_element.getString("stake_max"));
                        operator.setDepositMin      (json_element.getString("deposit_min"));
                        operator.setDepositMax      (json_element.getString("deposit_max"));
                        operator.setWithdrawMin     (json_element.getString("withdraw_min"));
                        operator.setWithdrawMax     (json_element.getString("withdraw_max"));
                        operator.setPaymentOperator (json_element.getString("payment_operator"));
                        operator.setEnabled         (json_element.getString("enabled"));

                        try{
                            operator.setAccountFormDeposit(json_element.getString("accountFormDeposit"));
                            operator.setAccountFormWithdraw(json_element.getString("accountFormWithDraw"));
                            operator.setAccountFormTicket(json_element.getString("accountFormTicket"));
                            operator.setAllowPayGuest(json_element.getString("allowPayGuest"));
                        }catch (Exception e)
                        {
                            Log.e("WebServices", "error operator: " + e);
                        }

                        GlobalState.operators.add(operator);

                    } catch (Exception e) {
                        Log.e("WebServices", "error operator: " + e);
                    }
                }
                // The count is logged so the number of operators that survived parsing can be
                // checked.
                Log.e("WebServices", "operator size: " + GlobalState.operators.size());

                // Games
                JSONArray  json_games = new JSONArray(json_response.getString("games"));

                // The game list is cleared and rebuilt from "games" on every successful call.
                if (GlobalState.gameList.size() > 0)
                    GlobalState.gameList.clear();

                for (int i = 0, length = json_games.length(); i < length; i++)
                {
                    try
                    {
                        JSONObject json_element = new JSONObject(json_games.get(i).toString());

                        BetRule game = new BetRule();

                        String name_id = json_element.getString("name_id");

                        // All handicap variants collapse into one "handicap" entry; the following element is skipped
                        if (name_id.startsWith("handicap")) {
                            name_id = "handicap";
                            // The extra increment plus the loop's own skips exactly one element,
                            // so ["1x2","handicap.home","handicap.away","dc"] gives "1x2",
                            // "handicap" and "dc". This relies on the second handicap entry
                            // following the first directly; a handicap entry that then fails on a
                            // later field is still skipped together with its partner.
                            i++;
                        }

                        game.setNameId     (name_id);
                        // The odd number, enabled flag and minimum odds must be integers; a game
                        // missing one is logged and skipped.
                        game.setOddNumber  (json_element.getInt("odd_number"));
                        game.setEnabled    (json_element.getInt("enabled"));
                        game.setMinOdds    (json_element.getInt("min_odds"));

                        GlobalState.gameList.add(game);
                    } catch (Exception e) {
                        Log.e("WebServices", "error games: " + e);
                    }
                }

                // Both bonus flags are required and are read last, so if one is missing every list
                // above has already been replaced while the session becomes -1 "KO".
                GlobalState.welcomeBonus = json_response.getInt("welcomeBonus");
                GlobalState.promotionsNew = json_response.getInt("promotionsNew");

                return response_Initial_Data;
            }
            else
            {
                // On rejection the session becomes -1 "KO" and every GlobalState list keeps its
                // previous contents.
                ResponseStatus status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                response_Initial_Data = new InitialData();

                GlobalState.session = status;

                return response_Initial_Data;
            }
        } catch (Exception e) {
            // Parsing failures set the session to -1 "KO" with the raw reply; lists filled before
            // the failure keep their new contents.
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            InitialData response_Initial_Data = new InitialData();

            GlobalState.session = status;

            return response_Initial_Data;
        }
    }
    /**
     * Returns a two-element array holding the app name and its download link; on rejection or
     * failure both slots hold fixed placeholder values instead of null.
     */
    public static String[] getDownloadAppUrls(Context context, String urlstr)
    {
        urlstr += "/get_url_download_app";

        JSONObject json = buildRequestJson(context, null);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        // Slot 0 holds the name and slot 1 holds the link on every path.
        String[] result = new String[2];

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                result[0] = json_response.getString("name");
                result[1] = json_response.getString("url_download_app");

                return result;
            }
            else
            {
                ResponseStatus status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                // A rejected call returns the same placeholders as a parsing failure, so callers
                // cannot tell the two apart.
                result[0] = "Sample App";
                result[1] = "http://app.sample.example";

                return result;
            }
        } catch (Exception e) {
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            result[0] = "Sample App";
            result[1] = "http://app.sample.example";

            return result;
        }
    }
    /**
     * Returns the language codes the server offers for the current country, falling back to a
     * single "en" when the call is rejected or the reply cannot be parsed.
     */
    public static String[] getLanguageCountries(Context context, String urlstr)
    {
        urlstr += "/language_country";

        JSONObject json = buildRequestJson(context, null);

        logRequest(urlstr, json);
        String response = postJson (urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                JSONArray  json_languages = new JSONArray(json_response.getString("languages"));

                // The array is sized to the reply, so its length always matches the number of
                // entries the server sent.
                String[] result = new String[json_languages.length()];

                for (int i = 0, length = json_languages.length(); i < length; i++)
                {
                    try {
                        Log.e("WebServices", "lang: " + json_languages.get(i).toString());
                        // An entry that cannot be read leaves its slot null, so callers must allow
                        // null entries.
                        result[i] = json_languages.get(i).toString();
                    } catch (Exception e) {
                        Log.e("WebServices", "error: " + e);
                    }
                }
                return result;
            }
            else
            {
                ResponseStatus status = new ResponseStatus();

                status.setStatusCode        (-1);
                status.setDescriptionMessage("KO");
                status.setStatusMessage     ("KO");

                // A rejected call gives the one-language fallback, the same as a parsing failure.
                String[] result = new String[1];
                result[0] = "en";

                return result;
            }
        } catch (Exception e) {
            ResponseStatus status = new ResponseStatus();

            status.setStatusCode        (-1);
            status.setDescriptionMessage(response);
            status.setStatusMessage     ("KO");

            String[] result = new String[1];
            result[0] = "en";

            return result;
        }
    }
    /**
     * Reports whether the server's Android version code is higher than the given one, storing the
     * server's update file name in GlobalState.updateFileName on the way. Any rejection or failure
     * reports false, so a network problem never prompts an update.
     */
    public static boolean isUpdateAvailable(Context context, String urlstr, int version)
    {
        urlstr += "/get_version_android";

        JSONObject json = buildRequestJson(context, null);

        logRequest(urlstr, json);
        String response = postJson(urlstr, json != null ? json.toString() : "");

        try {
            JSONObject json_response = new JSONObject(response);
            logResponse(urlstr, json_response);

            if (json_response.getString("status").toUpperCase().equals("0"))
            {
                int versionNew = json_response.getInt("version");

                // The file name is stored on every successful reply, even when no update is
                // needed.
                GlobalState.updateFileName  = json_response.getString("file");

                // The comparison is strict: version 41 against server 42 gives true, while 42
                // against 42 gives false.
                return version < versionNew;
            }
            else
            {
                return false;
            }
        } catch (Exception e) {
            // Parsing failures, including a null reply, mean "no update".
            return false;
        }
    }
}
