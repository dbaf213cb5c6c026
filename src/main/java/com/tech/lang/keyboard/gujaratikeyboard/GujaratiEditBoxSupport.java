/*
 * Converts Latin keys typed into an edit box, one inserted character at a time, using four lookup
 * tables that the constructor fills: single keys, delimiters, two-key sequences and vowel-sign
 * keys. onTextChanged takes the character at the change position. It tries a two-key match with
 * the buffered earlier keys, then a vowel-sign match, then a single-key conversion through
 * changeString. It returns the whole rebuilt text from replaceString, or "" when nothing changes.
 * Three StringBuilders carry keys between calls and are cleared by delimiters and single-character
 * deletions, so calls must arrive in typing order.
 */
package com.tech.lang.keyboard.gujaratikeyboard;

import android.text.Editable;
import android.util.Log;

import java.util.HashMap;

public class GujaratiEditBoxSupport {
    private static final String TAG = "GujaratiEditBoxSupport";
    /**
     * Static, so every instance reads the same tables; each constructor call replaces all four
     * maps and refills them.
     */
    private static HashMap<String, String> singleChar;
    private static HashMap<String, String> delimtrChar;
    private static HashMap<String, String> doubleChar;
    private static HashMap<String, String> matraChar;
    /**
     * Holds the last two-key sequence matched in onTextChanged; cleared on delimiters, deletions
     * and vowel-sign conversions.
     */
    private StringBuilder doubleSB = new StringBuilder();
    /**
     * Holds the key of the last vowel-sign match, so the next key can be looked up as a pair in
     * matraChar.
     */
    private StringBuilder matraSB = new StringBuilder();
    /**
     * The text built by the latest replaceString call; onTextChanged returns it on paths that do
     * not return directly.
     */
    private String modifiedString = "";
    /**
     * Prefix length plus replacement length, the position just after the inserted text; for pre
     * "ab" and a one-character replacement it is 3.
     */
    private int selectionLength = 0;
    /**
     * Keys typed since the last reset; onTextChanged appends the new key to it to form the two-key
     * lookup string.
     */
    private StringBuilder singleSB = new StringBuilder();
    String mix = "";
    String mix1 = "";
    String mix3 = "";
    String combinedText;

    public GujaratiEditBoxSupport() {

        singleChar = new HashMap<String, String>();
        delimtrChar = new HashMap<String, String>();
        doubleChar = new HashMap<String, String>();
        matraChar = new HashMap<String, String>();
        MapCharacter();

    }

    /** Map the Gujarati Characters with corresponding English Characters */

