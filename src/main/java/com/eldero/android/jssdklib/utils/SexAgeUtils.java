/*
 * Reads sex and age from a 15- or 18-character identity number into a map of strings. An empty
 * input gives sex "3" and age "0", and any other length gives an empty map.
 */
package com.eldero.android.jssdklib.utils;

import com.eldero.android.jscomplat.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SexAgeUtils {

    public static Map<String,String> getSexAge(String idcord){
        Map<String,String> sexAge = new HashMap<>();
        if(StringUtils.isEmpty(idcord)){
            sexAge.put("sex","3");
            sexAge.put("age","0");
            return sexAge;
        }

        int len = idcord.length();
        if(len == 15) {
            // Sex is the parity of the last three digits here, and of the three before the final
            // character in the 18-character form: odd gives "1", even gives "0"; a non-digit
            // throws NumberFormatException.
            sexAge.put("sex", Integer.parseInt(idcord.substring(len - 3)) % 2 != 0 ? "1" : "0");
            // The short form holds a two-digit year, so "19" is prefixed.
            sexAge.put("age",getAge("19"+idcord.substring(6, 8),idcord.substring(8, 10),idcord.substring(10, 12)));
        }else if(len==18){
            sexAge.put("sex",Integer.parseInt(idcord.substring(len-4,len-1)) % 2 != 0 ? "1" :"0");
            sexAge.put("age",getAge(idcord.substring(6, 10),idcord.substring(10, 12),idcord.substring(12, 14)));
        }

        return sexAge;
    }

    private static String getAge(String year,String month,String day){
        int age = 0;
        Calendar cld = Calendar.getInstance();
        int iNowYear = cld.get(Calendar.YEAR);
        int iNowMonth = cld.get(Calendar.MONTH) + 1;
        int iNowDay = cld.get(Calendar.DATE);

        age = iNowYear - Integer.parseInt(year);
        int ppmonth = iNowMonth - Integer.parseInt(month);
        int ppday = iNowDay - Integer.parseInt(day);
        // A birth year at or after the current year gives 0. Otherwise one year is subtracted
        // until the month and day are reached, so month 5 day 20 checked on month 5 day 19 gives
        // one less.
        if (age <= 0) {
            age = 0;
        }else {
            if (ppmonth < 0 || (ppmonth == 0 && ppday < 0)) {
                age = age - 1;
            }
        }

        return age+"";
    }
}
