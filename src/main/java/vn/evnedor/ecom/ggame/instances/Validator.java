/*
 * Checks a string against the rule for a ValidationType and returns true only when the whole
 * string matches.
 */
package vn.evnedor.ecom.ggame.instances;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    public static boolean validate(String text, ValidationType validationType) {
        boolean validated = false;

        Pattern pattern = null;
        Matcher matcher;

        switch(validationType) {
            case USERNAME:
                // Needs a letter followed by 5 to 20 letters, digits, dots or underscores, 6 to 21
                // characters in all; "ab_c1" fails, "ab_c12" passes.
                pattern = Pattern.compile("[A-Za-z][A-Za-z0-9._]{5,20}");
                matcher = pattern.matcher(text);
                validated = matcher.matches();
                break;

            case PASS:
                // Accepts only ASCII letters and digits, 6 to 15 of them.
                pattern = Pattern.compile("[A-Za-z0-9]{6,15}");
                matcher = pattern.matcher(text);
                validated = matcher.matches();
                break;

            case EMAIL:
                validated = Patterns.EMAIL_ADDRESS.matcher(text).matches();
                break;

            case PHONE:
                validated = Patterns.PHONE.matcher(text).matches();
                break;

            default:
                break;
        }

        return validated;
    }

}
