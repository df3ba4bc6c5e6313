/*
 * Filters, looks up and summarizes the payment operators held in GlobalState. The two filter
 * methods rebuild GlobalState.selectedOperators in place from GlobalState.operators and keep
 * selectedOperatorId pointing at a kept id. The stake bounds and first-operator helpers read
 * selectedOperators, so they reflect the last filter run, while the lookups by id scan the full
 * operators list.
 */
package tz.co.mbet;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tz.co.mbet.model.Contact;
import tz.co.mbet.model.Operator;

public class OperatorFilter {


    
    /**
     * Keeps, in list order, active operators with id "0", active operators when idOperator is null
     * or equals their id, and operator "5" whenever its enabled flag is "1", even if it is
     * inactive. The branches are exclusive, so each operator is added at most once. For example,
     * with selected id "3", idOperator "2" and active operators 0, 2 and 3, the list becomes 0 and
     * 2, and the selected id falls back to "0".
     */
    public static void filterOperators(String idOperator) {
        GlobalState.selectedOperators.clear();
        boolean changeOperatorSelected = true;
        for (Operator operator : GlobalState.operators) {
            if (operator.isPaymentOperatorActive() && operator.getId().equals("0")){

                GlobalState.selectedOperators.add(operator);
                if (operator.getId().equals(GlobalState.selectedOperatorId)) {
                    changeOperatorSelected = false;
                }
            }else if (operator.isPaymentOperatorActive() && (operator.getId().equals("0") || idOperator == null || operator.getId().equals(idOperator))) {

                GlobalState.selectedOperators.add(operator);
                if (operator.getId().equals(GlobalState.selectedOperatorId)) {
                    changeOperatorSelected = false;
                }

            } else if (operator.getId().equals("5") && operator.getEnabled().equals("1")) {

                GlobalState.selectedOperators.add(operator);
                if (operator.getId().equals(GlobalState.selectedOperatorId)) {
                    changeOperatorSelected = false;
                }
            }
        }
        // Only when no kept operator matched the selection; if nothing was kept, the id becomes
        // "0".
        if (changeOperatorSelected) {
            GlobalState.selectedOperatorId = firstOperatorId();
        }
    }

    public static String firstOperatorId() {
        for (Operator operator : GlobalState.selectedOperators) {
            return operator.getId();
        }
        return "0";
    }


    // Id 0 is the default entry; other ids index the payment list from 1
    public static int getPaymentCode(int id){
        // Id 0 gives code 1 without reading the list, and id 3 reads paymentList.get(2); an id
        // outside the list throws IndexOutOfBoundsException.
        if(id==0){ return 1;}
        return GlobalState.paymentList.get(id-1).getCode();
    }   

    /**
     * Uses the first selected operator, which need not be the one whose id is selectedOperatorId;
     * an empty selection throws.
     */
    public static String getSelectedOperatorName() {
        return GlobalState.selectedOperators.get(0).getName();
    }

    /**
     * Builds one Contact per phone for each operator from index 1 on, pairing the phone with the
     * operator's payment name. Any exception stops the loop, and the contacts gathered so far are
     * returned.
     */
    public static ArrayList<Contact> getContactsPerOperator() {
        ArrayList<Contact> contacts = new ArrayList<Contact>();

        try {
            final int opCount = GlobalState.operators.size();
            String[] phone_list;
            for (int index = 1; index < opCount; index++) {
                Operator operator = GlobalState.operators.get(index);
                phone_list = operator.getPhoneList();
                if (phone_list != null&&!phone_list.equals("")) {
                    for (String phone : phone_list) {
                        Log.e("getOperatorsPerPhone", "phone: " + phone + " payment: " + operator.getPaymentName());
                        contacts.add(new Contact(operator.getPaymentName(), phone));
                    }
                    Log.e("getOperatorsPerPhone", "end for");

                }
                Log.e("getOperatorsPerPhone", "end if ");
            }
        } catch (Exception ex) {
            String message = (ex.getMessage() == null) ? "Something failed" : ex.getMessage();
            ex.printStackTrace();
            Log.e("getOperatorsPerPhone", message);
        }
        Log.e("getOperatorsPerPhone", "size: " + contacts.size());
        return contacts;
    }




    /**
     * Keeps selected operators, in order, whose inclusive range holds the stake; a null stake
     * keeps all of them. For stake 500, a range of 100 to 1000 stays and a minimum of 1000 drops.
     */
    private static ArrayList<Operator> filterOperatorsByStake(Double stake) {
        ArrayList<Operator> filtered = new ArrayList<Operator>(GlobalState.selectedOperators.size());

        int opCount = GlobalState.selectedOperators.size();
        for (int index = 0; index < opCount; index++) {
            Operator operator = GlobalState.selectedOperators.get(index);
            if (stake == null || (stake >= operator.getStakeMin() && stake <= operator.getStakeMax())) {
                filtered.add(operator);
            }
        }
        return filtered;
    }

    /**
     * Falls back to the first operator when no id matches; an empty list throws.
     */
    public static Operator getSelectedOperator() {
        for (Operator operator : GlobalState.operators) {
            if (GlobalState.selectedOperatorId.equals(operator.getId())) {
                return operator;
            }
        }
        return GlobalState.operators.get(0);
    }

