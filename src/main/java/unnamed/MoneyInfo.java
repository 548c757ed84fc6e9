/*
 * Balance model filled by the money query. The amounts are strings that default to "0", the color
 * defaults to "#000000", and history starts as null.
 */
package unnamed;

import java.util.ArrayList;

public final class MoneyInfo
{
    public String exceedTime;
    public int forbidden;
    public boolean tipsShown;
    public String basicMoney;
    public String extraMoney;
    public int tips;
    public String note;
    public String color;
    public ArrayList history;

    public MoneyInfo()
    {
        forbidden = 0;
        note = "";
        color = "#000000";
        tipsShown = false;
        exceedTime = "";
        basicMoney = "0";
        extraMoney = "0";
        tips = 0;
        history = null;
    }
}
