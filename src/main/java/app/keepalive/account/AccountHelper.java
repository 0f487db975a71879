/*
 * Manages a single app account whose type is derived from the package name, and turns on automatic
 * periodic sync for it against a provider authority also derived from the package name. addAccount
 * creates the account only when none of that type exists, and autoSyncAccount enables syncing.
 * restartAccountService chains the two and dispatches an event when a new account was made.
 * Failures are caught and printed rather than thrown.
 */
package app.keepalive.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import app.wallpaper.framework.lib.base.AppContext;
import app.event.EventDispatcher;
import app.util.AppUtils;
import app.wallpaper.framework.lib.util.log.LogTag;
import app.wallpaper.framework.lib.util.log.LogUtils;

public class AccountHelper {
    /**
     * Both strings read AppContext.context when the class is first initialized.
     */
    public static final String accountProvider = AppUtils.getPackageName(AppContext.context) + ".account_provider";
    public static final String accountType = AppUtils.getPackageName(AppContext.context) + ".account_type";

    public static Account addAccount() {
        Account account = null;
        try {
            AccountManager accountManager = (AccountManager) AppContext.context.getSystemService(Context.ACCOUNT_SERVICE);
            if (accountManager.getAccountsByType(accountType).length > 0) {
                LogUtils.info(LogTag.L_TAG_KEEP_ALIVE, "INFLibAccountHelper addAccount ===> account is exist!");
            } else {
                account = new Account("infwallpapers", accountType);
                accountManager.addAccountExplicitly(account, null, new Bundle());
                LogUtils.info(LogTag.L_TAG_KEEP_ALIVE, "INFLibAccountHelper addAccount ===> No account and Add new account success!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null both when an account of this type already exists and when adding it fails.
        return account;
    }

    public static void restartAccountService() {
        Account account = addAccount();
        // Only a newly created account triggers the event and the sync setup; an existing one is
        // left alone.
        if (account != null) {
            LogUtils.debug(LogTag.L_TAG_KEEP_ALIVE, "~~~~~~~~~~~ Keep Alive -> Restart Account Service!!! ~~~~~~~~~~~");
            EventDispatcher.dispatch("JobSRsAct");
            autoSyncAccount(account);
        }
    }

    public static void autoSyncAccount(Account account) {
        try {
            if (account == null) {
                account = new Account("infwallpapers", accountType);
            }
            ContentResolver.setIsSyncable(account, accountProvider, 1);
            ContentResolver.setSyncAutomatically(account, accountProvider, true);
            // The 1-second period is only a request, and Android raises it to its own minimum for
            // periodic syncs.
            ContentResolver.addPeriodicSync(account, accountProvider, new Bundle(), 1L);
            LogUtils.info(LogTag.L_TAG_KEEP_ALIVE, "INFLibAccountHelper autoSyncAccount ===> success!!!");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(LogTag.L_TAG_KEEP_ALIVE, "INFLibAccountHelper autoSyncAccount ===> error: " + e);
        }
    }
}
