/*
 * Caller details decoded from JSON. The defaults are number 1, contact id 0, empty strings and not
 * voicemail.
 */
package unnamed;

public class CallerInfo
{
    public int m_number;
    public long m_contactId;
    public String m_phoneNumber;
    public String m_showName;
    public boolean m_isVoiceMail;

    public CallerInfo()
    {
        m_number = 1;
        m_contactId = 0L;
        m_phoneNumber = "";
        m_showName = "";
        m_isVoiceMail = false;
    }

    /**
     * Returns null for an empty string or when JSON parsing throws; otherwise it returns the
     * parsed object.
     */
    public static CallerInfo explainData(String s)
    {
        try
        {
            if (!StringUtil.isEmpty(s))
                return (CallerInfo)JsonUtil.fromJson(s, CallerInfo.class);
        }
        catch (Exception exception)
        {
        }
        return null;
    }
}