    /**
     * Returns null when no id matches; a null idOperator throws once the list has an entry.
     */
    public static Operator findOperator(String idOperator) {
        for (Operator operator : GlobalState.operators) {
            if (idOperator.equals(operator.getId())) {
                return operator;
            }
        }
        return null;
    }

    /**
     * Returns the first selected operator whose range holds the stake, or null when none does.
     */
    public static Operator findOperatorByStake(Double stake) {
        ArrayList<Operator> operators = filterOperatorsByStake(stake);
        if (operators.size() > 0) {
            return operators.get(0);
        }
        return null;
    }

    /**
     * Same as getMinStake but skips index 0; with fewer than two selected operators it returns
     * Double.MAX_VALUE.
     */
    public static double getMinStakeExcludingFirst() {
        double minStake = Double.MAX_VALUE;

        for (int i = 1, opCount = GlobalState.selectedOperators.size(); i < opCount; i++) {
            Operator operator = GlobalState.selectedOperators.get(i);

            if (minStake > operator.getStakeMin()) {
                minStake = operator.getStakeMin();
            }
        }
        return minStake;
    }

    /**
     * Starts from Double.MAX_VALUE, so an empty selection yields that value, not zero; minimums of
     * 500, 200 and 1000 give 200.
     */
    public static double getMinStake() {
        double minStake = Double.MAX_VALUE;
        for (Operator operator : GlobalState.selectedOperators) {
            if (minStake > operator.getStakeMin()) {
                minStake = operator.getStakeMin();
            }
        }
        return minStake;
    }

    public static String getMinStakeOperatorId() {
        return formatAmount(getMinStake());
    }

    /**
     * Starts from zero, so an empty selection yields 0.
     */
    public static double getMaxStake() {
        double maxStake = 0.;
        for (Operator operator : GlobalState.selectedOperators) {
            if (maxStake < operator.getStakeMax()) {
                maxStake = operator.getStakeMax();
            }
        }
        return maxStake;
    }

    public static String getMaxStakeFormatted() {
        return formatAmount(getMaxStake());
    }

    /**
     * Groups thousands and always shows two decimals using the default locale's symbols, so 1234.5
     * becomes 1,234.50 in an English locale. The fallback keeps two decimals without grouping.
     */
    private static String formatAmount(double amount) {
        try {
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            return formatter.format(amount);
        } catch (Exception ex) {
            return String.format("%.2f", amount);
        }
    }


    /**
     * Uses the same rules as filterOperators, but the first two branches also need getPaymentCode
     * of the parsed id to be 0 and 1 respectively. For active operators that reach that test, the
     * id must parse as an int and, if non-zero, index inside paymentList; otherwise the loop
     * throws partway and leaves selectedOperators partly rebuilt.
     */
    public static void filterOperatorsByPayment(String idOperator) {
        GlobalState.selectedOperators.clear();
        boolean changeOperatorSelected = true;
        for (Operator operator : GlobalState.operators) {
            if (operator.isPaymentOperatorActive() && operator.getId().equals("0")&&getPaymentCode(Integer.parseInt(operator.getId()))==0){
                GlobalState.selectedOperators.add(operator);
                if (operator.getId().equals(GlobalState.selectedOperatorId)) {
                    changeOperatorSelected = false;
                }
            }else if (operator.isPaymentOperatorActive() && (operator.getId().equals("0") || idOperator == null || operator.getId().equals(idOperator))&&getPaymentCode(Integer.parseInt(operator.getId()))==1) {
                GlobalState.selectedOperators.add(operator);
                if (operator.getId().equals(GlobalState.selectedOperatorId)) {
                    changeOperatorSelected = false;
                }

            } else if (operator.getId().equals("5") && operator.getEnabled().equals("1")) {

                GlobalState.selectedOperators.add(operator);
                if (operator.getId().equals(GlobalState.selectedOperatorId)) {
                    changeOperatorSelected = false;
                }
            }
        }
        if (changeOperatorSelected) {
            GlobalState.selectedOperatorId = firstOperatorId();
        }
    }


    /**
     * Every option needs operator "5" to exist with enabled "1". Option 1 then checks its withdraw
     * form flag, 2 its deposit form flag, 3 its ticket form flag, and any other value its
     * guest-pay flag, each against "1". A null option throws on unboxing.
     */
    public static boolean isOptionEnabled(Integer option){
        if(option ==1){
            if(findOperator("5")!=null && "1".equals(findOperator("5").getEnabled()) && "1".equals(findOperator("5").getAccountFormWithdraw())){
                return true;
            }
            return false;
        }
        else if (option ==2){
            if(findOperator("5")!=null && "1".equals(findOperator("5").getEnabled()) && "1".equals(findOperator("5").getAccountFormDeposit())){
                return true;
            }
            return false;
        }
         else if (option ==3){
            if(findOperator("5")!=null && "1".equals(findOperator("5").getEnabled()) && "1".equals(findOperator("5").getAccountFormTicket())){
                return true;
            }
            return false;
        }
        if(findOperator("5")!=null && "1".equals(findOperator("5").getEnabled()) && "1".equals(findOperator("5").getAllowPayGuest())){
            return true;
        }
        return false;
    }

}
