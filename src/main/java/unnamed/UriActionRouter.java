/*
 * Turns link URLs and URL spans into in-app actions. Text shown in a TextView is rewritten so that
 * tel:, http and custom-scheme URLSpans become ActionClickableSpans that carry a LinkAction and an
 * Intent of data. handleUrl does the same for a raw URL string but acts on it at once. Both paths
 * read the URI host with parseAction and copy the query parameters into Intent extras with
 * parseQueryKeys. dispatchAction then maps each action to a tab switch, activity launch, dialog or
 * share, and notifies the callback. buildColoredText is a separate helper that colors the joined
 * parts of a string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Every member is static and the class keeps no fields, so calls need no setup and no particular
 * order.
 */
public final class UriActionRouter
{
    /**
     * Colors each part with the color at the same index. For example, parts ["ab","","cde"] with
     * colors ["#f00","x","#00f"] give text "abcde" with spans [0,2) and [2,5); the empty part gets
     * no span. Each color is parsed with Color.BLACK passed as the fallback.
     */
    public static SpannableString buildColoredText(ArrayList<String> parts, ArrayList<String> colors)
    {
        SpannableString spannablestring;
        String joined = StringUtil.join(parts, "");
        // When the join yields null, the result is an empty string with no spans.
        if (joined == null)
            spannablestring = new SpannableString("");
        else
        {
            spannablestring = new SpannableString(joined);
            if ((colors != null) && (colors.size() >= 0))
            {
                try
                {
                    // The loop is driven by parts, not colors. If the color list is shorter,
                    // colors.get throws, and the catch below keeps the spans already set while the
                    // later parts stay uncolored.
                    int count = parts.size();
                    int start = 0;
                    for (int k = 0; k < count; k++)
                    {
                        // start is the running offset of part k in the joined text, so end is
                        // where that part stops.
                        int end = start + parts.get(k).length();
                        // A zero-length part would make an empty span, so it is skipped, but start
                        // still advances by its length.
                        if (end > start)
                            spannablestring.setSpan(new ForegroundColorSpan(ColorParser.parseColorOr(colors.get(k), Color.BLACK)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        start += parts.get(k).length();
                    }
                }
                catch (Exception e)
                {
                    // The exception is only logged, and the partly colored string is still
                    // returned.
                    Logger.logException(e);
                }
            }
        }
        return spannablestring;
    }

    // Collects the decoded parameter names of the URI's query, in order
    private static Set<String> parseQueryKeys(Uri uri)
    {
        // The encoded query is split so that '&' or '=' written as escapes inside values cannot
        // split a pair; only each key is decoded. For example, "a=1&b&c%20d=2" yields "a", "b" and
        // "c d".
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        Set<String> keys = new LinkedHashSet<String>();
        int start = 0;
        // The do-while runs at least once, so an empty query, or an empty segment such as a
        // leading '&', adds the key "".
        do
        {
            int end = query.indexOf('&', start);
            if (end == -1) {
                end = query.length();
            }
            int separator = query.indexOf('=', start);
            // An '=' found beyond the current '&' belongs to a later pair, so a bare key like "b"
            // takes its whole segment.
            if (separator > end || separator == -1) {
                separator = end;
            }
            keys.add(Uri.decode(query.substring(start, separator)));
            // Steps past the '&'. A trailing '&' moves start to the query length, which ends the
            // loop without adding another key.
            start = end + 1;
        }
        while (start < query.length());
        // The LinkedHashSet keeps first-seen order and drops repeated keys, so each name becomes
        // one Intent extra.
        return Collections.unmodifiableSet(keys);
    }

    /**
     * Looks up the LinkAction constant whose name matches exactly, with case counted. Null, empty
     * or unknown names all give NONE, so callers only need to test for NONE.
     */
    public static LinkAction parseAction(String name)
    {
        LinkAction action = LinkAction.NONE;
        if ((name == null) || ("".equals(name)))
            return action;
        try
        {
            action = Enum.valueOf(LinkAction.class, name);
        }
        catch (IllegalArgumentException e)
        {
            // unknown name: stays NONE
        }
        return action;
    }

    /**
     * data is usually the Intent of query extras built by the callers, but ui_webbrowser and
     * ui_openurl also accept any other object through toString. The callback gets (0, action)
     * after every case that reaches the closing break. It is not called for the default case or
     * for the early returns in the SMS and share branches.
     */
    public static void dispatchAction(Context context, LinkAction action, Object data, ActionCallback callback)
    {
        // intent stays null unless the ui_dial_num branch sets it, so the Intent fallbacks in
        // ui_biness_contact and ui_balance pass null.
        Intent intent = null;
        switch (action)
        {
            case ui_dial:
                AppUtils2.openMainTab(0);
                break;
            case ui_contact:
                AppUtils2.openMainTab(1);
                break;
            case ui_recharge:
            case ui_privilege:
                AppUtils2.openMainTab(2);
                break;
            case open_agreement:
                ActivityLauncher.launch(PageType.VReadData, context, IntentBuilder.buildNoFinceIntent(5));
                break;
            case open_privacy:
                ActivityLauncher.launch(PageType.VReadData, context, IntentBuilder.buildNoFinceIntent(9));
                break;
            case ui_systemhelp:
            {
                Intent helpIntent = IntentBuilder.buildNoFinceIntent(1);
                ActivityLauncher.launch(PageType.VReadData, context, helpIntent);
                break;
            }
            case ui_thesong:
                ActivityLauncher.launch(PageType.VTheSong, context, null);
                break;
            case ui_open_vip:
            {
                // Data that is not an Intent is dropped, and the page opens with a null Intent.
                Intent vipIntent = data instanceof Intent ? (Intent)data : null;
                ActivityLauncher.launch(PageType.VUserVipServer, context, vipIntent);
                break;
            }
            case ui_biness_contact:
            {
                Intent contactIntent = data instanceof Intent ? (Intent)data : intent;
                ActivityLauncher.launch(PageType.VContactBinessList, context, contactIntent);
                break;
            }
            case ui_bulletin:
                ActivityLauncher.launch(PageType.VReadData, context, IntentBuilder.buildNoFinceIntent(3));
                break;
            case ui_invite:
            {
                Intent inviteIntent = IntentBuilder.buildNoFinceIntent(8);
                ActivityLauncher.launch(PageType.VReadData, context, inviteIntent);
                break;
            }
            case ui_invite_sms:
            {
                // A non-empty "content" extra preselects the tagged contact list. On success the
                // method returns early, so the callback is not called.
                Intent request = data instanceof Intent ? (Intent)data : null;
                if (request != null)
                {
                    try
                    {
                        String content = request.getStringExtra("content");
                        if (!StringUtil.isEmpty(content))
                        {
                            Intent smsIntent = IntentBuilder.buildTagIntent(content);
                            ActivityLauncher.launch(PageType.VSelectPhonelist, context, smsIntent);
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                // Reached when there is no Intent, no content or an exception; the list opens with
                // a null tag.
                Intent smsIntent = IntentBuilder.buildTagIntent(null);
                ActivityLauncher.launch(PageType.VSelectPhonelist, context, smsIntent);
                break;
            }
            case ui_mms_public:
                ActivityLauncher.launch(PageType.VReadData, context, IntentBuilder.buildNoFinceIntent(7));
                break;
            case ui_weixin_friend:
            case ui_weixin_friend_circle:
            case ui_weixin_invite:
            {
                // Sharing uses the request values only when "weixincontent", "weixintitle" and
                // "weixinurl" are all non-empty; otherwise the generic dialog below is shown.
                Intent request = data instanceof Intent ? (Intent)data : null;
                if (request != null)
                {
                    try
                    {
                        String content = request.getStringExtra("weixincontent");
                        String title = request.getStringExtra("weixintitle");
                        String circleContent = request.getStringExtra("pengyoucontent");
                        String url = request.getStringExtra("weixinurl");
                        if ((!StringUtil.isEmpty(content)) && (!StringUtil.isEmpty(title)) && (!StringUtil.isEmpty(url)))
                        {
                            // Share to a single friend, with false as the last argument; the
                            // timeline branch below passes true.
                            if (action.equals(LinkAction.ui_weixin_friend))
                            {
                                IWXAPI api = WeChatShareUtil.createApi(context, true);
                                if (api != null)
                                    WeChatShareUtil.shareWebpage(api, R.drawable.icon, url == null ? Prefs.getShareUrl() : url,
                                            title, content == null ? Prefs.getShareContent() : content, false);
                                return;
                            }
                            if (action.equals(LinkAction.ui_weixin_friend_circle))
                            {
                                IWXAPI api = WeChatShareUtil.createApi(context, true);
                                // needs a minimum WeChat API level
                                if ((api != null) && (api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT))
                                    WeChatShareUtil.shareWebpage(api, R.drawable.icon, url == null ? Prefs.getShareUrl() : url,
                                            circleContent != null ? circleContent : title,
                                            content == null ? Prefs.getShareContent() : content, true);
                                return;
                            }
                            // Only ui_weixin_invite gets here with full values. It opens the
                            // dialog with them instead of sharing directly.
                            WeChatShareUtil.showShareDialog(context, 0, url, title, circleContent, content);
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                // Fallback dialog with the icon and no preset values; this path does notify the
                // callback.
                WeChatShareUtil.showShareDialog(context, R.drawable.icon, null, null, null, null);
                break;
            }
            case ui_dial_num:
                try
                {
                    // The "num" extra comes from the tel: branch of linkifySpans. If data is not
                    // an Intent, nothing is sent, but the callback still runs.
                    if (data instanceof Intent)
                        intent = (Intent)data;
                    if (intent != null)
                        DialUtils.sendSmsWithBody(context, null, intent.getStringExtra("num"));
                }
                catch (Exception e)
                {
                }
                break;
            case ui_webbrowser:
                try
                {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
                    // An Intent supplies the "url" extra, and any other object is used through
                    // toString. Null data throws, which the catch absorbs, so no activity starts.
                    viewIntent.setData(data instanceof Intent ? Uri.parse(((Intent)data).getStringExtra("url"))
                            : Uri.parse(data.toString()));
                    context.startActivity(viewIntent);
                }
                catch (Exception e)
                {
                }
                break;
            case ui_openurl:
                // Null data is ignored. An Intent gives the title from "mini_title" and the
                // address from "target", which linkifySpans sets for http spans. Other objects
                // become the address with an empty title.
                if (data != null)
                {
                    try
                    {
                        Intent request = data instanceof Intent ? (Intent)data : null;
                        Intent webIntent = request != null
                                ? IntentBuilder.buildWebIntent(request.getStringExtra("mini_title"), request.getStringExtra("target"))
                                : IntentBuilder.buildWebIntent("", data.toString());
                        ActivityLauncher.launch(PageType.VReadData, context, webIntent);
                    }
                    catch (Exception e)
                    {
                    }
                }
                break;
            case ui_setting:
                AppUtils2.openMainTab(3);
                break;
            case ui_publicnum:
                ActivityLauncher.launch(PageType.VSelectPublicContact, context, null);
                break;
            case ui_dialset:
                ActivityLauncher.launch(PageType.AProperty, context, IntentBuilder.buildType7Intent());
                break;
            case ui_feedback:
                ActivityLauncher.launch(PageType.AProperty, context, IntentBuilder.buildType9Intent());
                break;
            case ui_balance:
            {
                Intent balanceIntent = data instanceof Intent ? (Intent)data : intent;
                ActivityLauncher.launch(PageType.VShowAccout, context, balanceIntent);
                break;
            }
            case ui_adwall:
                ActivityLauncher.launch(PageType.VAdWall, context, IntentBuilder.buildNoFinceIntent(2));
                break;
            case adwall_wanpu:
                AdWallTipDialog.showDownloadTip(context);
                break;
            case adwall_limei:
                // The not-supported dialog replaces the download tip when AppContext.sdkVersion is
                // below 5.
                if (AppContext.sdkVersion < 5)
                {
                    AppUtils2.showNotSupportedDialog(context);
                    break;
                }
                AdWallTipDialog.showDownloadTip(context);
                break;
            case adwall_baidu:
                AdWallTipDialog.showDownloadTip(context);
                break;
            case adwall_dianjin:
                AdWallTipDialog.showDownloadTip(context);
                break;
            case adwall_youmi:
                AdWallTipDialog.showDownloadTip(context);
                break;
            case adwall_yijifeng:
                AdWallTipDialog.showDownloadTip(context);
                break;
            case ui_myadwall_free:
            {
                Intent freeIntent = new Intent();
                // The -100 "type" extra is passed through unchanged to the free ad-wall page.
                freeIntent.putExtra("type", -100);
                ActivityLauncher.launch(PageType.VAdWallFree, context, freeIntent);
                break;
            }
            case ui_myadwall:
                ActivityLauncher.launch(PageType.VAdWallMoney, context, null);
                break;
            default:
                // NONE and unlisted actions return here without calling the callback.
                return;
        }
        if (callback != null)
            callback.onAction(0, action);
    }

    /**
     * Rewrites spans in the builder in place and returns true if at least one was converted. Only
     * URLs starting with "tel:", "http" (which also matches "https") or "uhuacall" are handled;
     * all other spans are left unchanged.
     */
    private static boolean linkifySpans(Context context, SpannableStringBuilder builder, URLSpan[] spans) {
        boolean linked = false;
        if ((spans != null) && (spans.length > 0))
        {
            for (URLSpan urlSpan : spans)
            {
                if (urlSpan.getURL().startsWith("tel:"))
                {
                    ActionClickableSpan actionSpan = new ActionClickableSpan(context);
                    actionSpan.action = LinkAction.ui_dial_num;
                    Intent numIntent = new Intent();
                    // Cuts off the four characters of "tel:", so "tel:123" stores "123".
                    numIntent.putExtra("num", urlSpan.getURL().substring(4));
                    actionSpan.data = numIntent;
                    // The tel: branch adds a link color and a clickable span over the URLSpan's
                    // range and keeps the URLSpan itself.
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.textview_link_default_color)), builder.getSpanStart(urlSpan), builder.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(actionSpan, builder.getSpanStart(urlSpan), builder.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    linked = true;
                } else if (urlSpan.getURL().startsWith("http"))
                {
                    ActionClickableSpan actionSpan = new ActionClickableSpan(context);
                    actionSpan.action = LinkAction.ui_openurl;
                    Intent urlIntent = new Intent();
                    urlIntent.putExtra("target", urlSpan.getURL());
                    actionSpan.data = urlIntent;
                    // The range is read from urlSpan before removeSpan. After removal its start
                    // and end would be -1 and setSpan would fail.
                    builder.setSpan(actionSpan, builder.getSpanStart(urlSpan), builder.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.removeSpan(urlSpan);
                    linked = true;
                } else if (urlSpan.getURL().startsWith("uhuacall"))
                {
                    try
                    {
                        Uri uri = Uri.parse(urlSpan.getURL());
                        Intent queryIntent;
                        try
                        {
                            // Each query key becomes an extra holding the value from
                            // getQueryParameter. With no query, or if parsing throws, the span
                            // gets null data.
                            Set<String> keys = parseQueryKeys(uri);
                            if ((keys != null) && (keys.size() > 0))
                            {
                                queryIntent = new Intent();
                                for (String key : keys)
                                    queryIntent.putExtra(key, uri.getQueryParameter(key));
                            }
                            else
                                queryIntent = null;
                        }
                        catch (Exception e)
                        {
                            Logger.logException(e);
                            queryIntent = null;
                        }
                        LinkAction action = parseAction(uri.getHost());
                        if (!action.equals(LinkAction.NONE))
                        {
                            ActionClickableSpan actionSpan = new ActionClickableSpan(context);
                            actionSpan.action = action;
                            actionSpan.data = queryIntent;
                            builder.setSpan(actionSpan, builder.getSpanStart(urlSpan), builder.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.removeSpan(urlSpan);
                            linked = true;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
        return linked;
    }

    /**
     * Chooses a path by the exact runtime class of the text, so a subclass matches none of the
     * tests and the method returns false. A SpannableStringBuilder is edited in place; other
     * spanned texts are copied into a new builder. Returns true only when a span was converted and
     * the text was set again.
     */
    public static boolean linkifyTextView(Context context, TextView view) {
        SpannableString spannableString = null;
        SpannableStringBuilder spannableStringBuilder;
        if (view.getText().getClass().equals(SpannableString.class))
            spannableString = (SpannableString)view.getText();
        else if (view.getText().getClass().equals(SpannedString.class))
            spannableString = new SpannableString(view.getText());
        else if (view.getText().getClass().equals(CharSequence.class))
            spannableString = (SpannableString)Html.fromHtml(view.getText().toString());
        else if (view.getText().getClass().equals(SpannableStringBuilder.class))
        {
            boolean linked = false;
            SpannableStringBuilder textBuilder = (SpannableStringBuilder)view.getText();
            URLSpan[] urlSpans = textBuilder.getSpans(0, textBuilder.length(), URLSpan.class);
            if ((urlSpans != null) && (urlSpans.length > 0)) 
            {
                linked = linkifySpans(context, textBuilder, urlSpans);
                if (linked)
                {
                    // Setting the text again makes the view take up the edited spans and the
                    // clickable links.
                    view.setText(textBuilder);
                    return true;
                }
            }
            return linked;
        }

        if (spannableString != null)
        {
            spannableStringBuilder = new SpannableStringBuilder();
            URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            if ((urlSpans != null) && (urlSpans.length > 0))
            {
                // The copy carries over the span objects, which lets linkifySpans find each
                // URLSpan from the original string in the builder.
                spannableStringBuilder = new SpannableStringBuilder(spannableString);
                boolean linked = linkifySpans(context, spannableStringBuilder, urlSpans);
                if (linked)
                {
                    view.setText(spannableStringBuilder);
                    return true;
                }
                return linked;
            }
            return false;
        } else
            return false;
    }

    /**
     * Returns true when the URL was taken. A custom-scheme URL always counts, whether its action
     * ran or was unknown. A tel: URL counts only when a non-empty number comes out. Null and other
     * URLs return false.
     */
    public static boolean handleUrl(Context context, String url, boolean showVersionTip, ActionCallback callback)
    {
        boolean handled = false;
        if (url != null)
        {
            if (url.startsWith("aihucall://"))
            {
                try
                {
                    Uri uri = Uri.parse(url);
                    Intent queryIntent;
                    try
                    {
                        // Same extraction as in linkifySpans: query keys become extras, or the
                        // Intent is null when there are none.
                        Set<String> keys = parseQueryKeys(uri);
                        if ((keys != null) && (keys.size() > 0))
                        {
                            queryIntent = new Intent();
                            for (String key : keys)
                                queryIntent.putExtra(key, uri.getQueryParameter(key));
                        }
                        else
                            queryIntent = null;
                    }
                    catch (Exception e)
                    {
                        Logger.logException(e);
                        queryIntent = null;
                    }
                    LinkAction action = parseAction(uri.getHost());
                    if (!action.equals(LinkAction.NONE))
                    {
                        // The action runs at once. The callback is passed through and is notified
                        // by dispatchAction.
                        dispatchAction(context, action, queryIntent, callback);
                        return true;
                    }
                }
                catch (Exception e)
                {
                }
                // the link names an action this version does not know
                if (showVersionTip)
                    AppUtils2.showVersionTooLowDialog(context);
                // Set even when no dialog is shown, so an unknown or failing custom-scheme link is
                // still reported as handled.
                handled = true;
            }
            else if (url.startsWith("tel:"))
            {
                try
                {
                    // The number comes from PhoneNumbers.parseNumber; an empty result leaves
                    // handled false.
                    String number = PhoneNumbers.parseNumber(url);
                    if (!StringUtil.isEmpty(number))
                    {
                        DialUtils.sendSmsWithBody(context, null, number);
                        handled = true;
                    }
                }
                catch (Exception e)
                {
                    // The exception is logged, and false is returned.
                    Logger.logException(e);
                }
            }
        }
        return handled;
    }
}
