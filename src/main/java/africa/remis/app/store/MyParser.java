/*
 * Substitutes strings into a format template, so ("%s of %s", "1", "3") gives "1 of 3".
 */
package africa.remis.app.store;

public class MyParser {


    public static String formatHtml(String baseText, String... keys){
        return String.format(baseText, (Object[]) keys);

    }
}
