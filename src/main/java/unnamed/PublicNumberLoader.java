/*
 * Builds a two-level list from the public_number table of the asset database. Rows with p_id 0
 * become groups, and each group's children are the rows whose p_id equals that group's _id. Each
 * group costs one extra query, and any exception ends the load with the groups read so far.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

/* 公众号加载器 */
public final class PublicNumberLoader {

    public static ArrayList load() {
        ArrayList groups = new ArrayList(300);
        try {
            AssetDatabase db = AssetDatabase.getInstance();
            // A database that cannot be opened yields an empty list.
            if (db.open2() == false)
                return groups;

            Cursor cu = null;
            cu = db.query("public_number", new String[] { "_id", "name" }, "p_id=0", null, null);
            if (cu != null) {
                if (cu.moveToFirst()) {
                    PublicNumber item = null;
                    do {
                        item = new PublicNumber();
                        item.id = cu.getLong(0);
                        item.parentId = 0;
                        item.name = cu.getString(1);
                        groups.add(item);
                    } while (cu.moveToNext());
                }
                DataCache.closeCursor(cu);
            }

            PublicNumber pp = null;
            for (Object i : groups) {
                pp = (PublicNumber)i;
                cu = db.query("public_number", new String[] { "_id", "name", "phone" }, "p_id=" + pp.id, null, null);
                if (cu != null) {
                    if (cu.moveToFirst()) {
                        // children is assigned only when the group has at least one child row.
                        pp.children = new ArrayList(cu.getCount());
                        PublicNumber item = null;
                        do {
                            item = new PublicNumber();
                            item.parentId = pp.id;
                            item.id = cu.getLong(0);
                            item.name = cu.getString(1);
                            // Hyphens are removed, so "010-1234" becomes "0101234". A null phone
                            // throws, which stops the load.
                            item.number = cu.getString(2).replace("-", "");
                            pp.children.add(item);
                        } while (cu.moveToNext());
                    }
                    DataCache.closeCursor(cu);
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
        return groups;
    }
}
