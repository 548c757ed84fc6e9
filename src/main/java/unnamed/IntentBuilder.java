/*
 * Builds the Intents that carry arguments between pages, each a new Intent holding only extras.
 * The caller builders all route into buildCallerIntentFull, and buildContactIntentIndexed routes
 * into buildContactIntentFull. As a result, the extra keys for each of those two groups are set in
 * one place.
 */
package unnamed;

import android.content.Intent;

public final class IntentBuilder {
    public static Intent buildType7Intent(){
        Intent intent = new Intent();
        intent.putExtra("type", 7);
        return intent;
    }
    public static Intent buildNoFinceIntent( int noFince) {
        Intent intent = new Intent();
        intent.putExtra("nofince", noFince);
        return intent;
    }

    public static Intent buildContactIntent( int contactType, Long contactId) {
        Intent intent = new Intent();
        intent.putExtra("cid", contactId);
        intent.putExtra("ctype", contactType);
        return intent;
    }

    /**
     * Same as the full form, with no image path.
     */
    public static Intent buildContactIntentIndexed(int contactType, Long contactId, String phone,
                                                     int type, int index) {
        return buildContactIntentFull(contactType, contactId, phone, type, index, null);
    }

    /**
     * contactId must not be null because it is unboxed. cid is added only when it is above zero,
     * and phone and imagePath only when they are not empty.
     */
    public static Intent buildContactIntentFull( int contactType, Long contactId, String phone,
                                                   int type, int index, String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("contype", contactType);
        if (contactId.longValue() > 0L) {
            intent.putExtra("cid", contactId);
        }
        if (!StringUtil.isEmpty(phone)) {
            intent.putExtra("contactphone", phone);
        }
        intent.putExtra("type", type);
        intent.putExtra("index", index);
        if (!StringUtil.isEmpty(null)) {
            intent.putExtra("name", (String) null);
        }
        if (!StringUtil.isEmpty(imagePath)) {
            intent.putExtra("imagePath", imagePath);
        }
        return intent;
    }

    /**
     * Unlike the other contact builders, this one stores the id under "conid" and always adds it.
     */
    public static Intent buildSimContactIntent( Long contactId,
                                                  int type, String simName, String simNumber) {
        Intent intent = new Intent();
        intent.putExtra("conid", contactId);
        intent.putExtra("type", type);
        intent.putExtra("sim_name", simName);
        intent.putExtra("sim_number", simNumber);
        return intent;
    }

    public static Intent buildIdIntent( String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Sets "nofince" to 0, as buildNoFinceIntent(0) would, alongside the title and URL.
     */
    public static Intent buildWebIntent( String miniTitle,
                                           String url) {
        Intent intent = new Intent();
        intent.putExtra("nofince", 0);
        intent.putExtra("mini_title", miniTitle);
        intent.putExtra("url", url);
        return intent;
    }
    /**
     * A true flag gives call model 0 and false gives 1. The uid is 0, so no uid extra is written.
     */
    public static Intent buildCallerIntentByFlag(String country, String phone,
                                                 String cid,
                                                 String username, boolean flag, int type,
                                                 String showNum, int showNumType) {
        return buildCallerIntentFull(country, phone, cid, 0L, username,
                flag ? 0 : 1, type, showNum, showNumType);
    }
    public static Intent buildCallerIntentFull(String country,
                                               String phone, String cid, Long uid,
                                               String username, int callModel,
                                               int type,
                                               String showNum, int showNumType) {
        Intent intent = new Intent();
        // Model 4 is sent as model 0.
        if (callModel == 4) {
            callModel = 0;
        }
        intent.putExtra("model", callModel);
        intent.putExtra("counry", country);
        intent.putExtra("phone", phone);
        // uid must not be null because it is unboxed.
        if (uid.longValue() > 0L) {
            intent.putExtra("uid", uid);
        }
        if (!StringUtil.isEmpty(cid)) {
            intent.putExtra("cid", cid);
        }

        if (username != null) {
            intent.putExtra("showName", username);
        }

        // type and typeValue are written only for a positive type, so type 0 leaves both out even
        // when showNum is set.
        if (type > 0) {
            intent.putExtra("type", type);
            if (showNum != null) {
                intent.putExtra("typeValue", showNum);
            }
        }

        // Every Intent built here is marked as a caller and carries show_num, whatever the other
        // arguments.
        intent.putExtra("caller", true);
        intent.putExtra("show_num", showNumType);
        return intent;
    }

    /**
     * Fixes the model at 2 and show_num at 0, with no uid.
     */
    public static Intent buildCallerIntentWithCid(String country,
                                                   String phone, String cid, String username, int type,
                                                   String showNum) {
        return buildCallerIntentFull(country, phone, cid, 0L, username, 2, type, showNum, 0);
    }

    /**
     * Passes no cid, no name and type 0, with call model 0.
     */
    public static Intent buildCallerIntent( String country,
                                              String phone, int showNumType) {
        return buildCallerIntentByFlag(country, phone, null, null, true, 0, null, showNumType);
    }

    public static Intent buildCheckIntent(boolean flag) {
        Intent intent = new Intent();
        intent.putExtra("check", flag);
        intent.putExtra("model", 0);
        return intent;
    }

    public static Intent buildType9Intent() {
        Intent intent = new Intent();
        intent.putExtra("type", 9);
        return intent;
    }

    /**
     * Uses type 3 with a maximum count, and the "moile" flag is always true.
     */
    public static Intent buildMaxIntent( int max) {
        Intent intent = new Intent();
        intent.putExtra("type", 3);
        intent.putExtra("max", max);
        intent.putExtra("moile", true);
        return intent;
    }

    /**
     * Uses type 1 with an optional tag and money set to false, the same shape FastCallMenuListener
     * builds for its picker, except that it uses type 2.
     */
    public static Intent buildTagIntent(String tag) {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        if (!StringUtil.isEmpty(tag)) {
            intent.putExtra("tag", tag);
        }
        intent.putExtra("money", false);
        return intent;
    }

    /**
     * "default" is always true, and only "input" varies.
     */
    public static Intent buildInputIntent(boolean input) {
        Intent intent = new Intent();
        intent.putExtra("default", true);
        intent.putExtra("input", input);
        return intent;
    }

    public static Intent buildInfoIntent(String info) {
        Intent intent = new Intent();
        intent.putExtra("info", info);
        return intent;
    }
}
