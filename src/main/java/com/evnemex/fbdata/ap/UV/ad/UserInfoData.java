/*
 * Lowercases a user id and replaces each dot with DOT, so "A.b" becomes "aDOTb", forming the
 * Firebase path key.
 */
package com.evnemex.fbdata.ap.UV.ad;

public class UserInfoData {
   public static String getTransferUserId( String strUserid )  {
        String    strTrurName     =   strUserid.toLowerCase();

        strTrurName = strTrurName.replace(".", "DOT");

        return strTrurName;
    }
}
