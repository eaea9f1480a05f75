package com.ralsatec.global.oversea;

import android.content.Context;

import com.ralsatec.global.bean.AccountBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The SDK's recent log lines (the last 500), kept for the issue upload. Each row is an
 * AccountBean: name = tag, token = message, uid = level, timestamp = time in ms.
 */
public class LogStore {
    private static final int MAX_ROWS = 500;
    private static volatile LogStore instance;
    /**
     * Holds the oldest row first. It is guarded by the instance lock in add and queryAll.
     */
    private final LinkedList<AccountBean> rows = new LinkedList<>();

    public static LogStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LogStore.class) {
                if (instance == null) {
                    instance = new LogStore();
                }
            }
        }
        return instance;
    }

    public synchronized void add(String tag, String message, String level) {
        AccountBean row = new AccountBean();
        row.setName(tag);
        row.setToken(message);
        row.setUid(level);
        row.setTimestamp(System.currentTimeMillis());
        rows.addLast(row);
        // Drops the oldest rows so that at most 500 remain. For example, the 501st add removes the
        // first row.
        while (rows.size() > MAX_ROWS) {
            rows.removeFirst();
        }
    }

    public synchronized List<AccountBean> queryAll() {
        // Returns a copy, so callers can iterate over it while new lines keep arriving.
        return new ArrayList<>(rows);
    }
}
