/*
 * Removes every width="100%" and height="auto", then adds a full-width, auto-height size to each
 * lowercase "<img " tag and logs the result.
 */
package vn.evnedor.ecom.ggame.instances;

public class HtmlUtils {

    public static String fixImages(String html){
        String s = html;
        s = s.replace("width=\"100%\"", "");
        s = s.replace("height=\"auto\"", "");
        Logger.logInfo(s.replace("<img ", "<img width='100%' height= 'auto' "));
        return s.replace("<img ", "<img width='100%' height= 'auto' ");
    }
}
