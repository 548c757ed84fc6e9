/*
 * Update check model that starts with state 0, size 0, and a null version, download URL and
 * description.
 */
package unnamed;

public class UpdateInfo
{
    public int m_updateState;
    public String m_newVersion;
    public String m_downUrl;
    public long m_packetSize;
    public String m_desc;

    public UpdateInfo()
    {
        m_updateState = 0;
        m_newVersion = null;
        m_downUrl = null;
        m_packetSize = 0L;
        m_desc = null;
    }
}