    public void MapCharacter() {

        // HashMap.put replaces the value of a key already present, so where a key repeats in these
        // lists only its last put takes effect.
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("", "");
        singleChar.put("1", "");
        singleChar.put("2", "");
        singleChar.put("3", "");
        singleChar.put("4", "");
        singleChar.put("5", "");
        singleChar.put("6", "");
        singleChar.put("7", "");
        singleChar.put("8", "");
        singleChar.put("9", "");
        singleChar.put("0", "");

        // changeString treats a key as a word break only when its mapped value is non-empty; keys
        // mapped to an empty value fall through to the single and vowel-sign lookups.
        delimtrChar.put(" ", " ");
        delimtrChar.put("!", "!");
        delimtrChar.put("@", "@");
        delimtrChar.put("#", "#");
        delimtrChar.put("$", "$");
        delimtrChar.put("%", "%");
        delimtrChar.put("^", "?");
        delimtrChar.put("&", "");
        delimtrChar.put("(", "(");
        delimtrChar.put(")", ")");
        delimtrChar.put("~", "~");
        delimtrChar.put("`", "`");
        delimtrChar.put("_", "_");
        delimtrChar.put("=", "=");
        delimtrChar.put("{", "{");
        delimtrChar.put("}", "}");
        delimtrChar.put("|", "");
        delimtrChar.put(":", "");
        delimtrChar.put("\"", "\"");
        delimtrChar.put("<", "<");
        delimtrChar.put(">", ">");
        delimtrChar.put("?", "?");
        delimtrChar.put("+", "+");
        delimtrChar.put("-", "-");
        delimtrChar.put("[", "[");
        delimtrChar.put("]", "]");
        delimtrChar.put("\\", "\\");
        delimtrChar.put(";", ";");
        delimtrChar.put("'", "'");
        delimtrChar.put(",", ",");
        delimtrChar.put(".", ".");
        delimtrChar.put("/", "/");

        // Keyed by the buffered earlier keys plus the new key, so typing a then a looks up "aa";
        // onTextChanged tries this table before matraChar.
        doubleChar.put("aa", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("ee", "");
        doubleChar.put("oo", "");
        doubleChar.put("", "");
        doubleChar.put("", "?");
        doubleChar.put("+~", "??");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("||", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");
        doubleChar.put("", "");

        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("aa", "");
        matraChar.put("oo", "");
        matraChar.put("ee", "");

        matraChar.put("*", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");
        matraChar.put("", "");

    }

    /**
     * Method to change the English String into Gujarati String
     * 
     * @param :
     *            English text
     * @return :
     *         returns Converted English String to Gujarati String
     * */

    public String changeString(String conState) {

        // A key with a non-empty delimiter value clears all buffers and returns that value. A key
        // with no vowel-sign entry restarts singleSB with itself and returns its single-key value,
        // or null if it is unmapped. A key with a vowel-sign entry returns that entry when
        // singleSB, after appending, holds two or more characters, and otherwise returns its
        // single-key value; "aa" passed from onTextChanged makes singleSB at least two long, so
        // matraChar wins.
        String delimiter = delimtrChar.get(conState);
        String changedState = null;

        if (delimiter != null && !delimiter.equals("")) {

            singleSB.delete(0, this.singleSB.length());
            doubleSB.delete(0, this.doubleSB.length());
            matraSB.delete(0, this.matraSB.length());

            return delimtrChar.get(conState);

        } else {

            this.singleSB.append(conState);
            String matra = matraChar.get(conState);

            if (matra == null) {
                singleSB.delete(0, this.singleSB.length());
                singleSB.append(conState);
                matraSB.delete(0, this.matraSB.length());
                changedState = singleChar.get(conState);
            } else {
                if (singleSB.length()>=2) {
                    singleSB.delete(0, this.singleSB.length());
                    doubleSB.delete(0, this.doubleSB.length());
                    changedState = matraChar.get(conState);
                } else {
                    matraSB.delete(0, this.matraSB.length());
                    changedState = singleChar.get(conState);
                }
            }

        }
        return changedState;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Arguments follow TextWatcher.onTextChanged: myText is the full text after the change, and
     * count characters replaced before characters at start. Equal counts return "", a
     * one-character deletion clears the buffers, and blank text or a change that removes exactly
     * one more character than it inserts is left alone. Typing one key (before 0, count 1)
     * proceeds to conversion.
     */
    public String onTextChanged(String myText, int start, int before, int count) {
        // A call that converts nothing returns "", not the previous call's result.
        modifiedString = "";
        try {
            combinedText = myText;
            if (before == count) {
                return "";
            } else if (before == 1 && count == 0) {
                singleSB.delete(0, this.singleSB.length());
                doubleSB.delete(0, this.doubleSB.length());
                matraSB.delete(0, this.matraSB.length());

            } else if ((before - count != 1) && combinedText.trim().length() > 0) {

                Log.d(TAG,"-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
                Log.d(TAG,"start="+start+" before="+before+" count="+count);
                String prefix = "", suffix = "";
                try {
                    // substring throws when start exceeds the text length; the catch leaves prefix
                    // as "".
                    prefix = combinedText.substring(0, start);
                } catch (Exception e) {

                }
                try {
                    suffix = combinedText.substring(start + 1,
                            combinedText.length());

                } catch (Exception e) {


                }

                // The character at start is read outside the inner catches, so an out-of-range
                // start reaches the outer catch.
                String value = combinedText.substring(start, start + 1);

                if (start >= 1) {
                    String searchString = singleSB.toString() + value;
                    String searchString1 = matraSB.toString() + value;

                    // Example: after typing "a", singleSB is "a"; typing another "a" at start 1
                    // gives searchString "aa".
                    String double_str = doubleChar.get(searchString);
                    String singleString = matraChar.get(searchString1);

                    if (double_str != null) {
                        doubleSB.delete(0, this.doubleSB.length());
                        doubleSB.append(singleSB.toString()).append(value);

                        // The earlier key's converted character is the last one in prefix, so one
                        // character is dropped and the pair's value takes its place.
                        String str = replaceString(
                                prefix.substring(0, prefix.length() - 1),
                                searchString, double_str, suffix);

                        singleSB.append(value);
                        return str;
                    } else if (singleString != null) {

                        // The new key becomes the whole matraSB, so the next pair lookup uses only
                        // this key plus the following one.
                        matraSB.delete(0, this.matraSB.length());
                        matraSB.append(value);
                        String matraString = changeString(searchString1);
                        try {
                            // Removes searchString1.length() - 1 characters from prefix, one for
                            // each earlier key the pair replaces; a prefix too short makes
                            // substring throw, caught below with "" returned.
                            String modiString = replaceString(
                                    prefix.substring(0, prefix.length()
                                            - (searchString1.length() - 1)),
                                    searchString1, matraString, suffix);
                            return modiString;
                        } catch (Exception e) {

                            e.printStackTrace();
                            return "";

                        }

                    } else {

                        String gujaratiString = changeString(value);

                        // An unmapped key resets singleSB and returns the now-empty buffer as a
                        // String, the same result as no change.
                        if (gujaratiString == null) {
                            singleSB.delete(0, this.singleSB.length());
                            String str = "";
                            str += singleSB;
                            return str;

                        } else if (value.equals(gujaratiString)) {
                            return "";
                        } else {
                            String modiString = replaceString(prefix, value,
                                    gujaratiString, suffix);
                            return modiString;
                        }

                    }

                } else {

                    // At the first position there is no earlier key to pair with, so only the
                    // single-key conversion runs; its replaceString result is returned through
                    // modifiedString at the end.
                    String converted = changeString(value);

                    if (converted == null) {
                        singleSB.delete(0, this.singleSB.length());
                    } else if (!value.equals(converted)) {
                        replaceString(prefix, value, converted, suffix);
                    }


                }


            }

        } catch (Exception e) {
            // Any failure returns modifiedString, which is "" unless replaceString ran before the
            // exception.
            e.printStackTrace();

        }

        return modifiedString;

    }

    /**
     * @param Converted
     *            Gujarati String
     * @return modified String
     * */

    public String replaceString(String pre, String value, String replacestring,
                                String post) {
        // Callers strip the matched keys from pre and post themselves, so the result is the whole
        // new text without using value.
        modifiedString = pre + replacestring + post;
        selectionLength = pre.length() + replacestring.length();
        Log.d(TAG, "Conversion is: " + modifiedString);
        return modifiedString;
    }

    /**
     * Empty, as is beforeTextChanged; all buffering and conversion happen in onTextChanged and
     * changeString.
     */
    public void afterTextChanged(Editable s) {

    }

}
