/*
 * Click handler for a registration form that checks, in order, the terms checkbox, a non-empty
 * phone, RegisterActivity.isValidPhone and the password. The first failure shows a long Toast and
 * stops the checks. When all pass, it bounces the submit button and starts a RegistrationTask with
 * the phone, the password, the id picked from GlobalState.languageList, and the optional rafiki,
 * username and affiliate values.
 */
package tz.co.mbet;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

class RegisterSubmitListener implements View.OnClickListener {

    final RegisterActivity activity;
    final CheckBox checkBox;
    final EditText nameField;
    final EditText passwordField;
    final ImageButton submitButton;
    final Spinner operatorSpinner;
    final EditText rafikiField;
    final EditText usernameField;
    final EditText affiliateField;

    RegisterSubmitListener(RegisterActivity activity, CheckBox checkBox, EditText nameField, EditText passwordField,
                           ImageButton submitButton, Spinner operatorSpinner, EditText rafikiField,
                           EditText usernameField, EditText affiliateField) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.nameField = nameField;
        this.passwordField = passwordField;
        this.submitButton = submitButton;
        this.operatorSpinner = operatorSpinner;
        this.rafikiField = rafikiField;
        this.usernameField = usernameField;
        this.affiliateField = affiliateField;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            // Upper-casing does not change emptiness, so only a zero-length entry fails here;
            // whitespace-only text goes on to isValidPhone.
            if (!nameField.getText().toString().toUpperCase().equals("")) {

                if (RegisterActivity.isValidPhone(nameField.getText().toString())) {
                    // The length test decides alone: 8 characters such as abc12345 pass, while 7
                    // show invalid_password.
                    if (!passwordField.getText().toString().equals("") && passwordField.getText().length() >= 8) {

                        // The bounce starts before the task and plays three 300 ms cycles whatever
                        // the registration result.
                        ObjectAnimator zoomInAnimationA = ObjectAnimator.ofFloat(submitButton, "translationY", -20, 5);
                        zoomInAnimationA.setDuration(300);
                        zoomInAnimationA.setInterpolator(new BounceInterpolator());
                        zoomInAnimationA.setRepeatCount(2);
                        zoomInAnimationA.start();

                        // Spinner position 0 is the empty entry; the list starts at position 1
                        String more_info="";
                        if(operatorSpinner.getSelectedItemPosition()!=0){
                            // For example, spinner position 2 sends languageList.get(1).getId(),
                            // while position 0 leaves more_info as the empty string.
                            more_info=GlobalState.languageList.get(operatorSpinner.getSelectedItemPosition()-1).getId();
                        }

                        // Blank optional fields become null rather than an empty string, so the
                        // task receives null for values left out.
                        String rafiki=null;
                        if(!"".equals(rafikiField.getText().toString())){
                            rafiki=rafikiField.getText().toString();
                        }

                        String enabled_username=null;
                        if(!"".equals(usernameField.getText().toString())){
                            enabled_username=usernameField.getText().toString();
                        }

                        String enabled_affiliate=null;
                        if(!"".equals(affiliateField.getText().toString())){
                            enabled_affiliate=affiliateField.getText().toString();
                        }

                        // Arguments are positional; the blank strings fill slots this screen does
                        // not collect, so their order must follow RegistrationTask's parameters.
                        activity.new RegistrationTask("", "", nameField.getText().toString(),
                                "", "", "", passwordField.getText().toString(), more_info,rafiki,enabled_username,enabled_affiliate).execute();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.invalid_password), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An invalid phone and an empty phone show the same invalid_phone message.
                    Toast.makeText(activity, activity.getResources().getString(R.string.invalid_phone), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.invalid_phone), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.register_terms_accept), Toast.LENGTH_LONG).show();
        }
    }
}
