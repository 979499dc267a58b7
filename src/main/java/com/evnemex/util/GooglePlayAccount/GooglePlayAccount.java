/*
 * Finds the first Google account on the device through AccountManager and derives a short account
 * string from its name. It can also save or load such a string in preferences under
 * TAG_ACCOUNT_BEFORE_AT. getAccountBeforeAt chains getEmailID and getAccount. The two preference
 * methods stand apart and take the string from the caller.
 */
package com.evnemex.util.GooglePlayAccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;

import com.evnemex.ntprf.PrfUsg;

public class GooglePlayAccount {

    Context ctx;
    static public String TAG_ACCOUNT_BEFORE_AT = "AccountBeforeAt";
    public static String TAG="LOG_GPA";

    /**
     * Takes the first account of type com.google in the order AccountManager returns them, or null
     * when there is none.
     */
    private static Account getAccount(AccountManager manager) {
        Account[] accounts = manager.getAccountsByType("com.google");
        Account account;
        if (accounts.length>0)
            account = accounts[0];
        else
            account = null;
        Log.i(TAG,"getting account from AM,account number:"+accounts.length);
        return account;
    }

    public static String getEmailID(Context context) {
        AccountManager manager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account account = getAccount(manager);

        if (account == null) {
            return null;
        } else {
            return account.name;
        }
    }

    public static String getAccountBeforeAt(Context context){
        String strEmail,strAccount;
        strEmail = getEmailID(context);
        Log.i(TAG,"str Email:"+strEmail);
        if (strEmail!=null){
            strAccount = strEmail.replace("@gmail.com","");
        }
        else{
            strAccount="";
        }
        Log.i(TAG,"getting account,account:"+strAccount);
        return strAccount;
    }

    public static String getAccountFromPreference(Context ctx){
        PrfUsg pu = new PrfUsg(ctx);
        return pu.readSingleStrVar(TAG_ACCOUNT_BEFORE_AT,"");
    }

    public static boolean writeAccountToPreference(Context ctx,String strAccount){
        PrfUsg pu = new PrfUsg(ctx);
        pu.writeSingleStringVar(TAG_ACCOUNT_BEFORE_AT,strAccount);
        return true;
    }



}
