package com.imread.corelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.imread.corelibrary.db.record.BookReadRecord;

/**
 * Stand-in for the maker's local read records: the chapter order last read, per novel, kept in
 * the app's preferences.
 */
public class ReadRecordHelper {
    private static SharedPreferences records(Context context) {
        return context.getSharedPreferences("read_record", Context.MODE_PRIVATE);
    }

    public static BookReadRecord getReadRecord(Context context, String novelId) {
        int order = records(context).getInt(novelId, 0);
        if (order == 0) {
            return null;
        }
        BookReadRecord record = new BookReadRecord();
        record.novelId = novelId;
        record.readOrder = order;
        return record;
    }

    public static void saveReadRecord(Context context, String novelId, int readOrder) {
        records(context).edit().putInt(novelId, readOrder).apply();
    }
}
