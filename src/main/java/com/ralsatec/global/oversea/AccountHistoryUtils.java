/*
 * Builds the list from the saved history that CommonUtils returns: it copies that list, sorts the
 * copy by login time in descending order, and keeps only entries with login type 9 and a non-empty
 * username; a null history gives an empty list.
 */
package com.ralsatec.global.oversea;

import android.content.Context;
import android.text.TextUtils;

import com.ralsatec.global.bean.HistoryUser;
import com.ralsatec.global.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The e-mail accounts of the login history, most recent login first.
 */
public class AccountHistoryUtils {

    public static List<SavedAccount> getAccounts(Context context) {
        List<SavedAccount> accounts = new ArrayList<>();
        List<HistoryUser> users = CommonUtils.getHistoryUserList(context);
        if (users == null) {
            return accounts;
        }
        // Sorting a copy leaves the list that CommonUtils returned in its own order.
        List<HistoryUser> sorted = new ArrayList<>(users);
        // Comparing b before a gives descending order: times 100 and 200 come out as 200, 100.
        java.util.Collections.sort(sorted, (a, b) -> Long.compare(b.lastLoginTime, a.lastLoginTime));
        for (HistoryUser user : sorted) {
            // Type 9 is the account user type; other types and blank names are skipped.
            if (user.loginType == 9 && !TextUtils.isEmpty(user.username)) {
                accounts.add(new SavedAccount(user.username, user.password));
            }
        }
        return accounts;
    }
}
