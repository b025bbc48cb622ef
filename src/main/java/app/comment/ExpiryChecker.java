/*
 * Reports whether a fixed deadline, hard-coded in isExpired as a "yyyy-MM-dd HH:mm:ss" string, has
 * been reached by the device clock, read in the default time zone.
 */
package app.comment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpiryChecker {

    private static boolean isPastTime(String expiryTime){
        final SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date expiry = sdf.parse(expiryTime);
            if(System.currentTimeMillis() >= expiry.getTime()){
                return true;
            }
        } catch (ParseException e) {
            return  false;
        }
        return false;

    }

    public static boolean isExpired(){
        return  isPastTime("2020-05-29 00:00:01");
    }
}
